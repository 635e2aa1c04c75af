// Stand-in for B4A's ProgressBar (not the maker's code).
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName, new ProgressBar(ba.context));
	}

	public void setIndeterminate(boolean value) {
		getObject().setIndeterminate(value);
	}
}
