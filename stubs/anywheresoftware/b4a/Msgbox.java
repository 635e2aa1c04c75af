// Stand-in for the B4A runtime's Msgbox (not the maker's code): keeps the dialog that is showing.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog visible;

	public static void dismiss(boolean onPause) {
		if (visible != null)
			visible.dismiss();
		visible = null;
	}
}
