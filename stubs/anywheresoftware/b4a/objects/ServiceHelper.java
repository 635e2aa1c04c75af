// Stand-in for B4A's ServiceHelper (not the maker's code): the starter service runs before the
// first activity or service of the process.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	public static void init() {
	}

	public static class StarterHelper {
		static boolean starterRunning;
		static final ArrayList<Runnable> waitForLayout = new ArrayList<Runnable>();

		private static void startStarter() {
			BA.applicationContext.startService(new Intent().setClassName(BA.applicationContext,
					BA.applicationContext.getPackageName() + ".starter"));
		}

		/** True when the activity may lay out now; else the starter is started and wl waits for it. */
		public static boolean startFromActivity(BA processBA, Runnable wl, boolean service) {
			if (starterRunning)
				return true;
			waitForLayout.add(wl);
			startStarter();
			return false;
		}

		public static boolean startFromServiceCreate(BA processBA, boolean service) {
			if (!starterRunning)
				startStarter();
			return starterRunning;
		}

		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (starterRunning)
				handleStart.run();
			return starterRunning;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayout.add(r);
		}

		/** The queue is emptied as it runs, so a finished runnable has nothing left to remove. */
		public static void removeWaitForLayout() {
		}

		/** Called by the starter once it is created: everything that waited for it runs. */
		public static void runWaitForLayouts() {
			starterRunning = true;
			for (Runnable r : waitForLayout)
				BA.handler.post(r);
			waitForLayout.clear();
		}
	}
}
