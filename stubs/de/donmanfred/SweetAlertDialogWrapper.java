// Plain stand-in for the SweetAlertDialog library (not the maker's code): an AlertDialog whose
// confirm button raises <event>_onconfirm.
package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SweetAlertDialogWrapper extends AbsObjectWrapper<AlertDialog> {
	private static final int WARNING = 3;
	private BA ba;
	private String eventName;
	private String confirmText = "OK", contentText = "", titleText = "";

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public int getTypeWarning() {
		return WARNING;
	}

	/**
	 * The type is ignored, so the dialog always keeps the plain AlertDialog look, whereas
	 * SweetAlertDialog changes its icon and styling by type.
	 */
	public void setAlertType(int type) {
	}

	public void withConfirmText(String text) {
		confirmText = text;
	}

	public void withContentText(String text) {
		contentText = text;
	}

	public void withTitleText(String text) {
		titleText = text;
	}

	public void show() {
		setObject(new AlertDialog.Builder(ba.context).setTitle(titleText).setMessage(contentText)
				.setPositiveButton(confirmText, null).show());
		getObject().getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View v) {
				ba.raiseEvent(getObject(), eventName + "_onconfirm");
			}
		});
	}

	public void dismissWithAnimation() {
		getObject().dismiss();
	}
}
