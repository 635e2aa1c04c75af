// Stand-in for B4A's StringUtils (not the maker's code): the height a text takes in a label.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	public int MeasureMultilineTextHeight(TextView textView, CharSequence text) {
		int width = textView.getLayoutParams() != null && textView.getLayoutParams().width > 0
				? textView.getLayoutParams().width : textView.getWidth();
		width = Math.max(1, width - textView.getPaddingLeft() - textView.getPaddingRight());
		return new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false).getHeight()
				+ textView.getPaddingTop() + textView.getPaddingBottom();
	}
}
