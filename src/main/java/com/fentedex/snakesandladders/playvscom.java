package com.fentedex.snakesandladders;

/**
 * A screen of the larger program that this one does not hold: the smallest startable activity, so
 * that selectcolor1 can start it.
 */
public class playvscom extends android.app.Activity {
	/**
	 * Returns the class itself so that an intent can name this screen.
	 */
	public static Class<?> getObject() {
		return playvscom.class;
	}
}
