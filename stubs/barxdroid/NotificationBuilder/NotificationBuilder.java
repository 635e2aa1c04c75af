// Plain stand-in for the NotificationBuilder library (not the maker's code), on Android's
// Notification.Builder and NotificationManager; actions start the given activity with their tag in
// the extra "Notification_Action_Tag".
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class NotificationBuilder {
	private static final String CHANNEL = "default";
	private Notification.Builder builder;
	private int defaults;
	private int requestCode;

	@SuppressWarnings("deprecation")
	public void Initialize(BA ba) {
		builder = new Notification.Builder(ba.context);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			builder.setChannelId(CHANNEL);
	}

	public void SetStyle(Notification.Style style) {
		builder.setStyle(style);
	}

	public void setTicker(String text) {
		builder.setTicker(text);
	}

	public void setContentInfo(String text) {
		builder.setSubText(text);
	}

	public void setContentText(String text) {
		builder.setContentText(text);
	}

	public void setContentTitle(String text) {
		builder.setContentTitle(text);
	}

	@SuppressWarnings("deprecation")
	public void setPriority(int priority) {
		builder.setPriority(priority);
	}

	public void setAutoCancel(boolean value) {
		builder.setAutoCancel(value);
	}

	@SuppressWarnings("deprecation")
	private void flag(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
		builder.setDefaults(defaults);
	}

	public void setDefaultVibrate(boolean value) {
		flag(Notification.DEFAULT_VIBRATE, value);
	}

	public void setDefaultLight(boolean value) {
		flag(Notification.DEFAULT_LIGHTS, value);
	}

	@SuppressWarnings("deprecation")
	public void setCustomVibrate(long[] pattern) {
		builder.setVibrate(pattern);
	}

	@SuppressWarnings("deprecation")
	public void setCustomLight(int color, int onMs, int offMs) {
		builder.setLights(color, onMs, offMs);
	}

	public void setLargeIcon(Bitmap icon) {
		builder.setLargeIcon(icon);
	}

	public void setSmallIcon(String drawableName) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(drawableName, "drawable", c.getPackageName()));
	}

	private PendingIntent open(Class<?> activity, String tag) {
		Intent i = new Intent(BA.applicationContext, activity).putExtra("Notification_Action_Tag", tag)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(BA.applicationContext, requestCode++, i,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** Adds an action button that starts the activity with the tag. */
	@SuppressWarnings("deprecation")
	public void AddAction2(BA ba, String iconName, String title, String tag, Class<?> activity) {
		int icon = iconName.length() == 0 ? 0
				: ba.context.getResources().getIdentifier(iconName, "drawable", ba.context.getPackageName());
		builder.addAction(icon, title, open(activity, tag));
	}

	/** A tap on the notification opens the module of that name. */
	public void setActivity(BA ba, String activity) throws ClassNotFoundException {
		builder.setContentIntent(open(Class.forName(ba.context.getPackageName() + "." + activity.toLowerCase(BA.cul)), ""));
	}

	public void Notify(BA ba, int id) {
		NotificationManager nm = (NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// On Android 8 and later, sound, vibration, lights and priority come from this channel,
		// fixed here at default importance, so setPriority, setDefaults, setCustomVibrate and
		// setCustomLight have no effect there.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		nm.notify(id, builder.build());
	}
}
