/*
 * Shows a full-screen, scrollable list of other apps. Each entry comes from a JSON array whose
 * objects carry Link, ID, Icon, Desc and Title, and is drawn as a title, a link label, a
 * description and an icon. Android lifecycle callbacks pass through processBA, which raises named
 * events such as "globals", "activity_create" and "activity_resume"; these reach the static
 * underscore-prefixed methods further down. When a connection is present, _activity_create queues
 * GetApps, which hands the download to versioncheckdatadownloader with "UpdateOtherApps_" as the
 * callback; _updateotherapps_ then rewrites the cached list and renders it. Offline, the list is
 * read from that internal cache file if it exists, else from the copy in assets. Tapping a link
 * label or an icon opens the entry's Link through an ACTION_VIEW intent.
 */
package com.fentedex.snakesandladders;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class otherapps extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause. Every static event method reaches its views through it, so those methods expect to
	 * run while an instance is current.
	 */
	public static otherapps mostCurrent;
	/**
	 * Set once the first real layout pass has been handled. onCreate resets it to false, so each
	 * new instance runs afterFirstLayout a single time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. onCreate uses it to
	 * build processBA only once, and the same value is passed to activity_create as its first-time
	 * flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. It is built in the first onCreate only and shared by every
	 * later instance.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it so two copies never stay alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;



/**
 * Address of the apps list. _globals fills it in and _getapps reads it.
 */
public static String _sotherappsurl = "";
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Scroll view whose inner panel holds the rows. It is created in _globals and initialized in
 * _activity_create, and its panel height grows as each row is stacked below the last.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _svholder = null;
/**
 * Layout values. _activity_create replaces them with the device's values, and half their Width and
 * Height is the sample size used when icon bitmaps are loaded.
 */
public anywheresoftware.b4a.keywords.LayoutValues _lv = null;
/**
 * Starts as the screen heading. Each list row then reassigns it to a new title label, so once
 * rendering ends it points at the last row's title.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public smdeveloper.magnet.SMMagnetSDKWrapper _smmagnetsdk = null;
public com.fentedex.snakesandladders.main_2 _main = null;
public com.fentedex.snakesandladders.selectcolor1 _selectcolor1 = null;
public com.fentedex.snakesandladders.prelocal _prelocal = null;
public com.fentedex.snakesandladders.cpublic _cpublic = null;
public com.fentedex.snakesandladders.starter _starter = null;
public com.fentedex.snakesandladders.playlocal _playlocal = null;
public com.fentedex.snakesandladders.playvscom _playvscom = null;
public com.fentedex.snakesandladders.firebasemessaging _firebasemessaging = null;
public com.fentedex.snakesandladders.connection _connection = null;
public com.fentedex.snakesandladders.pushserviceimagedownloader _pushserviceimagedownloader = null;
public com.fentedex.snakesandladders.notificationlauncher _notificationlauncher = null;
public com.fentedex.snakesandladders.versioncheckdatadownloader _versioncheckdatadownloader = null;
public com.fentedex.snakesandladders.imagedownloader _imagedownloader = null;
public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			// Only the first instance builds the process dispatcher and records the screen density
			// for BALayout scaling. Later instances reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.otherapps");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			// A later instance finishes the stale paused one, provided it is still alive and is
			// not this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (otherapps).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		// requestFeature has to be called before setContentView; Android rejects window features
		// requested after content has been set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		mostCurrent = this;
        // No activity-level BA exists until the first layout is handled, so the shared reference
        // is cleared here and filled again in afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // View sizes are unknown until layout, so activity setup is postponed until the layout
        // reports a width. When startFromActivity returns false, the runnable is not posted here.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then runs the one-time setup on
	 * whichever instance is current. It stops quietly if setup already ran or no instance is
	 * current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means layout has not happened yet, so the check is posted again 5 ms
			// later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size so later percentage-based positions are
			// computed against a fixed screen size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity's BA and wrapper, then raises globals, activity_create and
	 * activity_resume in that order. It returns early if another instance has become current since
	 * the layout wait started.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.otherapps");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at zero for each new activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode adds a SHELL event on the first run and a CREATE event carrying the BA
        // objects, then rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.snakesandladders.otherapps", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are initialized first, then this screen's globals. _globals creates the
        // wrappers that _activity_create initializes; calling those on null would throw.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (otherapps) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared right after create. activity_create may finish this activity or start
		// another, which is why mostCurrent is checked again before resuming.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);        
        BA.LogInfo("** Activity (otherapps) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and above so the menu is rebuilt
        // from items added during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * The list is created on the first added item. menuItems stays null when no items are added,
	 * and onCreateOptionsMenu then returns false.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises the lowercased eventName followed by "_click". For example, an
			// eventName of "Share" raises "share_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is routed to activity_actionbarhomeclick and consumed. Every other item goes
    // to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook runs on every prepare, and true is returned so the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    // onStart and onStop only forward to the matching hooks.
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event from the UI thread, with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class object acts as this screen's identity when calls are queued with CallSubDelayed
     * and when the downloaders are told where to deliver results.
     */
    public static Class<?> getObject() {
		return otherapps.class;
	}
	/**
	 * These cache whether the key handlers exist. null means not yet checked, so subExists runs at
	 * most once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once and the event runs on a later
			// handler pass, so a finish() it triggers happens outside onKeyDown.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code. Its result says whether the key was consumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler that returns nothing or true consumes the key.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so later getIntent calls return it rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before its first layout was handled; no pause
        // event is raised then.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (otherapps) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops WaitForLayout and ResumeMessage from acting on this instance
        // while it is paused.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance is never targeted by the finish in onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance that posted it is still the current one. This
     * drops stale resumes from instances paused or replaced in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (otherapps) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA's own handling first. The hook receives only the request
		// and result codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which reaches _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode, 
    String[] permissions, int[] grantResults) {
    // One activity_permissionresult event is raised per permission, with its name and whether it
    // was granted. grantResults is read at the same index as permissions.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
	
}

/**
 * main_2's process globals are initialized by reflection, looked up by package name. Any failure
 * is rethrown as RuntimeException, which stops activity setup.
 */
public static void initializeProcessGlobals() {
     try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}

/**
 * Builds the heading, scroll area and background, then fills the list from one of three sources.
 * Every row stacks title, link and description down the scroll panel; an icon panel is laid over
 * the left edge at the title's top. Exceptions thrown inside the source block are recorded by
 * setLastException and do not propagate, leaving any rows already added in place.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.StringUtils _sutil = null;
String _json = "";
anywheresoftware.b4a.objects.collections.JSONParser _p1 = null;
anywheresoftware.b4a.objects.collections.List _listofapps = null;
int _fw = 0;
anywheresoftware.b4a.objects.collections.Map _mshop = null;
String _slink = "";
String _sid = "";
String _sicon = "";
String _sdesc = "";
String _stitle = "";
anywheresoftware.b4a.objects.LabelWrapper _lbldesc = null;
anywheresoftware.b4a.objects.LabelWrapper _lbllink = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgicon = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlicon = null;
// Device layout values replace the placeholder from _globals. Their Width and Height later give
// the sample size for bitmaps.
mostCurrent._lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
mostCurrent._cpublic._inittypeface(mostCurrent.activityBA);
mostCurrent._lbltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Text size follows screen height: 310 × 11% of height px / 1000 dip. On a 640 dp tall screen at
// density 3, 11% of 1920 px is 211, and 310 × 211 / 3000 ≈ 21.8.
mostCurrent._lbltitle.setTextSize((float)((310*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (11),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("\u0633\u0627\u06cc\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0627"));
mostCurrent._lbltitle.setTypeface((android.graphics.Typeface)(mostCurrent._main._fyekan.getObject()));
// The scroll panel starts at height 0, so the first row is placed at y = 0.
mostCurrent._svholder.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._svholder.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._svholder.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Scroll area spans 12.8% to 87.5% of width and 13.3% to 90.4% of height. Its 74.7% width matches
// the row labels' width below.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._svholder.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12.8),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13.3),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (77.1),mostCurrent.activityBA));
// The background bitmap is sampled down to the device's width and height instead of being loaded
// at full size.
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setting/about.jpg",mostCurrent._lv.Width,mostCurrent._lv.Height).getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35.6),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3.7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (28.9),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6.7),mostCurrent.activityBA));
try {
_sutil = new anywheresoftware.b4a.objects.StringUtils();
// Online: download a fresh list; offline: use the cached list, else the bundled one.
if (mostCurrent._cpublic._checkforinternet(mostCurrent.activityBA)) { 
// GetApps is queued to run after activity_create returns. Rows are then added later by
// _updateotherapps_, not here.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetApps");
 }else {
// Without a connection, the internal cache written by _updateotherapps_ is preferred over the copy
// in assets.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rgn_mobile_apps.txt")) { 
_json = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rgn_mobile_apps.txt");
_p1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_p1.Initialize(_json);
_listofapps = _p1.NextArray();
_mshop = new anywheresoftware.b4a.objects.collections.Map();
{
final int step = 1;
// An empty array gives a limit of -1, so the loop adds no rows.
final int limit = (int) (_listofapps.getSize()-1);
_fw = (int) (0) ;
for (;_fw <= limit ;_fw = _fw + step ) {
// Each array element is expected to be a JSON object. The same Map wrapper is repointed at it for
// each row.
_mshop.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_listofapps.Get(_fw)));
_slink = BA.ObjectToString(_mshop.Get((Object)("Link")));
_sid = BA.ObjectToString(_mshop.Get((Object)("ID")));
_sicon = BA.ObjectToString(_mshop.Get((Object)("Icon")));
_sdesc = BA.ObjectToString(_mshop.Get((Object)("Desc")));
_stitle = BA.ObjectToString(_mshop.Get((Object)("Title")));
// Each row gets fresh label and view wrappers. Reusing them would move the previous row's views
// instead of adding new ones.
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldesc = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllink = new anywheresoftware.b4a.objects.LabelWrapper();
_imgicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_pnlicon = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_stitle));
// Same scaling as the heading, at 290 × 13% of height / 1000 dip; at 640 dp tall and density 3
// that gives 290 × 249 / 3000 ≈ 24. Description and link use 10%, giving about 18.6.
mostCurrent._lbltitle.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbldesc.Initialize(mostCurrent.activityBA,"");
_lbldesc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbldesc.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_lbldesc.setText(BA.ObjectToCharSequence(_sdesc));
_lbldesc.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
// The link label and the icon share one event prefix, so both reach _getfrombazaar_click.
_lbllink.Initialize(mostCurrent.activityBA,"GetFromBazaar");
_lbllink.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_lbllink.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_lbllink.setText(BA.ObjectToCharSequence("\u062f\u0631\u06cc\u0627\u0641\u062a \u0628\u0631\u0646\u0627\u0645\u0647"));
// The link label's tag holds the URL that the click handler opens.
_lbllink.setTag((Object)(_slink));
_lbllink.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_pnlicon.Initialize(mostCurrent.activityBA,"");
_pnlicon.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// cpublic pads each of the three labels by 5 dip.
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbltitle.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbldesc.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbllink.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_imgicon.Initialize(mostCurrent.activityBA,"GetFromBazaar");
_imgicon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.FILL));
// Tag 0 means no icon bitmap has loaded. Each successful load sets it to 1, and the check further
// down reads it.
_imgicon.setTag((Object)(0));
// Icon: downloaded file first, then the bundled icon, then the placeholder.
try {
// The downloaded icon is stored under the file name taken from the Icon URL's last path segment.
// See _getfilename.
_imgicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_getfilename(_sicon),(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject()));
_imgicon.setTag((Object)(1));
 } 
       catch (Exception e) {
			processBA.setLastException(e);try {
_imgicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setting/my_app_"+_sid+".png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject()));
_imgicon.setTag((Object)(1));
 }
            catch (Exception e1) {
			processBA.setLastException(e1);
_imgicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setting/noimage.png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject()));
_imgicon.setTag((Object)(1));
 };
 };
// The icon fills a square whose sides are both 15% of screen width.
_pnlicon.AddView((android.view.View)(_imgicon.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
// Height -2 is WRAP_CONTENT. Each label is placed at the panel's current height, which is the
// bottom of the previous view.
mostCurrent._svholder.getPanel().AddView((android.view.View)(mostCurrent._lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
// Panel height grows by the label's measured text height. For example, starting at 0 with title 60
// px, link 45 px and description 90 px, the three are placed at y 0, 60 and 105, and the panel
// grows to 195.
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
mostCurrent._svholder.getPanel().AddView((android.view.View)(_lbllink.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbllink.getObject()),BA.ObjectToCharSequence(_lbllink.getText())));
mostCurrent._svholder.getPanel().AddView((android.view.View)(_lbldesc.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbldesc.getObject()),BA.ObjectToCharSequence(_lbldesc.getText())));
// The icon panel is added only if some bitmap, at worst the placeholder, loaded into the icon.
if (_imgicon.getTag().equals((Object)(1))) { 
// The icon sits 2% of width below the title's top. The panel then grows by that same 2%, for
// example 22 px on a 1080 px wide screen, so the next row starts below it.
mostCurrent._svholder.getPanel().AddView((android.view.View)(_pnlicon.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (mostCurrent._lbltitle.getTop()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA));
 };
// Once placement is decided, the icon's tag switches from the marker to the link, so tapping it
// opens the same URL as the link label.
_imgicon.setTag((Object)(_slink));
 }
};
// Redraws the scroll panel after all rows have been added.
mostCurrent._svholder.getPanel().Invalidate();
}else {
// Last resort when offline with no cache: the list bundled in assets. No downloaded icons are
// tried here.
_json = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setting/rgn_mobile_apps.txt");
_p1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_p1.Initialize(_json);
_listofapps = _p1.NextArray();
_mshop = new anywheresoftware.b4a.objects.collections.Map();
{
final int step = 1;
final int limit = (int) (_listofapps.getSize()-1);
_fw = (int) (0) ;
for (;_fw <= limit ;_fw = _fw + step ) {
_mshop.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_listofapps.Get(_fw)));
_slink = BA.ObjectToString(_mshop.Get((Object)("Link")));
_sid = BA.ObjectToString(_mshop.Get((Object)("ID")));
_sicon = BA.ObjectToString(_mshop.Get((Object)("Icon")));
_sdesc = BA.ObjectToString(_mshop.Get((Object)("Desc")));
_stitle = BA.ObjectToString(_mshop.Get((Object)("Title")));
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldesc = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllink = new anywheresoftware.b4a.objects.LabelWrapper();
_imgicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_stitle));
mostCurrent._lbltitle.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbldesc.Initialize(mostCurrent.activityBA,"");
_lbldesc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbldesc.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_lbldesc.setText(BA.ObjectToCharSequence(_sdesc));
_lbldesc.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbllink.Initialize(mostCurrent.activityBA,"GetFromBazaar");
_lbllink.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_lbllink.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_lbllink.setText(BA.ObjectToCharSequence("\u062f\u0631\u06cc\u0627\u0641\u062a \u0628\u0631\u0646\u0627\u0645\u0647"));
_lbllink.setTag((Object)(_slink));
_lbllink.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbltitle.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbldesc.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbllink.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_imgicon.Initialize(mostCurrent.activityBA,"GetFromBazaar");
_imgicon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.FILL));
_imgicon.setTag((Object)(0));
try {
// Only the bundled icon for the entry's ID is tried, and the placeholder covers its failure. The
// tag stays 0 when the first load succeeds, because nothing further down checks it.
_imgicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setting/my_app_"+_sid+".png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_imgicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setting/noimage.png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject()));
_imgicon.setTag((Object)(1));
 };
mostCurrent._svholder.getPanel().AddView((android.view.View)(mostCurrent._lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
mostCurrent._svholder.getPanel().AddView((android.view.View)(_lbllink.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbllink.getObject()),BA.ObjectToCharSequence(_lbllink.getText())));
mostCurrent._svholder.getPanel().AddView((android.view.View)(_lbldesc.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbldesc.getObject()),BA.ObjectToCharSequence(_lbldesc.getText())));
// In this branch the icon view goes straight onto the scroll panel, with no wrapper panel and no
// tag check.
mostCurrent._svholder.getPanel().AddView((android.view.View)(_imgicon.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (mostCurrent._lbltitle.getTop()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA));
_imgicon.setTag((Object)(_slink));
 }
};
mostCurrent._svholder.getPanel().Invalidate();
 }
 }
} 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return "";
}
/**
 * Pauses main_2's background player if it is playing. Errors are recorded and not thrown.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
if (mostCurrent._main._mediabg.IsPlaying()) { 
mostCurrent._main._mediabg.Pause();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return "";
}
public static String  _activity_resume() throws Exception{
try {
// Background music restarts only when the screen is on, main_2's _soundbg equals 1, and the player
// is not already playing. Failures are recorded and logged.
if (mostCurrent._cpublic._isscreenon(mostCurrent.activityBA) && mostCurrent._main._soundbg==1) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._mediabg.IsPlaying())) { 
mostCurrent._main._mediabg.Play();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Starts the list download. The progress dialog stays up until _updateotherapps_ hides it.
 */
public static String  _getapps() throws Exception{
anywheresoftware.b4a.objects.collections.Map _urls = null;
try {
// The False argument makes the dialog non-cancelable, so the user cannot dismiss it during the
// download.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627\u064b \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),anywheresoftware.b4a.keywords.Common.False);
_urls = new anywheresoftware.b4a.objects.collections.Map();
_urls.Initialize();
// The downloader receives a map from the key "GetOtherApps" to the list address.
_urls.Put((Object)("GetOtherApps"),(Object)(_sotherappsurl));
mostCurrent._versioncheckdatadownloader._targetactivity = getObject();
// Target and callback name are set on the downloader before Download is queued. "UpdateOtherApps_"
// matches this screen's _updateotherapps_ method.
mostCurrent._versioncheckdatadownloader._callbackfunction = "UpdateOtherApps_";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._versioncheckdatadownloader.getObject()),"Download",(Object)(_urls));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return "";
}
/**
 * Returns the text after the last slash. "a/b/c.png" gives "c.png", and a string with no slash is
 * returned whole because lastIndexOf gives -1 and the substring starts at 0.
 */
public static String  _getfilename(String _s) throws Exception{
return _s.substring((int) (_s.lastIndexOf("/")+1),_s.length());
}
/**
 * Handles taps on a link label or an icon. Both carry the entry's Link in their tag, and it is
 * opened as a view intent. Failures are recorded and not thrown.
 */
public static String  _getfrombazaar_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _sender = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try {
_sender = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Sender is the view that raised the click, either a link label or an icon.
_sender.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,BA.ObjectToString(_sender.getTag()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return "";
}
/**
 * Creates the wrappers that _activity_create initializes, and sets the list address.
 */
public static String  _globals() throws Exception{
mostCurrent._svholder = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lv = new anywheresoftware.b4a.keywords.LayoutValues();
// A number from Rnd(0, 65000) is appended as the query string, so successive fetches send
// different query values.
mostCurrent._sotherappsurl = "https://apps.example/rgn_mobile_apps.txt?"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (65000)));
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Receives the downloaded list text, hides the progress dialog, replaces the internal cache with
 * it and renders the rows from the cache. Icons that cannot be loaded locally get a spinner and
 * are collected for the image downloader. Errors while reading or rendering are recorded, not
 * thrown.
 */
public static String  _updateotherapps_(String _text) throws Exception{
anywheresoftware.b4a.objects.StringUtils _sutil = null;
String _json = "";
anywheresoftware.b4a.objects.collections.JSONParser _p1 = null;
anywheresoftware.b4a.objects.collections.List _listofapps = null;
int _fw = 0;
anywheresoftware.b4a.objects.collections.Map _mshop = null;
String _slink = "";
String _sid = "";
String _sicon = "";
String _sdesc = "";
String _stitle = "";
anywheresoftware.b4a.objects.LabelWrapper _lbldesc = null;
anywheresoftware.b4a.objects.LabelWrapper _lbllink = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgicon = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlicon = null;
anywheresoftware.b4a.objects.ProgressBarWrapper _pgloading = null;
anywheresoftware.b4a.objects.collections.Map _mapofimages = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
try {
// Any existing cache is deleted first; a failed delete is only recorded and the write still runs.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rgn_mobile_apps.txt");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rgn_mobile_apps.txt",_text);
_sutil = new anywheresoftware.b4a.objects.StringUtils();
// Icons that could not be loaded locally, handed to the image downloader.
_mapofimages = new anywheresoftware.b4a.objects.collections.Map();
_mapofimages.Initialize();
try {
// The list is parsed from the file just written, so rendering uses exactly what was cached.
_json = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rgn_mobile_apps.txt");
_p1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_p1.Initialize(_json);
_listofapps = _p1.NextArray();
_mshop = new anywheresoftware.b4a.objects.collections.Map();
{
final int step = 1;
final int limit = (int) (_listofapps.getSize()-1);
_fw = (int) (0) ;
for (;_fw <= limit ;_fw = _fw + step ) {
_mshop.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_listofapps.Get(_fw)));
_slink = BA.ObjectToString(_mshop.Get((Object)("Link")));
_sid = BA.ObjectToString(_mshop.Get((Object)("ID")));
_sicon = BA.ObjectToString(_mshop.Get((Object)("Icon")));
_sdesc = BA.ObjectToString(_mshop.Get((Object)("Desc")));
_stitle = BA.ObjectToString(_mshop.Get((Object)("Title")));
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldesc = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllink = new anywheresoftware.b4a.objects.LabelWrapper();
_imgicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_pnlicon = new anywheresoftware.b4a.objects.PanelWrapper();
// An indeterminate progress bar is created per row but added only when the row's icon has to be
// downloaded.
_pgloading = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._lbltitle.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_stitle));
mostCurrent._lbltitle.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbldesc.Initialize(mostCurrent.activityBA,"");
_lbldesc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbldesc.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_lbldesc.setText(BA.ObjectToCharSequence(_sdesc));
_lbldesc.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_lbllink.Initialize(mostCurrent.activityBA,"GetFromBazaar");
_lbllink.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_lbllink.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_lbllink.setText(BA.ObjectToCharSequence("\u062f\u0631\u06cc\u0627\u0641\u062a \u0628\u0631\u0646\u0627\u0645\u0647"));
_lbllink.setTag((Object)(_slink));
_lbllink.setTextSize((float)((290*anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA))/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000))));
_pnlicon.Initialize(mostCurrent.activityBA,"");
_pnlicon.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_pgloading.Initialize(mostCurrent.activityBA,"");
_pgloading.setIndeterminate(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lbltitle.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbldesc.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._cpublic._setpadding(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbllink.getObject()))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_imgicon.Initialize(mostCurrent.activityBA,"GetFromBazaar");
_imgicon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.FILL));
_imgicon.setTag((Object)(0));
// Icon: downloaded file first, then the bundled icon, else queue it for download with a spinner.
try {
_imgicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_getfilename(_sicon),(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject()));
_imgicon.setTag((Object)(1));
_pnlicon.AddView((android.view.View)(_imgicon.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
 } 
       catch (Exception e) {
			processBA.setLastException(e);try {
_imgicon.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setting/my_app_"+_sid+".png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject()));
_imgicon.setTag((Object)(1));
_pnlicon.AddView((android.view.View)(_imgicon.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
 } 
            catch (Exception e1) {
			// Both local loads failed: the view is queued under its Icon URL, still counts as
			// having an icon (tag 1), and gets a spinner.
			processBA.setLastException(e1);
_imgicon.setTag((Object)(1));
_mapofimages.Put(_imgicon.getObject(),(Object)(_sicon));
_pnlicon.AddView((android.view.View)(_imgicon.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
// Spinner is 30 dip, offset by (10% of width − 30 dip) / 2 on both axes. On a 1080 px wide screen
// at density 3 that is (108 − 90) / 2 = 9 px.
_pnlicon.AddView((android.view.View)(_pgloading.getObject()),(int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)2),(int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
 };
 };
mostCurrent._svholder.getPanel().AddView((android.view.View)(mostCurrent._lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbltitle.getObject()),BA.ObjectToCharSequence(mostCurrent._lbltitle.getText())));
mostCurrent._svholder.getPanel().AddView((android.view.View)(_lbllink.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbllink.getObject()),BA.ObjectToCharSequence(_lbllink.getText())));
mostCurrent._svholder.getPanel().AddView((android.view.View)(_lbldesc.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),mostCurrent._svholder.getPanel().getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (74.7),mostCurrent.activityBA),(int) (-2));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+_sutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbldesc.getObject()),BA.ObjectToCharSequence(_lbldesc.getText())));
// The tag is 1 on every path that reaches here, so each row's icon panel is added.
if (_imgicon.getTag().equals((Object)(1))) { 
mostCurrent._svholder.getPanel().AddView((android.view.View)(_pnlicon.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),(int) (mostCurrent._lbltitle.getTop()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._svholder.getPanel().setHeight(mostCurrent._svholder.getPanel().getHeight()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA));
 };
_imgicon.setTag((Object)(_slink));
 }
};
// The image downloader is called only if at least one icon is missing. It receives this screen as
// parent and the layout values used for sizing.
if (_mapofimages.getSize()>0) { 
mostCurrent._imagedownloader._parent = getObject();
mostCurrent._imagedownloader._layoutval = mostCurrent._lv;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._imagedownloader.getObject()),"Download",(Object)(_mapofimages));
 };
// Redraws the panel after all rows and spinners have been added.
mostCurrent._svholder.getPanel().Invalidate();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return "";
}
}
