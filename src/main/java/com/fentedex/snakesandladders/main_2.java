/*
 * Launches the app and shows the game menu. The first onCreate in the process builds the process
 * BA. WaitForLayout then polls until the root layout has a size, and afterFirstLayout creates the
 * activity BA and runs every module's process globals once. It then raises globals,
 * activity_create and activity_resume, in that order. The first activity_create copies and opens
 * the database, reads the sound setting and starts the looping background music; every creation
 * draws the background and four menu buttons. A menu button stores its game type in the shared
 * _gametype and opens selectcolor1, while pause and resume stop and restart the music.
 */
package com.fentedex.snakesandladders;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The start: the launcher activity with the game menu; it runs every module's process globals. */
public class main_2 extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground, or null between onPause and the next onResume or onCreate;
	 * the event subs reach the views through it.
	 */
	public static main_2 mostCurrent;
	/**
	 * Set false in each onCreate and true once the layout has a size, so WaitForLayout acts only
	 * once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * sub as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Only the first creation in a process builds processBA. A later one instead finishes the
		// instance that onPause left in previousOne, unless that instance is this one.
		if (isFirst) {
			processBA = new BA(getApplicationContext(), null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.main_2");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main_2).");
				p.finish();
			}
		}
		// requestFeature must come before setContentView, which Android enforces by throwing.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // The shared activity BA stays cleared until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout has not been measured yet, so the check is retried
			// every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured height and width.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while this one waited; only the current one
        // runs the create events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.main_2");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals run before globals and activity_create, because those read module fields
        // such as _fyekan, _mediabg and _sql1 that the process globals create.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main_2) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create: if another instance has become current meanwhile,
		// resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main_2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return main_2.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before afterFirstLayout has run, and then no
        // pause event is raised.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main_2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance paused without finishing is remembered weakly, so the next onCreate can
        // finish it.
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
        	// Resume is posted rather than raised, and ResumeMessage drops it if another instance
        	// became current meanwhile.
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
            BA.LogInfo("** Activity (main_2) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /** Runs the process globals of every module, once per process. */
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a nested or later call does nothing. If one module
        // throws, the remaining modules are not retried.
        if (main_2.processGlobalsRun == false) {
	    	main_2.processGlobalsRun = true;
		    try {
		        main_2._process_globals();
		        selectcolor1._process_globals();
		        prelocal._process_globals();
		        cpublic._process_globals();
		        starter._process_globals();
		        playlocal._process_globals();
		        otherapps._process_globals();
		        firebasemessaging._process_globals();
		        pushserviceimagedownloader._process_globals();
		        versioncheckdatadownloader._process_globals();
		        imagedownloader._process_globals();
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }
public Common __c = null;
public static SQL _sql1 = null;
public static String _sappkey = "";
public static String _packagename = "";
public static TypefaceWrapper _fyekan = null;
public static MediaPlayerWrapper _mediabg = null;
public static int _sound = 0;
public static int _soundbg = 0;
public static int _gametype = 0;
public static String[] _skeycoin = null;
public LayoutValues _lv = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
ButtonWrapper _b = null;
String[] _stitles = null;
int _i = 0;
// Only the first creation in a process sets up the database, the sound state and the music; later
// creations reuse them.
if (_firsttime) { 
// The database ships in the assets and is copied once to the internal folder, where it is written.
if (!File.Exists(File.getDirInternal(),"db.jpg")) { 
File.Copy(File.getDirAssets(),"db.jpg",File.getDirInternal(),"db.jpg");
 };
// Opened with create set to False, so it depends on the copy above having put the file in place.
_sql1.Initialize(File.getDirInternal(),"db.jpg",Common.False);
_packagename = BA.applicationContext.getPackageName();
// _soundbg starts equal to _sound. Only _soundbg decides, here and in _activity_resume, whether
// music plays, with 1 meaning on.
_sound = cpublic._getsoundstate(mostCurrent.activityBA);
_soundbg = _sound;
try {
_mediabg.Initialize();
_mediabg.Load(File.getDirAssets(),"sound/background.mp3");
_mediabg.setLooping(Common.True);
if (_soundbg==1) { 
_mediabg.Play();
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
 };
cpublic._inittypeface(mostCurrent.activityBA);
// Layout values are read on every creation, so the background matches the current screen size.
mostCurrent._lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmapSample(File.getDirAssets(),"theme/back.jpg",mostCurrent._lv.Width,mostCurrent._lv.Height).getObject());
// Menu: play against the computer (game type 0), two players on one Wi-Fi (1), online (2), other apps.
_stitles = new String[]{"بازی با کامپیوتر","دو نفره با وای فای","بازی آنلاین","سایر برنامه ها"};
for (_i = 0; _i <= 3; _i++) {
_b = new ButtonWrapper();
// Index 3 gets its own event name, so its click runs _btotherapps_click. The other three share
// _btmenu_click and are told apart by their tag.
_b.Initialize(mostCurrent.activityBA,_i==3 ? "btOtherApps" : "btMenu");
_b.setText(BA.ObjectToCharSequence(_stitles[_i]));
_b.setTag((Object)(_i));
_b.setTextColor(Colors.Black);
_b.setTypeface(_fyekan.getObject());
// Each button is 60% wide from 20% in and 11% tall, placed 25 + 15 × i percent down: 25, 40, 55
// and 70, which leaves 4% between buttons.
mostCurrent._activity.AddView(_b.getObject(),Common.PerXToCurrent((float) (20),mostCurrent.activityBA),Common.PerYToCurrent((float) (25+15*_i),mostCurrent.activityBA),Common.PerXToCurrent((float) (60),mostCurrent.activityBA),Common.PerYToCurrent((float) (11),mostCurrent.activityBA));
 }
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
// Music is paused, not stopped, so a resume continues where it left off.
if (_mediabg.IsPlaying()) { 
_mediabg.Pause();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
return "";
}
public static String  _activity_resume() throws Exception{
try {
// Music plays again only with the screen on, music enabled and not already playing, so a resume
// while the screen is off stays silent.
if (cpublic._isscreenon(mostCurrent.activityBA) && _soundbg==1 && !_mediabg.IsPlaying()) { 
_mediabg.Play();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _btmenu_click() throws Exception{
ButtonWrapper _b = null;
_b = new ButtonWrapper();
_b.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
// The tag set in _activity_create (0, 1 or 2) becomes the public static _gametype; all three
// buttons open selectcolor1.
_gametype = (int) (BA.ObjectToNumber(_b.getTag()));
Common.StartActivity(processBA,selectcolor1.getObject());
return "";
}
public static String  _btotherapps_click() throws Exception{
Common.StartActivity(processBA,otherapps.getObject());
return "";
}
public static String  _globals() throws Exception{
// Each activity instance gets a fresh LayoutValues; _activity_create overwrites it with the device
// values.
mostCurrent._lv = new LayoutValues();
return "";
}
public static String  _process_globals() throws Exception{
// The SQL object is created here but opened only in the first _activity_create.
_sql1 = new SQL();
// The app key stays empty: cpublic's En and De then answer "".
_sappkey = "";
_packagename = "";
_fyekan = new TypefaceWrapper();
_mediabg = new MediaPlayerWrapper();
_sound = 0;
_soundbg = 0;
_gametype = 0;
// Product names; index 3 is the no-ads purchase.
_skeycoin = new String[]{"coin_100","coin_300","coin_1000","no_ads"};
return "";
}
}
