/*
 * Plays a game between two devices over a link held by the starter service. The starter calls
 * _initializemap once both sides are connected, _recieveinfo for every move message and
 * _disconnected when the link drops. This screen calls starter._sendmessage after each of its own
 * rolls and starter._disconnect on Back. _turn, the two beads and the board maps are static and
 * shared by all these calls: _btdice_click acts only while _turn is 0 and sets it to 1, and an
 * incoming opponent move sets it back to 0. _showstate redraws the labels and the dice button from
 * that state after each change, and the lifecycle follows the same layout-wait pattern as main_2.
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
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Two players on one Wi-Fi: the board, the dice and the moves of both devices. */
public class playlocal extends Activity implements B4AActivity{
	public static playlocal mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static WeakReference<Activity> previousOne;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// As in main_2, only the first creation in the process builds processBA; a later one
		// finishes the instance saved by onPause.
		if (isFirst) {
			processBA = new BA(getApplicationContext(), null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.playlocal");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (playlocal).");
				p.finish();
			}
		}
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Polls every 5 ms until the layout has a width, then pins its params to the measured
			// size and raises the create events once.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Only the instance still current after the wait creates its BA and raises globals,
        // activity_create and activity_resume.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.playlocal");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (playlocal) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (playlocal) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	private Boolean onKeySubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Whether activity_keypress exists is looked up once per instance and cached; it exists
		// here, so keys go through it.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back is consumed at once and handled on a later turn of the message loop through the
			// posted HandleKeyDelayed. Other keys are handled right away and go to the system when
			// not consumed.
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
			// A null or true result consumes the key; false finishes the activity for Back and
			// passes any other key on. _activity_keypress always returns False, so Back runs
			// starter._disconnect and then finish(), and other keys reach super.onKeyDown.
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
		return playlocal.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // No pause event is raised before afterFirstLayout has run.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (playlocal) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept weakly, so the next onCreate can finish this instance if it is still alive.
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
            BA.LogInfo("** Activity (playlocal) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Delegates to main_2 by reflection, whose flag keeps the process globals from running
            // twice.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public Common __c = null;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
/**
 * 0 while this device may roll, 1 while it waits for the opponent's move.
 */
public static int _turn = 0;
/**
 * A bead: Position is its square, 0 at the start and 100 at the end; Color indexes the six names
 * in _showstate; Name is shown in the labels.
 */
public static cpublic._bead _mybead = null;
public static cpublic._bead _opponentbead = null;
/**
 * Board maps of cpublic ladder and snake structures; _climborslide reads only their values.
 */
public static Map _ledders = null;
public static Map _snakes = null;
public LabelWrapper _lblme = null;
public LabelWrapper _lblopponent = null;
public LabelWrapper _lblturn = null;
public LabelWrapper _lbldice = null;
public ButtonWrapper _btdice = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// The background is sampled to the full screen size.
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmapSample(File.getDirAssets(),"theme/back.jpg",Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)).getObject());
mostCurrent._lblme.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblopponent.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblturn.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbldice.Initialize(mostCurrent.activityBA,"");
mostCurrent._btdice.Initialize(mostCurrent.activityBA,"btDice");
mostCurrent._btdice.setText(BA.ObjectToCharSequence("انداختن تاس"));
// The labels sit 5% in, 90% wide and 10% tall, at 8, 20, 35 and 47 percent down; the button is 50%
// wide and centred at 62% down.
mostCurrent._activity.AddView(mostCurrent._lblme.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (8),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._lblopponent.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._lblturn.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (35),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._lbldice.getObject(),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (47),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._btdice.getObject(),Common.PerXToCurrent((float) (25),mostCurrent.activityBA),Common.PerYToCurrent((float) (62),mostCurrent.activityBA),Common.PerXToCurrent((float) (50),mostCurrent.activityBA),Common.PerYToCurrent((float) (12),mostCurrent.activityBA));
// All five views use the typeface that main_2's _activity_create loads into _fyekan.
mostCurrent._lblme.setTypeface(main_2._fyekan.getObject());
mostCurrent._lblme.setTextColor(Colors.Black);
mostCurrent._lblme.setGravity(Gravity.CENTER);
mostCurrent._lblopponent.setTypeface(main_2._fyekan.getObject());
mostCurrent._lblopponent.setTextColor(Colors.Black);
mostCurrent._lblopponent.setGravity(Gravity.CENTER);
mostCurrent._lblturn.setTypeface(main_2._fyekan.getObject());
mostCurrent._lblturn.setTextColor(Colors.Black);
mostCurrent._lblturn.setGravity(Gravity.CENTER);
mostCurrent._lbldice.setTypeface(main_2._fyekan.getObject());
mostCurrent._lbldice.setTextColor(Colors.Black);
mostCurrent._lbldice.setGravity(Gravity.CENTER);
mostCurrent._btdice.setTypeface(main_2._fyekan.getObject());
mostCurrent._btdice.setTextColor(Colors.Black);
mostCurrent._btdice.setGravity(Gravity.CENTER);
return "";
}
/** Back leaves the game, and the screen closes. */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Only Back ends the link. Returning False lets HandleKeyDelayed finish the screen for Back and
// pass other keys on.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
starter._disconnect();
 };
return Common.False;
}
/**
 * Only on this device's turn and before anyone has won: the die moves this bead, the new square is
 * sent to the other device and the turn passes.
 */
public static String  _btdice_click() throws Exception{
int _dice = 0;
if (_turn!=0 || _mybead.Position==100 || _opponentbead.Position==100) { 
return "";
 };
// Rnd's upper bound is exclusive, so the roll is 1 to 6.
_dice = Common.Rnd((int) (1),(int) (7));
mostCurrent._lbldice.setText(BA.ObjectToCharSequence("تاس: "+BA.NumberToString(_dice)));
// A roll that would pass 100 leaves the bead where it is.
if (_mybead.Position+_dice<=100) { 
// The ladder or snake is applied here, so the square sent is final and the receiver copies it
// without looking at the board. Example: from 95, a roll of 3 reaches 98 and then goes through
// _climborslide.
_mybead.Position = _climborslide(_mybead.Position+_dice);
 };
// The turn passes and the move is sent even when the roll left the bead in place; for example, 97
// plus 5 would pass 100, so the bead stays on 97.
_turn = (int) (1);
// "Server" tells which side sent the move, so each device can skip its own echo.
starter._sendmessage(("{'Server':"+BA.ObjectToString(starter._isserver)+",'Position':"+BA.NumberToString(_mybead.Position)+"}").replace("'",Common.QUOTE));
_showstate();
return "";
}
/** The square a bead ends on: a ladder's Start takes it up to its EndPoint, a snake's down. */
public static int  _climborslide(int _square) throws Exception{
int _i = 0;
cpublic._ledder _l = null;
cpublic._snake _s = null;
// Ladders are searched before snakes, and the first whose Start matches decides. The result is not
// searched again: with a ladder from 4 to 14 and a snake starting at 14, landing on 4 ends on 14.
for (_i = 0; _i < _ledders.getSize(); _i++) {
_l = (cpublic._ledder)(_ledders.GetValueAt(_i));
if (_l.Start==_square) { 
return _l.EndPoint;
 };
 }
for (_i = 0; _i < _snakes.getSize(); _i++) {
_s = (cpublic._snake)(_snakes.GetValueAt(_i));
if (_s.Start==_square) { 
return _s.EndPoint;
 };
 }
// A square that starts no ladder or snake is returned as it is.
return _square;
}
/** Called by the starter when the link to the other device drops. */
public static String  _disconnected() throws Exception{
// Shows a toast and then finishes, closing the screen even in mid-game.
Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط با بازیکن دیگر قطع شد."),Common.True);
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Fresh view wrappers for each instance; _activity_create initializes them, so globals must be
// raised before it.
mostCurrent._lblme = new LabelWrapper();
mostCurrent._lblopponent = new LabelWrapper();
mostCurrent._lblturn = new LabelWrapper();
mostCurrent._lbldice = new LabelWrapper();
mostCurrent._btdice = new ButtonWrapper();
return "";
}
/**
 * Called by the starter once both devices know each other: loads the board of that level and
 * pattern and puts both beads at the start; the starter has already set whose turn it is.
 */
public static String  _initializemap(String _jsontext) throws Exception{
JSONParser _parser = null;
Map _map1 = null;
_parser = new JSONParser();
_parser.Initialize(_jsontext);
_map1 = _parser.NextObject();
// Level and Pattern pick the board through cpublic. Both maps are replaced before any roll can use
// them in _climborslide.
_ledders = cpublic._getledder(mostCurrent.activityBA,(int) (BA.ObjectToNumber(_map1.Get((Object)("Level")))),(int) (BA.ObjectToNumber(_map1.Get((Object)("Pattern")))));
_snakes = cpublic._getsnake(mostCurrent.activityBA,(int) (BA.ObjectToNumber(_map1.Get((Object)("Level")))),(int) (BA.ObjectToNumber(_map1.Get((Object)("Pattern")))));
// Both beads restart at 0 and the last roll is cleared, so a new game on the same screen starts
// fresh; _turn is left as it was set.
_mybead.Position = (int) (0);
_opponentbead.Position = (int) (0);
mostCurrent._lbldice.setText(BA.ObjectToCharSequence(""));
_showstate();
return "";
}
public static String  _process_globals() throws Exception{
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_turn = 0;
// The beads are created once per process, so a Name and Color set elsewhere persist across games.
_mybead = new cpublic._bead();
_opponentbead = new cpublic._bead();
_ledders = new Map();
_snakes = new Map();
return "";
}
/**
 * Called by the starter for every move on "all"; this device's own moves come back too and are
 * skipped. The other device's move puts its bead on the sent square and gives this device the turn.
 */
public static String  _recieveinfo(String _text) throws Exception{
JSONParser _parser = null;
Map _map1 = null;
_parser = new JSONParser();
_parser.Initialize(_text);
_map1 = _parser.NextObject();
// Equal flags mean the echo of this device's own move: a device whose _isserver is true sends
// Server:true, gets it back and stops here, while the other device applies it.
if (BA.ObjectToBoolean(_map1.Get((Object)("Server")))==starter._isserver) { 
return "";
 };
// The sent square is already final, so it is stored as it is. The turn returns to this device even
// when the opponent's roll moved nothing.
_opponentbead.Position = (int) (BA.ObjectToNumber(_map1.Get((Object)("Position"))));
_turn = (int) (0);
_showstate();
return "";
}
/** Both players' names, colours and squares, then whose turn it is or, once a bead is on 100, who won. */
public static String  _showstate() throws Exception{
String[] _colors = null;
// There are six colour names, so a bead's Color must be 0 to 5 or the lookup throws.
_colors = new String[]{"قرمز","آبی","بنفش","نارنجی","سبز","زرد"};
mostCurrent._lblme.setText(BA.ObjectToCharSequence("شما: "+_mybead.Name+" ("+_colors[_mybead.Color]+")، خانه "+BA.NumberToString(_mybead.Position)));
mostCurrent._lblopponent.setText(BA.ObjectToCharSequence("حریف: "+_opponentbead.Name+" ("+_colors[_opponentbead.Color]+")، خانه "+BA.NumberToString(_opponentbead.Position)));
// The button is disabled once either bead is on 100, matching the guard in _btdice_click.
mostCurrent._btdice.setEnabled(_mybead.Position!=100 && _opponentbead.Position!=100);
// A win is checked before the turn, and this device's win before the opponent's.
if (_mybead.Position==100) { 
mostCurrent._lblturn.setText(BA.ObjectToCharSequence("برنده: "+_mybead.Name));
 }else if (_opponentbead.Position==100) { 
mostCurrent._lblturn.setText(BA.ObjectToCharSequence("برنده: "+_opponentbead.Name));
 }else if (_turn==0) { 
mostCurrent._lblturn.setText(BA.ObjectToCharSequence("نوبت شما"));
 }else {
mostCurrent._lblturn.setText(BA.ObjectToCharSequence("نوبت "+_opponentbead.Name));
 };
return "";
}
}
