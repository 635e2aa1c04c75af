package com.fentedex.snakesandladders;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity that a push notification's actions start: the smallest startable activity; it keeps
 * the tag of the action that started it.
 */
public class notificationlauncher extends Activity {
	public static String _tag = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tag = getIntent().getStringExtra("Notification_Action_Tag");
		// A start without the extra leaves the tag as "", never null.
		_tag = tag == null ? "" : tag;
	}

	public static Class<?> getObject() {
		return notificationlauncher.class;
	}
}
