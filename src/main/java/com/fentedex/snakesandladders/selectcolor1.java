/*
 * Runs the screen where the player types a name and picks one of six bead images before a game
 * starts, then opens the game screen that matches the chosen game type. onCreate installs a
 * BALayout and polls with WaitForLayout until the view has a measured width. afterFirstLayout then
 * builds the activity BA, runs the process globals and _globals, and raises activity_create and
 * activity_resume. From then on, Android callbacks are turned into named events raised through the
 * static processBA, and static handlers such as _btbead_click and _btplay_click receive them.
 * These handlers reach the live instance only through mostCurrent. The chosen bead and name are
 * kept in the statics _selectedbead and _sname, so they outlive this instance.
 */
package com.fentedex.snakesandladders;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.it.giuseppe.salvi.notification.core.library.ToastMessageShowWrapper;


import de.donmanfred.SweetAlertDialogWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import smdeveloper.magnet.SMMagnetMobileBannerAd;
import smdeveloper.magnet.SMMagnetSDKWrapper;

/**
 * Static handler methods reach instance fields only through mostCurrent, so they assume an
 * instance has been created and has passed afterFirstLayout; mostCurrent is null from onPause
 * until the next onResume or onCreate.
 */
public class selectcolor1 extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout and ResumeMessage compare
	 * against it so queued work for an instance that is no longer in front is dropped.
	 */
	public static selectcolor1 mostCurrent;
	/**
	 * Static, so it is shared by all instances: onCreate resets it to false and WaitForLayout sets
	 * it to true once the layout has a width, after which any further queued poll returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised; it decides whether onCreate builds
	 * processBA and is passed to activity_create as the firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in the first onCreate and reused by later instances; every event,
	 * hook and sub lookup in this class goes through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds a paused instance that was not finishing, so the next onCreate of a new instance can
     * finish it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Only the first creation builds processBA, loads the handler subs of this class and
		// records the display density; later creations instead close any stale instance left from
		// an earlier pause.
		if (isFirst) {
			processBA = new BA(getApplicationContext(), null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.selectcolor1");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps a new instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (selectcolor1).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // Drops the shared reference to the old activity BA; afterFirstLayout installs the new
        // one, so nothing uses the previous instance's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is static and may still be true from an earlier instance, so it is reset here;
		// otherwise the new WaitForLayout would return at once and afterFirstLayout would never
		// run.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper either way, and the layout poll is posted here after
        // 5 ms only when the call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has been measured, then copies its size into the layout
	 * params and calls afterFirstLayout exactly once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the poll is queued again
			// rather than building views with zero-sized percentages.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so the view keeps these
			// dimensions instead of its earlier params.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: the activity BA and ActivityWrapper come first, then the process globals,
	 * then _globals, which creates every wrapper that _activity_create and _createui initialize.
	 * Without _globals those fields would be null when activity_create runs.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current before the poll fired, in which case this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.selectcolor1");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this activity is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation and CREATE is raised every
        // time with the context objects, after which the activity wrapper is rebuilt for the
        // shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.snakesandladders.selectcolor1", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must be set before _globals and activity_create read them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (selectcolor1) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so the handler sees firsttime as true on the very
		// first creation.
		isFirst = false;
		// If mostCurrent changed or was cleared while activity_create ran, the resume step is
		// skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (selectcolor1) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during activity_create appear; any failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for activity_actionbarhomeclick
            // exists; reflection is used so the class still loads on platforms without an
            // ActionBar, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely and the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu when no item was ever added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Only items flagged addToBar are placed on the action bar, and only if
				        // there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with BA.cul so it matches handler names; a click
			// raises "<name>_click" with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home icon press becomes the activity_actionbarhomeclick event and is reported as
    // consumed.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;        
    }
    else 
        return super.onOptionsItemSelected(item); 
}

@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Returns true whatever the hook does, so the menu is always allowed to show.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class used to address this activity, for example by CallSubDelayed in _createui.
     */
    public static Class<?> getObject() {
		return selectcolor1.class;
	}
	/**
	 * Null until the first key event; after that each field caches whether its handler sub exists,
	 * so subExists runs only once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled by posting HandleKeyDelayed, and
			// onKeyDown reports it as consumed at once. If the event later returns false,
			// HandleKeyDelayed finishes the activity itself.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys, and back on older APIs, raise the event synchronously; if it is not
				// consumed, the default key handling runs.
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
			// A null or true result counts as consumed. For example, when the rules panel is
			// visible _activity_keypress closes it and returns true, so the activity stays;
			// otherwise it returns false and back finishes the activity.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key press: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, and in that case no pause event is
        // raised.
        if (_activity == null)
            return;
		// Closes any open message box before the pause event runs.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (selectcolor1) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // userclosed is true when the activity is finishing, for example after back or finish().
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending WaitForLayout or ResumeMessage runs ignore this
        // instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate does not try to finish a destroyed instance.
		previousOne = null;
		// Each instance loads its own sounds in activity_create; they go with it.
		if (_sp != null && _sp.IsInitialized())
			_sp.Release();
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than run inline, so activity_resume runs after onResume
        	// returns. The weak reference keeps a queued message from holding on to a destroyed
        	// activity.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// The message is dropped if this instance was paused or replaced before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (selectcolor1) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result and its data go to processBA, while the hook receives only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event for each permission, with its name and a
        // granted flag; grantResults is read at the same index as permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Calls main_2's initializeProcessGlobals by reflection, using the package name; any failure
     * is rethrown as a RuntimeException, which stops afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public Common __c = null;
/**
 * Six bead buttons, created in _globals and laid out in _createui; each one's tag holds its index
 * 0 to 5, which also indexes _bmpbead and becomes the bead's Color value.
 */
public ButtonWrapper[] _btbead = null;
public PanelWrapper _pnltotal = null;
public ButtonWrapper _btplay = null;
/**
 * Static, so the choice outlives this instance: a bead click or the random preselect makes it the
 * same object as _obead, and _btplay_click sets its Name.
 */
public static cpublic._bead _selectedbead = null;
/**
 * Per-instance bead whose Color is overwritten on every selection; _selectedbead points at this
 * same object.
 */
public cpublic._bead _obead = null;
/**
 * Set to 0 in _process_globals and not changed elsewhere in this class.
 */
public static int _selectedtheme = 0;
public List _scolorname = null;
public HorizontalScrollViewWrapper _hsc = null;
public LayoutValues _lv = null;
public CanvasWrapper.BitmapWrapper _bmpcadr = null;
public ImageViewWrapper _imgcadr = null;
public EditTextWrapper _edtname = null;
public ImageViewWrapper _selbeaddemo = null;
/**
 * The entered name with spaces turned into underscores; it is static, so later screens can read it
 * after this activity is gone.
 */
public static String _sname = "";
public CanvasWrapper.BitmapWrapper[] _bmpbead = null;
/**
 * Created in _globals, loaded in _activity_create and released in onDestroy.
 */
public SoundPoolWrapper _sp = null;
/**
 * Stream ids returned by Load, reset to 0 in _globals, and left at 0 if loading fails.
 */
public static int _intsoundselbead = 0;
public static int _intsoundstart = 0;
public ToastMessageShowWrapper _message = null;
public Phone _psdk = null;
public SweetAlertDialogWrapper _sweet = null;
public LabelWrapper _lblgamerules = null;
public PanelWrapper _pnlhint = null;
public ColorDrawable _cd = null;
public ScrollViewWrapper _svhint = null;
public LabelWrapper _lblcontentrules = null;
/**
 * Rules text built in _createui and shown in _lblcontentrules.
 */
public static String _scontent = "";
public StringUtils _su = null;
public PanelWrapper _pnltransparent = null;
public ButtonWrapper _btclose = null;
public ColorDrawable _cdbutton = null;
/**
 * Writer used only to create the hint.dat first-run marker.
 */
public File.TextWriterWrapper _tw = null;
public SMMagnetSDKWrapper _smmagnetsdk = null;
public main_2 _main = null;
public prelocal _prelocal = null;
public cpublic _cpublic = null;
public starter _starter = null;
public playlocal _playlocal = null;
public playvscom _playvscom = null;
public otherapps _otherapps = null;
public firebasemessaging _firebasemessaging = null;
public connection _connection = null;
public pushserviceimagedownloader _pushserviceimagedownloader = null;
public notificationlauncher _notificationlauncher = null;
public versioncheckdatadownloader _versioncheckdatadownloader = null;
public imagedownloader _imagedownloader = null;
/**
 * _lv is filled before _createui because the bitmaps are sampled to its size. The sounds are
 * loaded after the UI, so a sound failure is logged and leaves the UI in place with the sound ids
 * at 0.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
cpublic._inittypeface(mostCurrent.activityBA);
mostCurrent._lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
mostCurrent._scolorname.Initialize();
mostCurrent._scolorname.AddAll(Common.ArrayToList(new String[]{"red","blue","purpel","orange","green","yellow"}));
mostCurrent._hsc.Initialize(mostCurrent.activityBA,(int) (0),"HSC");
// Prepares the shared bead object; _createui then replaces it with _obead when it preselects a
// random bead.
_selectedbead.Initialize();
mostCurrent._message.Initialize(processBA,"message");
_createui();
try {
// The sound pool can play up to 10 streams at once.
mostCurrent._sp.Initialize((int) (10));
_intsoundselbead = mostCurrent._sp.Load(File.getDirAssets(),"sound/choose.mp3");
_intsoundstart = mostCurrent._sp.Load(File.getDirAssets(),"sound/start.mp3");
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 }
return "";
}
/**
 * Returns true only when back closed the rules panel; any other key or state returns false, which
 * lets HandleKeyDelayed finish the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// back key closes the rules panel if it is open
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._pnlhint.getVisible()) { 
mostCurrent._pnlhint.setVisible(Common.False);
// Removes the dark overlay so _lblgamerules_click or the first-run path can add it again without
// stacking copies.
mostCurrent._pnltransparent.RemoveView();
return Common.True;
 }
return false;
}
/**
 * Pauses the shared background music; an error is recorded without being logged.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
if (main_2._mediabg.IsPlaying()) { 
main_2._mediabg.Pause();
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11); };
return "";
}
/**
 * Music restarts only when the screen is on, main_2._soundbg is 1 and it is not already playing.
 */
public static String  _activity_resume() throws Exception{
try {
if (cpublic._isscreenon(mostCurrent.activityBA)) { 
if (main_2._soundbg==1) { 
if (!main_2._mediabg.IsPlaying()) { 
main_2._mediabg.Play();
 };
 };
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Identifies the tapped bead through Common.Sender, because all six buttons share the btBead event
 * prefix.
 */
public static String  _btbead_click() throws Exception{
int _i = 0;
ButtonWrapper _b = null;
try {
if (main_2._sound==1) { 
mostCurrent._sp.Play(_intsoundselbead,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));
 };
// reset all beads to their normal size
{
// Resets every bead to its normal slot: left edge at 5% plus 21% times i of the activity width,
// top at 4%, size 21% by 12.3%. For example, i = 2 starts at 47%.
final int limit9 = (int) (mostCurrent._btbead.length-1);
_i = (int) (0);
for (;_i <= limit9 ;_i++ ) {
mostCurrent._btbead[_i].SetLayout(Common.PerXToCurrent((float) (5),mostCurrent.activityBA)+Common.PerXToCurrent((float) (21),mostCurrent.activityBA)*_i,Common.PerYToCurrent((float) (4),mostCurrent.activityBA),Common.PerXToCurrent((float) (21),mostCurrent.activityBA),Common.PerYToCurrent((float) (12.3),mostCurrent.activityBA));
 }
};
// The sender is then enlarged around its slot: it shifts 3.7% left and 2% up and grows to 27.4% by
// 16%. For tag 1, the normal span of 26% to 47% becomes 22.3% to 49.7%.
_b = new ButtonWrapper();
_b.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
// enlarge the selected bead
_b.SetLayout((int) (Common.PerXToCurrent((float) (5),mostCurrent.activityBA)+Common.PerXToCurrent((float) (21),mostCurrent.activityBA)*(BA.ObjectToNumber(_b.getTag()))-Common.PerXToCurrent((float) (3.7),mostCurrent.activityBA)),Common.PerYToCurrent((float) (2),mostCurrent.activityBA),Common.PerXToCurrent((float) (27.4),mostCurrent.activityBA),Common.PerYToCurrent((float) (16),mostCurrent.activityBA));
// The preview image shows the same bitmap index as the tapped button's tag.
mostCurrent._selbeaddemo.setBitmap(mostCurrent._bmpbead[(int) (BA.ObjectToNumber(_b.getTag()))].getObject());
// Color holds the bead index 0 to 5, not a colour value; since _selectedbead is the same object as
// _obead, later clicks update it too.
mostCurrent._obead.Color = (int) (BA.ObjectToNumber(_b.getTag()));
_selectedbead = mostCurrent._obead;
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Acts only while the panel is visible, so a second call does not try to remove the overlay again.
 */
public static String  _btclose_click() throws Exception{
if (mostCurrent._pnlhint.getVisible()) { 
mostCurrent._pnlhint.setVisible(Common.False);
mostCurrent._pnltransparent.RemoveView();
 };
return "";
}
/**
 * Either prompts for a missing name or saves the name and opens the game screen chosen by
 * main_2._gametype.
 */
public static String  _btplay_click() throws Exception{
try {
if ((mostCurrent._edtname.getText()).equals("")) { 
// From API 21 a plain toast is used, while older versions get the styled toast. Its text size is
// 9% of the height times 250 over 1000 dip; for example, a 1000 px tall screen at density 1 gives
// 90 × 250 / 1000 = 22.
if (Phone.getSdkVersion()>=Build.VERSION_CODES.LOLLIPOP) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("لطفا نام خود را وارد کنید."),Common.True);
 }else {
mostCurrent._message.create(BA.ObjectToCharSequence("لطفا نام خود را وارد کنید."));
mostCurrent._message.withBackGroundColor(Colors.RGB((int) (41),(int) (61),(int) (120)));
mostCurrent._message.withTextColor(Colors.White);
mostCurrent._message.withStroke(Common.DipToCurrent((int) (3)),Colors.White);
mostCurrent._message.withCornerRadius(Common.PerXToCurrent((float) (3),mostCurrent.activityBA));
mostCurrent._message.withTextTypeFace(main_2._fyekan.getObject());
mostCurrent._message.withTextSize((int) ((double) (Common.PerYToCurrent((float) (9),mostCurrent.activityBA)*250)/Common.DipToCurrent((int) (1000))));
mostCurrent._message.withTextGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
mostCurrent._message.Show();
 };
mostCurrent._edtname.RequestFocus();
 }else {
_selectedbead.Name = mostCurrent._edtname.getText().replace(" ","_");
_sname = mostCurrent._edtname.getText().replace(" ","_");
if (main_2._sound==1) { 
mostCurrent._sp.Play(_intsoundstart,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));
 };
cpublic._savename(mostCurrent.activityBA,mostCurrent._edtname.getText());
// Game types 0, 1 and 2 map to cases 0 to 2, and any other value falls to default, where no
// activity is started.
switch (BA.switchObjectToInt(main_2._gametype,(int) (0),(int) (1),(int) (2))) {
case 0: {
Common.StartActivity(processBA,playvscom.getObject());
 break; }
case 1: {
Common.StartActivity(processBA,prelocal.getObject());
 break; }
case 2: {
try {
// Type 2 needs the internet. Without it, a warning dialog with the NoInternet event prefix is
// shown, and _nointernet_onconfirm closes it; the break leaves the switch without starting
// anything.
if (!cpublic._checkforinternet(mostCurrent.activityBA)) { 
mostCurrent._sweet.Initialize(mostCurrent.activityBA,"NoInternet");
mostCurrent._sweet.setAlertType(mostCurrent._sweet.getTypeWarning());
mostCurrent._sweet.withConfirmText("باشه");
mostCurrent._sweet.withContentText("از اتصال دستگاه به اینترنت اطمینان حاصل کرده، مجددا برای ثبت امتیاز تلاش کنید");
mostCurrent._sweet.withTitleText("خطا در اتصال");
mostCurrent._sweet.show();
break;
 };
Common.StartActivity(processBA,connection.getObject());
 } 
       catch (Exception e52) {
			processBA.setLastException(e52);
Common.Log("1"+Common.LastException(mostCurrent.activityBA).getMessage());
 };
 break; }
default:
 break;
}
 };
 } 
       catch (Exception e71) {
			processBA.setLastException(e71);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Builds every view in percentages of the activity size inside _pnltotal. It puts the beads in a
 * horizontal scroll row and the rules in a hidden panel, then preselects a random bead and
 * restores the saved name. Finally it queues the banner and, on first run only, shows the rules
 * panel.
 */
public static String  _createui() throws Exception{
int _i = 0;
int _randombead = 0;
IME _ime = null;
try {
mostCurrent._pnltotal.Initialize(mostCurrent.activityBA,"");
// The background is sampled to the device size from _lv, so _activity_create must set _lv first.
mostCurrent._pnltotal.SetBackgroundImageNew(Common.LoadBitmapSample(File.getDirAssets(),"theme/back.jpg",mostCurrent._lv.Width,mostCurrent._lv.Height).getObject());
mostCurrent._activity.AddView(mostCurrent._pnltotal.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The frame and the bead bitmaps are sampled with bounds of half the screen width and height.
mostCurrent._bmpcadr.InitializeSample(File.getDirAssets(),"theme/name_cadr.png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2));
mostCurrent._edtname.Initialize(mostCurrent.activityBA,"");
mostCurrent._edtname.setHint("نام");
// Text size is 11% of the height times 320 over 1000 dip; for example, a 1000 px height at density
// 1 gives 110 × 320 / 1000 = 35.2.
mostCurrent._edtname.setTextSize((float) ((double) (Common.PerYToCurrent((float) (11),mostCurrent.activityBA)*320)/Common.DipToCurrent((int) (1000))));
mostCurrent._edtname.setTextColor(Colors.Black);
mostCurrent._edtname.setSingleLine(Common.True);
mostCurrent._edtname.setTypeface(main_2._fyekan.getObject());
// Rounded rectangles with a 5 dip corner radius and a 5 dip border in the fill colour: one for the
// rules panel and one for its close button.
mostCurrent._cd.Initialize2(Colors.RGB((int) (230),(int) (234),(int) (189)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Colors.RGB((int) (230),(int) (234),(int) (189)));
mostCurrent._cdbutton.Initialize2(Colors.RGB((int) (166),(int) (234),(int) (189)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Colors.RGB((int) (166),(int) (234),(int) (189)));
mostCurrent._svhint.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._pnltransparent.Initialize(mostCurrent.activityBA,"pnlTransparent");
// Black at alpha 200 dims the screen behind the rules panel; its event prefix routes taps to
// _pnltransparent_click.
mostCurrent._pnltransparent.setColor(Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
mostCurrent._pnlhint.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlhint.setBackground(mostCurrent._cd.getObject());
mostCurrent._pnlhint.setVisible(Common.False);
// The lblGameRules prefix sends taps to _lblgamerules_click, which opens the rules panel.
mostCurrent._lblgamerules.Initialize(mostCurrent.activityBA,"lblGameRules");
mostCurrent._lblgamerules.setTextSize((float) ((double) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*320)/Common.DipToCurrent((int) (1000))));
mostCurrent._lblgamerules.setTextColor(Colors.RGB((int) (0),(int) (60),(int) (224)));
mostCurrent._lblgamerules.setText(BA.ObjectToCharSequence("قوانین انصراف ازبازی"));
mostCurrent._lblgamerules.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.CENTER_VERTICAL));
mostCurrent._lblgamerules.setTypeface(main_2._fyekan.getObject());
mostCurrent._btclose.Initialize(mostCurrent.activityBA,"btClose");
mostCurrent._btclose.setBackground(mostCurrent._cdbutton.getObject());
mostCurrent._btclose.setText(BA.ObjectToCharSequence("بستن"));
mostCurrent._btclose.setTypeface(main_2._fyekan.getObject());
mostCurrent._btclose.setTextColor(Colors.Black);
_scontent = "قبل از انداختن اولین تاس شما فرصت انصراف دادن از بازی را بدون از دست دادن امتیاز دارید.\n";
_scontent = _scontent+"در صورت انصراف بعد از شروع بازی، 5 امتیاز از امتیاز کل شما کسر خواهد شد.\n";
_scontent = _scontent+"اگر از آخرین حرکت رقیب شما 2 دقیقه گذشته باشد، انصراف از بازی بدون کسر امتیاز صورت می گیرد.";
mostCurrent._lblcontentrules.Initialize(mostCurrent.activityBA,"");
// Both sides are scaled by density, so the size is about 40 × 400 / 1000 = 16 on any screen.
mostCurrent._lblcontentrules.setTextSize((float) ((double) (Common.DipToCurrent((int) (40))*400)/Common.DipToCurrent((int) (1000))));
mostCurrent._lblcontentrules.setTextColor(Colors.Black);
mostCurrent._lblcontentrules.setText(BA.ObjectToCharSequence(_scontent));
mostCurrent._lblcontentrules.setGravity(Bit.Or(Gravity.RIGHT,Gravity.CENTER_VERTICAL));
mostCurrent._lblcontentrules.setTypeface(main_2._fyekan.getObject());
// The label is wrapped as a plain view so the shared helper can give it 10 dip of padding.
cpublic._setpadding(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._lblcontentrules.getObject()))),Common.DipToCurrent((int) (10)));
_ime = new IME();
_ime.Initialize("ime");
// name is limited to 15 characters
_ime.SetLengthFilter(mostCurrent._edtname.getObject(),(int) (15));
mostCurrent._selbeaddemo.Initialize(mostCurrent.activityBA,"");
mostCurrent._selbeaddemo.setGravity(Bit.Or(Gravity.FILL,Gravity.CENTER));
{
// Each bead gets the shared btBead prefix, the image bead_i.png, its index as tag and its slot in
// the scroll panel. The panel is widened by 21% for each bead.
final int limit84 = (int) (mostCurrent._btbead.length-1);
_i = (int) (0);
for (;_i <= limit84 ;_i++ ) {
mostCurrent._btbead[_i].Initialize(mostCurrent.activityBA,"btBead");
mostCurrent._bmpbead[_i].InitializeSample(File.getDirAssets(),"bead/bead_"+BA.NumberToString(_i)+".png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2));
mostCurrent._btbead[_i].SetBackgroundImageNew(mostCurrent._bmpbead[_i].getObject());
mostCurrent._btbead[_i].setTag((Object)(_i));
mostCurrent._hsc.getPanel().AddView(mostCurrent._btbead[_i].getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA)+Common.PerXToCurrent((float) (21),mostCurrent.activityBA)*_i,Common.PerYToCurrent((float) (4),mostCurrent.activityBA),Common.PerXToCurrent((float) (21),mostCurrent.activityBA),Common.PerYToCurrent((float) (12.3),mostCurrent.activityBA));
mostCurrent._hsc.getPanel().setWidth(mostCurrent._hsc.getPanel().getWidth()+Common.PerXToCurrent((float) (21),mostCurrent.activityBA));
 }
};
// Adds 10% more, so across the six beads the panel grows by 136% of the activity width. The last
// bead, enlarged, ends at 133.7%.
mostCurrent._hsc.getPanel().setWidth(mostCurrent._hsc.getPanel().getWidth()+Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._imgcadr.Initialize(mostCurrent.activityBA,"Select");
mostCurrent._imgcadr.setGravity(Bit.Or(Gravity.FILL,Gravity.CENTER));
mostCurrent._imgcadr.setBitmap(mostCurrent._bmpcadr.getObject());
mostCurrent._btplay.Initialize(mostCurrent.activityBA,"btPlay");
mostCurrent._btplay.SetBackgroundImageNew(Common.LoadBitmapSample(File.getDirAssets(),"theme/start.png",(int) (mostCurrent._lv.Width/(double)2),(int) (mostCurrent._lv.Height/(double)2)).getObject());
mostCurrent._pnltotal.AddView(mostCurrent._imgcadr.getObject(),Common.PerXToCurrent((float) (2.1),mostCurrent.activityBA),Common.PerYToCurrent((float) (12),mostCurrent.activityBA),Common.PerXToCurrent((float) (96.5),mostCurrent.activityBA),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView(mostCurrent._edtname.getObject(),Common.PerXToCurrent((float) (29),mostCurrent.activityBA),Common.PerYToCurrent((float) (15.5),mostCurrent.activityBA),Common.PerXToCurrent((float) (63.2),mostCurrent.activityBA),Common.PerYToCurrent((float) (7.8),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView(mostCurrent._selbeaddemo.getObject(),Common.PerXToCurrent((float) (6),mostCurrent.activityBA),Common.PerYToCurrent((float) (13.5),mostCurrent.activityBA),Common.PerXToCurrent((float) (21),mostCurrent.activityBA),Common.PerYToCurrent((float) (12),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView(mostCurrent._hsc.getObject(),(int) (0),Common.PerYToCurrent((float) (39.8),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._pnltotal.AddView(mostCurrent._btplay.getObject(),Common.PerXToCurrent((float) (20.4),mostCurrent.activityBA),Common.PerYToCurrent((float) (67.4),mostCurrent.activityBA),Common.PerXToCurrent((float) (58.9),mostCurrent.activityBA),Common.PerYToCurrent((float) (13.7),mostCurrent.activityBA));
// Height -2 lets the rules link wrap its text.
mostCurrent._pnltotal.AddView(mostCurrent._lblgamerules.getObject(),(int) (0),Common.PerYToCurrent((float) (84),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (-2));
mostCurrent._pnltotal.AddView(mostCurrent._pnlhint.getObject(),Common.PerXToCurrent((float) (9.7),mostCurrent.activityBA),Common.PerYToCurrent((float) (17.6),mostCurrent.activityBA),Common.PerXToCurrent((float) (81.9),mostCurrent.activityBA),Common.PerYToCurrent((float) (62.6),mostCurrent.activityBA));
mostCurrent._pnlhint.AddView(mostCurrent._svhint.getObject(),Common.PerXToCurrent((float) (2),mostCurrent.activityBA),Common.PerYToCurrent((float) (3),mostCurrent.activityBA),Common.PerXToCurrent((float) (77.9),mostCurrent.activityBA),Common.PerYToCurrent((float) (54),mostCurrent.activityBA));
// Centres the close button: half the panel width (81.9% / 2 = 40.95%) minus 10%, giving a left
// edge at 30.95% of the activity width inside the panel.
mostCurrent._pnlhint.AddView(mostCurrent._btclose.getObject(),(int) (mostCurrent._pnlhint.getWidth()/(double)2-Common.PerXToCurrent((float) (10),mostCurrent.activityBA)),Common.PerYToCurrent((float) (54),mostCurrent.activityBA),Common.PerXToCurrent((float) (20),mostCurrent.activityBA),Common.DipToCurrent((int) (40)));
// Height -2 lets the label wrap its text; the scroll panel's height is set below from
// MeasureMultilineTextHeight.
mostCurrent._svhint.getPanel().AddView(mostCurrent._lblcontentrules.getObject(),(int) (0),Common.PerYToCurrent((float) (1),mostCurrent.activityBA),mostCurrent._svhint.getWidth(),(int) (-2));
// preselect a random bead
_randombead = Common.Rnd((int) (0),(int) (6));
// Rnd(0, 6) returns 0 to 5 because its upper bound is exclusive, which matches the six beads and
// bitmaps.
mostCurrent._selbeaddemo.setBitmap(mostCurrent._bmpbead[_randombead].getObject());
// Uses the same enlarged layout as _btbead_click, so the preselected bead looks chosen.
mostCurrent._btbead[_randombead].SetLayout(Common.PerXToCurrent((float) (5),mostCurrent.activityBA)+Common.PerXToCurrent((float) (21),mostCurrent.activityBA)*_randombead-Common.PerXToCurrent((float) (3.7),mostCurrent.activityBA),Common.PerYToCurrent((float) (2),mostCurrent.activityBA),Common.PerXToCurrent((float) (27.4),mostCurrent.activityBA),Common.PerYToCurrent((float) (16),mostCurrent.activityBA));
mostCurrent._obead.Color = _randombead;
_selectedbead = mostCurrent._obead;
// The scroll content height is the measured text height plus 5% of the screen height, so the whole
// rules text can be scrolled.
mostCurrent._svhint.getPanel().setHeight(mostCurrent._su.MeasureMultilineTextHeight(mostCurrent._lblcontentrules.getObject(),BA.ObjectToCharSequence(mostCurrent._lblcontentrules.getText()))+Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
try {
// If restoring the saved name fails, the error is recorded and the field stays empty.
mostCurrent._edtname.setText(BA.ObjectToCharSequence(cpublic._restorename(mostCurrent.activityBA)));
 } 
       catch (Exception e136) {
			processBA.setLastException(e136); };
// The banner is built later through CallSubDelayed, after the current event returns.
Common.CallSubDelayed(processBA,getObject(),"ShowBottomAdds");
 } 
       catch (Exception e138) {
			processBA.setLastException(e138);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
// show the rules panel once, on first run
try {
// hint.dat marks that the rules were shown once. It is written before the panel is shown, so if
// writing fails the panel stays hidden on this run.
if (!File.Exists(File.getDirInternal(),"hint.dat")) { 
mostCurrent._tw.Initialize(File.OpenOutput(File.getDirInternal(),"hint.dat",Common.False).getObject());
mostCurrent._tw.Write(BA.NumberToString(1));
mostCurrent._tw.Flush();
mostCurrent._tw.Close();
mostCurrent._pnltotal.AddView(mostCurrent._pnltransparent.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlhint.BringToFront();
if (!mostCurrent._pnlhint.getVisible()) { 
mostCurrent._pnlhint.setVisible(Common.True);
 };
 };
 } 
       catch (Exception e153) {
			processBA.setLastException(e153);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Runs on every creation, from afterFirstLayout, and gives the instance fresh wrappers; the
 * six-element arrays match the loops in _createui and the Rnd range.
 */
public static String  _globals() throws Exception{
mostCurrent._btbead = new ButtonWrapper[(int) (6)];
{
int d0 = mostCurrent._btbead.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._btbead[i0] = new ButtonWrapper();
}
}
;
mostCurrent._pnltotal = new PanelWrapper();
mostCurrent._btplay = new ButtonWrapper();
mostCurrent._obead = new cpublic._bead();
mostCurrent._scolorname = new List();
mostCurrent._hsc = new HorizontalScrollViewWrapper();
mostCurrent._lv = new LayoutValues();
mostCurrent._bmpcadr = new CanvasWrapper.BitmapWrapper();
mostCurrent._imgcadr = new ImageViewWrapper();
mostCurrent._edtname = new EditTextWrapper();
mostCurrent._selbeaddemo = new ImageViewWrapper();
mostCurrent._bmpbead = new CanvasWrapper.BitmapWrapper[(int) (6)];
{
int d0 = mostCurrent._bmpbead.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bmpbead[i0] = new CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._sp = new SoundPoolWrapper();
_intsoundselbead = 0;
_intsoundstart = 0;
mostCurrent._message = new ToastMessageShowWrapper();
mostCurrent._psdk = new Phone();
mostCurrent._sweet = new SweetAlertDialogWrapper();
mostCurrent._lblgamerules = new LabelWrapper();
mostCurrent._pnlhint = new PanelWrapper();
mostCurrent._cd = new ColorDrawable();
mostCurrent._svhint = new ScrollViewWrapper();
mostCurrent._lblcontentrules = new LabelWrapper();
_scontent = "";
mostCurrent._su = new StringUtils();
mostCurrent._pnltransparent = new PanelWrapper();
mostCurrent._btclose = new ButtonWrapper();
mostCurrent._cdbutton = new ColorDrawable();
mostCurrent._tw = new File.TextWriterWrapper();
return "";
}
/**
 * Adds the full-screen overlay and raises the rules panel above it; _btclose_click or back removes
 * the overlay again.
 */
public static String  _lblgamerules_click() throws Exception{
mostCurrent._pnltotal.AddView(mostCurrent._pnltransparent.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlhint.BringToFront();
if (!mostCurrent._pnlhint.getVisible()) { 
mostCurrent._pnlhint.setVisible(Common.True);
 };
return "";
}
/**
 * Confirm handler for the NoInternet dialog shown by _btplay_click; it only closes the dialog.
 */
public static String  _nointernet_onconfirm() throws Exception{
try {
mostCurrent._sweet.dismissWithAnimation();
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
public static String  _pnltransparent_click() throws Exception{
// consumes clicks behind the rules panel
return "";
}
/**
 * Resets the static state, giving _selectedbead a fresh bead and clearing the name.
 */
public static String  _process_globals() throws Exception{
_selectedbead = new cpublic._bead();
_selectedtheme = 0;
_sname = "";
return "";
}
/**
 * Runs through CallSubDelayed from _createui. The banner is added only when cpublic._isregistered
 * returns false for main_2._skeycoin[3]; failures are recorded without being logged.
 */
public static String  _showbottomadds() throws Exception{
PanelWrapper _pneladad = null;
SMMagnetMobileBannerAd _smmbanner = null;
try {
// banner is shown only when the app is not registered
if (!cpublic._isregistered(mostCurrent.activityBA,main_2._skeycoin[(int) (3)])) { 
try {
_pneladad = new PanelWrapper();
_pneladad.Initialize(mostCurrent.activityBA,"");
// The ad panel is 320 by 50 dip, centred at the bottom: its left edge is 50% of the width minus
// 160 dip, and its top is the full height minus 50 dip.
mostCurrent._activity.AddView(_pneladad.getObject(),Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-Common.DipToCurrent((int) (160)),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (320)),Common.DipToCurrent((int) (50)));
new XmlLayoutBuilder().LoadXmlLayout(mostCurrent.activityBA,_pneladad.getObject(),"adadlayout");
_smmbanner = new SMMagnetMobileBannerAd();
SMMagnetSDKWrapper.Initialize();
SMMagnetSDKWrapper.setTestMode(Common.False);
_smmbanner.Initialize(mostCurrent.activityBA,"");
_pneladad.setVisible(Common.True);
_pneladad.BringToFront();
_smmbanner.Load("YOUR_BANNER_AD_UNIT_ID",_pneladad);
 } 
       catch (Exception e27) {
			processBA.setLastException(e27); };
 };
 } 
       catch (Exception e29) {
			processBA.setLastException(e29); };
return "";
}
public static String  _wbead_value_changed(int _value) throws Exception{
return "";
}
}
