// Stand-in for B4A's Common keywords (not the maker's code), on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String QUOTE = "\"";
	public static float Density = 1;
	public static File File;
	public static Bit Bit;
	public static Colors Colors;
	public static Gravity Gravity;
	public static DateTime DateTime;
	public static TypefaceWrapper Typeface;
	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** A random whole number from min up to, not including, max. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static int DipToCurrent(int length) {
		return (int) (length * BALayout.getDeviceScale());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		return lv;
	}

	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		BitmapWrapper b = new BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws java.io.IOException {
		BitmapWrapper b = new BitmapWrapper();
		b.InitializeSample(dir, fileName, maxWidth, maxHeight);
		return b;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format argument is ignored in this stub, so every value comes out as
		// BA.ObjectToString gives it. B4A instead applies the format, so a smart string such as
		// $1.2{x}$ formats the number by that pattern.
		return BA.ObjectToString(value);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		// This stub shows the dialog and returns at once, while B4A's Msgbox is modal and does not
		// return until the dialog is closed.
		Msgbox.visible = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** A module class, or its name as the code writes it. */
	static Class<?> moduleClass(Object component) throws ClassNotFoundException {
		if (component instanceof Class)
			return (Class<?>) component;
		return Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(component).toLowerCase(BA.cul));
	}

	private static BA runningBA(Class<?> c) {
		try {
			BA ba = (BA) c.getField("processBA").get(null);
			return ba == null || ba.isActivityPaused() ? null : ba;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean IsPaused(BA mine, Object component) throws ClassNotFoundException {
		return runningBA(moduleClass(component)) == null;
	}

	public static void StartActivity(BA mine, Object activity) throws ClassNotFoundException {
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, moduleClass(activity));
		BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void CallSubDelayed(BA mine, Object component, String sub) throws ClassNotFoundException {
		callSubDelayed(component, sub);
	}

	public static void CallSubDelayed2(BA mine, Object component, String sub, Object argument) throws ClassNotFoundException {
		callSubDelayed(component, sub, argument);
	}

	/**
	 * Calls the sub once the current event has ended; a paused or not yet created module is started
	 * and gets the call when it runs.
	 */
	private static void callSubDelayed(Object component, final String sub, final Object... args) throws ClassNotFoundException {
		final Class<?> c = moduleClass(component);
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = runningBA(c);
				if (target != null) {
					target.raiseEvent2(null, true, sub, false, args);
					return;
				}
				ArrayList<Runnable> list = BA.waiting.get(c.getName());
				if (list == null)
					BA.waiting.put(c.getName(), list = new ArrayList<Runnable>());
				list.add(this);
				if (list.size() > 1)
					return;
				Intent i = new Intent(BA.applicationContext, c);
				if (Activity.class.isAssignableFrom(c))
					BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				else if (Service.class.isAssignableFrom(c))
					BA.applicationContext.startService(i);
			}
		});
	}

	public static Object CallSubNew(BA mine, Object component, String sub) throws ClassNotFoundException {
		return callSubNew(component, sub);
	}

	public static Object CallSubNew2(BA mine, Object component, String sub, Object argument) throws ClassNotFoundException {
		return callSubNew(component, sub, argument);
	}

	/** Calls the sub now, only on a running, unpaused module. */
	private static Object callSubNew(Object component, String sub, Object... args) throws ClassNotFoundException {
		BA target = runningBA(moduleClass(component));
		return target == null ? "" : target.raiseEvent2(null, true, sub, false, args);
	}
}
