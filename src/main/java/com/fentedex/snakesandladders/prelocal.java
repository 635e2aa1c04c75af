/*
 * Shows the pre-game screen where a player creates a game or joins one on the same Wi-Fi, on top
 * of the B4A activity lifecycle. onCreate builds the process-wide BA once, sets an empty BALayout
 * as content and polls with WaitForLayout until that layout has a size. afterFirstLayout then
 * creates the activity BA, runs the globals and raises activity_create and activity_resume, which
 * reach _globals and _activity_create. The buttons go through _connect to starter, and
 * _checkconnection and _fillipaddress rewrite the labels when called. Every static handler works
 * through mostCurrent, so it needs a live instance that has been laid out.
 */
package com.fentedex.snakesandladders;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Two players on one Wi-Fi, before the game: create a game or join one. */
public class prelocal extends Activity implements B4AActivity{
	/**
	 * The instance that the static handlers act on. It is set in onCreate and onResume and cleared
	 * in onPause, so a handler that runs while the screen is paused finds null.
	 */
	public static prelocal mostCurrent;
	/**
	 * Becomes true once the first layout pass has given sizes, and stops any further WaitForLayout
	 * run.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process is raised; only then does onCreate
	 * build processBA.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Holds a paused instance that was not finishing, so that a newer instance can finish it in
     * onCreate.
     */
    public static WeakReference<Activity> previousOne;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			// The process BA outlives instances; later creates reuse it and skip loading the subs
			// again.
			processBA = new BA(getApplicationContext(), null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.prelocal");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			// When an earlier unfinished instance still exists, it is finished so that only one
			// copy of this screen remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (prelocal).");
				p.finish();
			}
		}
		// Android requires requestFeature before setContentView, so this must stay above it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // Drops the shared activity reference until afterFirstLayout sets the new one, so nothing
        // reaches the old activity's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout poll runs again for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll starts here only when startFromActivity returns true; wl is also handed to that
        // call.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout is not measured yet, so the poll is posted again every
			// 5 ms until it is.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the root layout's params to its measured pixel size before any view is added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll waited; in that case this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.prelocal");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view ids for the views that this activity creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        // Raises "globals", which reaches _globals and gives fresh wrappers before activity_create
        // initializes them.
        initializeGlobals();
        BA.LogInfo("** Activity (prelocal) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the firstTime argument and cleared straight after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can cause a pause or a newer instance, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (prelocal) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Looked up once per instance and cached, whether a keypress handler exists.
	 */
	private Boolean onKeySubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back is posted to the handler and consumed at once; other keys are handled
			// synchronously and fall back to the default when the handler does not consume them.
			if (keyCode == KeyCodes.KEYCODE_BACK) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false on Back finishes the screen. For
			// example, _activity_keypress returns False for Back, so finish() runs.
			if (res == null || res == true) {
                return true;
			}
			else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    public static Class<?> getObject() {
		return prelocal.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity is null when the pause comes before afterFirstLayout, and then no event is
        // raised.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (prelocal) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A finishing instance is not kept, so the next onCreate has nothing to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, and ResumeMessage drops it if another
        	// instance became current or the screen paused in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (prelocal) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Reflects into main_2; a missing class or method becomes a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public Common __c = null;
/**
 * The four view wrappers are created in _globals and initialized in _activity_create.
 */
public ButtonWrapper _btcreate = null;
public ButtonWrapper _btjoin = null;
public LabelWrapper _lblip = null;
public LabelWrapper _lblstatus = null;
/**
 * Builds the views in code as percentages of the screen. The buttons are 60% wide at a 20% left
 * edge, so they are centred, at 30% and 45% of the height with 11% each, which leaves a gap
 * (30+11=41 is less than 45). The status label sits at 62%. The background is sampled at full
 * screen size.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmapSample(File.getDirAssets(),"theme/back.jpg",Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)).getObject());
mostCurrent._lblip.Initialize(mostCurrent.activityBA,"");
mostCurrent._btcreate.Initialize(mostCurrent.activityBA,"btCreate");
mostCurrent._btcreate.setText(BA.ObjectToCharSequence("ساختن بازی"));
mostCurrent._btjoin.Initialize(mostCurrent.activityBA,"btJoin");
mostCurrent._btjoin.setText(BA.ObjectToCharSequence("پیوستن به بازی"));
mostCurrent._lblstatus.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("بازی بسازید یا به بازی دوستتان در همین وای فای بپیوندید."));
mostCurrent._activity.AddView(mostCurrent._lblip.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._btcreate.getObject(),Common.PerXToCurrent((float) (20),mostCurrent.activityBA),Common.PerYToCurrent((float) (30),mostCurrent.activityBA),Common.PerXToCurrent((float) (60),mostCurrent.activityBA),Common.PerYToCurrent((float) (11),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._btjoin.getObject(),Common.PerXToCurrent((float) (20),mostCurrent.activityBA),Common.PerYToCurrent((float) (45),mostCurrent.activityBA),Common.PerXToCurrent((float) (60),mostCurrent.activityBA),Common.PerYToCurrent((float) (11),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._lblstatus.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (62),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
// All four views share the typeface held in main_2's static wrapper.
mostCurrent._lblip.setTypeface(main_2._fyekan.getObject());
mostCurrent._lblip.setTextColor(Colors.Black);
mostCurrent._lblip.setGravity(Gravity.CENTER);
mostCurrent._btcreate.setTypeface(main_2._fyekan.getObject());
mostCurrent._btcreate.setTextColor(Colors.Black);
mostCurrent._btcreate.setGravity(Gravity.CENTER);
mostCurrent._btjoin.setTypeface(main_2._fyekan.getObject());
mostCurrent._btjoin.setTextColor(Colors.Black);
mostCurrent._btjoin.setGravity(Gravity.CENTER);
mostCurrent._lblstatus.setTypeface(main_2._fyekan.getObject());
mostCurrent._lblstatus.setTextColor(Colors.Black);
mostCurrent._lblstatus.setGravity(Gravity.CENTER);
return "";
}
/** Back leaves the game that was created or joined, and the screen closes. */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Any other key falls through to False, which runDirectly treats as not consumed, so Android
// handles it.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
try {
// The client stays marked as connected after a Close, so a second Disconnect may publish on a
// closed client; that error only logs.
starter._disconnect();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
 };
// For Back, False makes runDirectly call finish().
return Common.False;
}
public static String  _btcreate_click() throws Exception{
// true makes this device the server; btJoin passes false to join.
_connect(Common.True);
return "";
}
public static String  _btjoin_click() throws Exception{
_connect(Common.False);
return "";
}
/** Called by the starter when its client has connected or failed. */
public static String  _checkconnection() throws Exception{
// Reads the flag that starter keeps on its connection.
if (starter._connected) { 
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("متصل شدید؛ منتظر بازیکن دیگر..."));
 }else {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("اتصال برقرار نشد."));
 };
return "";
}
/** Create (the server) or join (the server that discovery found), under the name from the colour screen. */
public static String  _connect(boolean _isserver) throws Exception{
// Both names are copied from selectcolor1 before starter._connect, so they are in place when
// connecting starts.
starter._name = selectcolor1._sname;
starter._currentname = selectcolor1._sname;
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence("در حال اتصال..."));
starter._connect(_isserver);
return "";
}
/** The server's own address, for the other player to see. */
public static String  _fillipaddress(String _ip) throws Exception{
mostCurrent._lblip.setText(BA.ObjectToCharSequence("آدرس شما: "+_ip));
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers each time, so a new instance never reuses the old instance's views.
mostCurrent._btcreate = new ButtonWrapper();
mostCurrent._btjoin = new ButtonWrapper();
mostCurrent._lblip = new LabelWrapper();
mostCurrent._lblstatus = new LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
