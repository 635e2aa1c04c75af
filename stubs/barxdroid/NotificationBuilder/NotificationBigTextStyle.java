// Plain stand-in for the NotificationBuilder library's big text style (not the maker's code).
package barxdroid.NotificationBuilder;

import android.app.Notification;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationBigTextStyle extends AbsObjectWrapper<Notification.BigTextStyle> {
	public void Initialize(BA ba) {
		setObject(new Notification.BigTextStyle());
	}

	public void setBigContentTitle(String title) {
		getObject().setBigContentTitle(title);
	}

	public void setBigText(String text) {
		getObject().bigText(text);
	}

	public void setSummaryText(String text) {
		getObject().setSummaryText(text);
	}
}
