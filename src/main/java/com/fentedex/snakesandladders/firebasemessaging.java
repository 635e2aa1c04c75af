/*
 * Receives push messages as an Android service. On its first creation in the process it builds the
 * shared BA and runs every module's process globals through main_2. It then initializes the
 * messaging wrapper with the event prefix "fm", so each arriving message reaches
 * _fm_messagearrived. That method copies the message's data map into a notification structure,
 * writes the structure to an internal file and hands any image URLs to
 * pushserviceimagedownloader's Download. Start intents go through handleStart to _service_start,
 * which passes them to the wrapper; _subscribetotopics joins the app's topic when called.
 */
package com.fentedex.snakesandladders;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/** Push messages: subscribes to the app's topic and turns each message into a notification. */
public class firebasemessaging extends Service {
    /**
     * The live service instance: set in onCreate, cleared in onDestroy, and read by
     * _fm_messagearrived to reach the downloader field.
     */
    static firebasemessaging mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so only the first instance in the process builds it and its event
        // table; later creations reuse both.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs the process globals of every module by reflection. This has to happen
                // before any event is raised, because _service_create calls Initialize on _fm,
                // which only _process_globals creates. A failure here stops the service with a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.snakesandladders.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When StarterHelper allows a start from here, service_create is raised at once; otherwise
        // the create event is left to the deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old start callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper.onStartCommand returns true, it has taken the handleStart runnable. If
    	// it returns false, create and start are queued together with addWaitForLayout, in that
    	// order, so service_create still comes before service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
        }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the process is killed, the system does not restart this service by
		// itself; it runs again only on a new start intent.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (firebasemessaging) Start **");
        // Looks up the start sub by its lower-case name in the table built by loadHtSubs; a module
        // without one skips the event.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // _service_start here takes one IntentWrapper, so this branch is taken. A null intent
            // leaves the wrapper uninitialized, and _service_start then skips HandleIntent.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    // An intent that carries another intent under this extra is unwrapped, so the
                    // sub sees the inner one.
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else 
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // service and mostCurrent are cleared only after service_destroy is raised, so the destroy
        // event still reaches this instance; the static processBA survives for the next creation.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.FirebaseMessagingWrapper _fm = null;
public com.fentedex.snakesandladders.pushserviceimagedownloader _pushserviceimagedownloader = null;
/**
 * Every field is read with a default, so a message missing a key yields "" for text, False for
 * AutoCancel and 0 for Priority.
 */
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseMessagingWrapper.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.collections.Map _d = null;
cpublic._notificationbigpicturestructure _b = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _f = null;
anywheresoftware.b4a.objects.collections.Map _images = null;
_d = _message.GetData();
_b = new cpublic._notificationbigpicturestructure();
_b.Initialize();
// The message's data keys are the structure's field names; the values come as text.
_b.BigContentTitle = BA.ObjectToString(_d.GetDefault((Object)("BigContentTitle"),(Object)("")));
_b.SummaryText = BA.ObjectToString(_d.GetDefault((Object)("SummaryText"),(Object)("")));
_b.BigPicture = BA.ObjectToString(_d.GetDefault((Object)("BigPicture"),(Object)("")));
_b.ContentInfo = BA.ObjectToString(_d.GetDefault((Object)("ContentInfo"),(Object)("")));
_b.ContentText = BA.ObjectToString(_d.GetDefault((Object)("ContentText"),(Object)("")));
_b.ContentTitle = BA.ObjectToString(_d.GetDefault((Object)("ContentTitle"),(Object)("")));
_b.ID = BA.ObjectToString(_d.GetDefault((Object)("ID"),(Object)("")));
_b.Action1Title = BA.ObjectToString(_d.GetDefault((Object)("Action1Title"),(Object)("")));
_b.Action1Tag = BA.ObjectToString(_d.GetDefault((Object)("Action1Tag"),(Object)("")));
_b.Action2Title = BA.ObjectToString(_d.GetDefault((Object)("Action2Title"),(Object)("")));
_b.Action2Tag = BA.ObjectToString(_d.GetDefault((Object)("Action2Tag"),(Object)("")));
_b.Action3Title = BA.ObjectToString(_d.GetDefault((Object)("Action3Title"),(Object)("")));
_b.Action3Tag = BA.ObjectToString(_d.GetDefault((Object)("Action3Tag"),(Object)("")));
_b.Ticker = BA.ObjectToString(_d.GetDefault((Object)("Ticker"),(Object)("")));
_b.LargeIcon = BA.ObjectToString(_d.GetDefault((Object)("LargeIcon"),(Object)("")));
_b.sActivity = BA.ObjectToString(_d.GetDefault((Object)("sActivity"),(Object)("")));
// CustomVibrate arrives as text such as "100,200,300" and becomes long[]{100,200,300}; a missing
// key gives "" and so an empty array.
_b.CustomVibrate = _tolongs(BA.ObjectToString(_d.GetDefault((Object)("CustomVibrate"),(Object)(""))));
_b.SetCustomLight = _toints(BA.ObjectToString(_d.GetDefault((Object)("SetCustomLight"),(Object)(""))));
_b.AutoCancel = BA.ObjectToBoolean(_d.GetDefault((Object)("AutoCancel"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
_b.Priority = (int)(BA.ObjectToNumber(_d.GetDefault((Object)("Priority"),(Object)(0))));
_f = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// The file is opened writable (read-only False), and the structure is written uncompressed at
// position 0, so the file holds the latest message's data.
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"noticication.dat",anywheresoftware.b4a.keywords.Common.False);
_f.WriteObject((Object)(_b),anywheresoftware.b4a.keywords.Common.False,(long) (0));
_f.Close();
// pushserviceimagedownloader shows the notification once the images given are downloaded.
_images = new anywheresoftware.b4a.objects.collections.Map();
_images.Initialize();
// BigPicture is tested without trim and LargeIcon after trim. A LargeIcon of only spaces is left
// out, while a spaces-only BigPicture is still put in the map.
if (_b.BigPicture.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_images.Put((Object)("BigPicture"),(Object)(_b.BigPicture));};
if (_b.LargeIcon.trim().equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_images.Put((Object)("LargeIcon"),(Object)(_b.LargeIcon));};
// The map is sent even when it is empty. CallSubDelayed2 queues the call, so the downloader runs
// after this event returns and its service is started if it is not running.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._pushserviceimagedownloader.getObject()),"Download",(Object)(_images));
return "";
}
public static String  _process_globals() throws Exception{
_fm = new anywheresoftware.b4a.objects.FirebaseMessagingWrapper();
return "";
}
public static String  _service_create() throws Exception{
// The "fm" prefix binds the wrapper's events to subs named fm_..., such as _fm_messagearrived.
_fm.Initialize(processBA,"fm");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (_startingintent.IsInitialized()) { 
// Only an initialized wrapper, meaning a non-null start intent, is passed on to HandleIntent.
_fm.HandleIntent((android.content.Intent)(_startingintent.getObject()));};
return "";
}
public static String  _subscribetotopics() throws Exception{
_fm.SubscribeToTopic("snakesandladders");
return "";
}
// Comma-separated numbers, as CustomVibrate and SetCustomLight come in a message.
public static int[]  _toints(String _text) throws Exception{
long[] _l = null;
int[] _a = null;
int _i = 0;
// Parses through _tolongs, then narrows each value with an int cast; values beyond int range keep
// only their low 32 bits.
_l = _tolongs(_text);
_a = new int[_l.length];
{
final int step4 = 1;
final int limit5 = (int) (_l.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step4 ) {
_a[_i] = (int) (_l[_i]);
 }
};
return _a;
}
public static long[]  _tolongs(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _l = null;
long[] _a = null;
int _i = 0;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
// Wrapping the text in brackets turns a comma list into a JSON array: "255,0,0" parses as
// [255,0,0]. Text that is not valid JSON makes NextArray throw out of this method, and so out of
// _fm_messagearrived.
_jp.Initialize("["+_text+"]");
_l = _jp.NextArray();
_a = new long[_l.getSize()];
{
final int step6 = 1;
final int limit7 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step6 ) {
// ObjectToNumber yields a double, so a fractional entry such as 1.5 is cut to 1 by the long cast.
_a[_i] = (long) (BA.ObjectToNumber(_l.Get(_i)));
 }
};
return _a;
}
}
