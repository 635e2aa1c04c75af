// Plain stand-in for the styled toast library (not the maker's code): a Toast with the text, its
// colours, size and typeface.
package anywheresoftware.it.giuseppe.salvi.notification.core.library;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class ToastMessageShowWrapper {
	private TextView view;
	private final GradientDrawable background = new GradientDrawable();

	public void Initialize(BA ba, String eventName) {
	}

	public void create(CharSequence text) {
		view = new TextView(BA.applicationContext);
		view.setText(text);
		view.setBackground(background);
	}

	public void withBackGroundColor(int color) {
		background.setColor(color);
	}

	public void withTextColor(int color) {
		view.setTextColor(color);
	}

	public void withStroke(int width, int color) {
		background.setStroke(width, color);
	}

	public void withCornerRadius(int radius) {
		background.setCornerRadius(radius);
	}

	public void withTextTypeFace(Typeface typeface) {
		view.setTypeface(typeface);
	}

	public void withTextSize(int size) {
		view.setTextSize(size);
	}

	public void withTextGravity(int gravity) {
		view.setGravity(gravity);
	}

	@SuppressWarnings("deprecation")
	public void Show() {
		Toast t = new Toast(BA.applicationContext);
		t.setView(view);
		t.setDuration(Toast.LENGTH_LONG);
		t.show();
	}
}
