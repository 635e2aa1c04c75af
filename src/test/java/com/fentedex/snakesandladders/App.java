package com.fentedex.snakesandladders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Runs the app under Robolectric as Android would: Robolectric records the activities and services
 * that the app starts, and this creates them, one screen on top of the other.
 */
public final class App {
	/**
	 * Every module whose statics must be reset; a name with no class makes reset throw.
	 */
	private static final String[] MODULES = {"main_2", "selectcolor1", "otherapps", "prelocal", "playlocal",
			"starter", "pushserviceimagedownloader", "firebasemessaging", "versioncheckdatadownloader", "imagedownloader"};
	private static final HashMap<Class<?>, ServiceController<?>> services = new HashMap<>();
	private static final ArrayDeque<ActivityController<?>> screens = new ArrayDeque<>();

	/**
	 * A missing field is skipped, since not every module has every field.
	 */
	private static void set(Class<?> c, String field, Object value) throws ReflectiveOperationException {
		try {
			Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (NoSuchFieldException e) {
			// this module has no such field
		}
	}

	/** Forgets the process of the test before: the app's statics live on in the JVM. */
	public static void reset() throws Exception {
		// Closed while the reference still exists, before the statics are forgotten.
		if (starter._autodiscover != null && starter._autodiscover.IsInitialized())
			starter._autodiscover.Close();
		for (String m : MODULES) {
			Class<?> c = Class.forName("com.fentedex.snakesandladders." + m);
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "isFirst", true);
			set(c, "afterFirstLayout", false);
			set(c, "previousOne", null);
		}
		set(main_2.class, "processGlobalsRun", false);
		set(ServiceHelper.StarterHelper.class, "starterRunning", false);
		// Start runnables left over from the test before would otherwise run in this one.
		Field queue = ServiceHelper.StarterHelper.class.getDeclaredField("waitForLayout");
		queue.setAccessible(true);
		((java.util.List<?>) queue.get(null)).clear();
		BA.waiting.clear();
		services.clear();
		screens.clear();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's launcher activity, as the launcher does. */
	public static Activity launch() throws Exception {
		reset();
		return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The screen below is paused and stopped before the new one starts, as on a device.
		if (!screens.isEmpty())
			screens.peek().pause().stop();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
		screens.push(controller);
		settle();
		return controller.get();
	}

	/** Opens the activity that the app started last. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no activity was started");
		return open(intent);
	}

	public static Activity current() {
		return screens.peek().get();
	}

	/** The back key on the current screen; a screen that finishes makes way for the one below. */
	public static void back() {
		Activity a = current();
		// prelocal posts its Back handling, so settle must run before isFinishing can be checked.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		if (a.isFinishing()) {
			screens.pop().pause().stop().destroy();
			if (!screens.isEmpty())
				screens.peek().restart().resume();
			settle();
		}
	}

	/** Creates the services the app started and runs what is due on the main thread. */
	public static void settle() {
		// Fifty rounds of 10 ms give 500 ms of simulated time, with at most one started service
		// picked up per round.
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Intent intent = shadowOf(app()).getNextStartedService();
			if (intent != null)
				startService(intent);
		}
	}

	private static void startService(Intent intent) {
		try {
			Class<? extends Service> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			ServiceController<?> controller = services.get(c);
			// Each service class is created once; later intents only reach startCommand, as on a
			// device.
			if (controller == null)
				services.put(c, controller = Robolectric.buildService(c, intent).create());
			controller.withIntent(intent).startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for work on other threads (network) until the condition holds. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Twenty seconds of wall time, polled every 20 ms. Each poll settles, so callbacks that
		// network threads posted to the main looper can run.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
			settle();
		}
	}
}
