/*
 * Runs an Android service that downloads a set of images over HTTP, saves each into the internal
 * files directory under the last segment of its URL, and, once no download remains in flight,
 * posts a notification described by an object stored in noticication.dat. The static _tasks map
 * ties each caller key to a URL, while _ongoingtasks holds the URLs whose download has started but
 * not finished; _download fills both, and _jobdone takes each finished job, drains _ongoingtasks
 * and writes the files. The Android lifecycle callbacks build the shared BA object on first use
 * and forward create, start and destroy as named events to the subs below. _service_create must
 * run before _download, since it initializes all three maps.
 */
package com.fentedex.snakesandladders;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class pushserviceimagedownloader extends Service {
    /**
     * Starts the service with each received broadcast; the received intent travels inside the
     * extra "b4a_internal_intent", which handleStart unwraps before raising service_start.
     */
    public static class pushserviceimagedownloader_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            android.content.Intent in = new android.content.Intent(context, pushserviceimagedownloader.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; _jobdone reaches _cpublic and
     * _notificationlauncher through it.
     */
    static pushserviceimagedownloader mostCurrent;
	/**
	 * Shared by every instance of the service for the life of the process and holding the table of
	 * subs that events are dispatched to.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return pushserviceimagedownloader.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs the process-global
        // initializer of main_2 by reflection and loads the sub table; later re-creations reuse
        // them.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.pushserviceimagedownloader");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any failure of the reflective call aborts service creation.
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.snakesandladders.pushserviceimagedownloader", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise
        // onStartCommand raises it later in its queued runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (pushserviceimagedownloader) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start entry point; flags and startId are passed as zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, handleStart runs through it; otherwise create and
    	// start are queued together until layout waiting ends, in that order, so service_create
    	// still precedes service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
        }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (pushserviceimagedownloader) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// If the process is killed, the system does not recreate the service to redeliver this
		// start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (pushserviceimagedownloader) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // A service_start sub with parameters gets the intent wrapped; a broadcast forwarded
            // by the receiver is unwrapped first, so the sub sees the original intent. A null
            // intent leaves the wrapper uninitialized.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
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
        BA.LogInfo("** Service (pushserviceimagedownloader) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		// From here on mostCurrent is null, so work that finishes later cannot reach the other
		// modules through it.
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.Map _cache = null;
/**
 * Maps each caller key to its image URL; kept across downloads until _activityispaused clears it,
 * and scanned by _jobdone to find which files a finished URL feeds.
 */
public static anywheresoftware.b4a.objects.collections.Map _tasks = null;
/**
 * URLs with a download in flight, each mapped to an empty string; the notification step runs when
 * this becomes empty.
 */
public static anywheresoftware.b4a.objects.collections.Map _ongoingtasks = null;
public static Object _parent = null;
public static anywheresoftware.b4a.keywords.LayoutValues _layoutval = null;
public com.fentedex.snakesandladders.main_2 _main = null;
public com.fentedex.snakesandladders.selectcolor1 _selectcolor1 = null;
public com.fentedex.snakesandladders.prelocal _prelocal = null;
public com.fentedex.snakesandladders.cpublic _cpublic = null;
public com.fentedex.snakesandladders.starter _starter = null;
public com.fentedex.snakesandladders.playlocal _playlocal = null;
public com.fentedex.snakesandladders.playvscom _playvscom = null;
public com.fentedex.snakesandladders.otherapps _otherapps = null;
public com.fentedex.snakesandladders.firebasemessaging _firebasemessaging = null;
public com.fentedex.snakesandladders.connection _connection = null;
public com.fentedex.snakesandladders.notificationlauncher _notificationlauncher = null;
public com.fentedex.snakesandladders.versioncheckdatadownloader _versioncheckdatadownloader = null;
public smdeveloper.magnet.SMMagnetSDKWrapper _smmagnetsdk = null;
public com.fentedex.snakesandladders.imagedownloader _imagedownloader = null;
/**
 * Downloads already started still finish and still shrink _ongoingtasks, but with _tasks empty
 * their data is no longer written to a file.
 */
public static String  _activityispaused() throws Exception{
_tasks.Clear();
return "";
}
public static String  _download(anywheresoftware.b4a.objects.collections.Map _images) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
int _i = 0;
String _url = "";
try {
{
final int step4 = 1;
// An empty map gives a limit of -1, so the loop body never runs.
final int limit5 = (int) (_images.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step4 ) {
_tasks.Put(_images.GetKeyAt(_i),_images.GetValueAt(_i));
_url = BA.ObjectToString(_images.GetValueAt(_i));
// Each URL is downloaded only once, even if several tasks point to it
if (_ongoingtasks.ContainsKey((Object)(_url))==anywheresoftware.b4a.keywords.Common.False) { 
_ongoingtasks.Put((Object)(_url),(Object)(""));
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job name is the URL, which is how _jobdone matches a finished job back to its tasks and to
// _ongoingtasks.
_job._initialize(processBA,_url,pushserviceimagedownloader.getObject());
_job._download(_url);
 };
 }
};
 } 
       catch (Exception e20) {
			processBA.setLastException(e20); };
return "";
}
public static String  _getfilename(String _url) throws Exception{
return _url.substring((int) (_url.lastIndexOf("/")+1),_url.length());
}
public static anywheresoftware.b4a.objects.ConcreteViewWrapper  _getparent(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Calls getParent on the view reflectively and wraps the result as a view.
_r.Target = (Object)(_view.getObject());
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_r.RunMethod("getParent")));
}
public static String  _gettasks(anywheresoftware.b4a.objects.collections.Map _ongoing) throws Exception{
// Points the caller's map wrapper at the same underlying map as _tasks rather than filling it, so
// later changes through either are seen by both.
_ongoing.setObject(_tasks.getObject());
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _filename = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
cpublic._notificationbigpicturestructure _b_picture = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _f1 = null;
barxdroid.NotificationBuilder.NotificationBuilder _n = null;
barxdroid.NotificationBuilder.NotificationBigTextStyle _bigstyle = null;
barxdroid.NotificationBuilder.NotificationBigPictureStyle _st = null;
int _i = 0;
String _url = "";
try {
// Runs before the success check, so a failed download still counts as finished; the notification
// is posted only when the job that empties the map succeeded.
_ongoingtasks.Remove((Object)(_job._jobname));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
			return ""; };
if (_job._success) { 
try {
// The bitmap is not kept; a download that is not an image ends here
_job._getbitmap();
if (_tasks.IsInitialized()) { 
{
final int step14 = 1;
final int limit15 = (int) (_tasks.getSize()-1);
_i = (int) (0) ;
// Several keys sharing one URL write the same file once per key.
for (;_i <= limit15 ;_i = _i + step14 ) {
_url = BA.ObjectToString(_tasks.GetValueAt(_i));
if (_url.equals(_job._jobname)) { 
_filename = _url.substring((int) (_url.lastIndexOf("/")+1),_url.length());
// Passing False for append replaces an existing file instead of extending it.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,anywheresoftware.b4a.keywords.Common.False);
try {
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
 } 
       finally {
// Closed in finally so the stream is released even when copying fails; the failure then jumps to
// the outer catch and skips the notification step.
_out.Close();
 };
 };
 }
};
// When every image is downloaded, show the notification saved in noticication.dat
if (_ongoingtasks.getSize()==0) { 
_b_picture = new cpublic._notificationbigpicturestructure();
_b_picture.Initialize();
_f1 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Opened read-only; the file is deleted further down once its content has been used.
_f1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"noticication.dat",anywheresoftware.b4a.keywords.Common.True);
// The object at offset 0 of the data file must be a notificationbigpicturestructure. A missing
// file throws above, an empty one or a different type here, and either ends the notification step.
try {
_b_picture = (cpublic._notificationbigpicturestructure)(_f1.ReadObject((long) (0)));
 } 
       finally {
_f1.Close();
 };
_n = new barxdroid.NotificationBuilder.NotificationBuilder();
_n.Initialize(processBA);
// An empty BigPicture selects the big-text style with ContentText as the body; otherwise the
// big-picture style is used and the image is attached only if its file is in the internal
// directory.
if (_b_picture.BigPicture.equalsIgnoreCase("")) { 
_bigstyle = new barxdroid.NotificationBuilder.NotificationBigTextStyle();
_bigstyle.Initialize(processBA);
_bigstyle.setBigContentTitle(_b_picture.BigContentTitle);
_bigstyle.setBigText(_b_picture.ContentText);
_bigstyle.setSummaryText(_b_picture.SummaryText);
_n.SetStyle(_bigstyle.getObject());
 }else {
_st = new barxdroid.NotificationBuilder.NotificationBigPictureStyle();
_st.Initialize(processBA);
_st.setBigContentTitle(_b_picture.BigContentTitle);
_st.setSummaryText(_b_picture.SummaryText);
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._cpublic._getfilename(processBA,_b_picture.BigPicture)) && _b_picture.BigPicture.equalsIgnoreCase("") == false) { 
_st.setBigPicture((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._cpublic._getfilename(processBA,_b_picture.BigPicture)).getObject()));
 };
 } 
       catch (Exception e48) {
			// A missing or unreadable picture is only recorded; the notification is still posted
			// without it.
			processBA.setLastException(e48); };
_n.SetStyle(_st.getObject());
 }
;
_n.setTicker(_b_picture.Ticker);
_n.setContentInfo(_b_picture.ContentInfo);
_n.setContentText(_b_picture.ContentText);
_n.setContentTitle(_b_picture.ContentTitle);
_n.setPriority(_b_picture.Priority);
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
// An empty CustomVibrate array keeps the system default; any non-empty one turns the default off
// and uses the given pattern.
if (_b_picture.CustomVibrate.length==0) { 
_n.setDefaultVibrate(anywheresoftware.b4a.keywords.Common.True);}
else {
_n.setDefaultVibrate(anywheresoftware.b4a.keywords.Common.False);};
if (_b_picture.CustomVibrate.length>0) { 
_n.setCustomVibrate(_b_picture.CustomVibrate);};
// Same rule for light; a non-empty array passes its first three values to setCustomLight, so it
// must hold at least three, or the throw ends the notification step.
if (_b_picture.SetCustomLight.length==0) { 
_n.setDefaultLight(anywheresoftware.b4a.keywords.Common.True);}
else {
_n.setDefaultLight(anywheresoftware.b4a.keywords.Common.False);};
if (_b_picture.SetCustomLight.length>0) { 
_n.setCustomLight(_b_picture.SetCustomLight[(int) (0)],_b_picture.SetCustomLight[(int) (1)],_b_picture.SetCustomLight[(int) (2)]);};
// An action button is added only when both its title and its tag are non-empty, and it targets the
// notificationlauncher module with that tag; actions 2 and 3 follow the same rule.
if ((_b_picture.Action1Title.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) && (_b_picture.Action1Tag.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False)) { 
if (_b_picture.Action1Title.equalsIgnoreCase("")) { 
_n.AddAction2(processBA,"action1",_b_picture.Action1Title,_b_picture.Action1Tag,mostCurrent._notificationlauncher.getObject());}
else {
_n.AddAction2(processBA,"",_b_picture.Action1Title,_b_picture.Action1Tag,mostCurrent._notificationlauncher.getObject());};
 };
if ((_b_picture.Action2Title.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) && (_b_picture.Action2Tag.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False)) { 
if (_b_picture.Action2Title.equalsIgnoreCase("")) { 
_n.AddAction2(processBA,"action2",_b_picture.Action2Title,_b_picture.Action2Tag,mostCurrent._notificationlauncher.getObject());}
else {
_n.AddAction2(processBA,"",_b_picture.Action2Title,_b_picture.Action2Tag,mostCurrent._notificationlauncher.getObject());};
 };
if ((_b_picture.Action3Title.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) && (_b_picture.Action3Tag.equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False)) { 
if (_b_picture.Action3Title.equalsIgnoreCase("")) { 
_n.AddAction2(processBA,"action3",_b_picture.Action3Title,_b_picture.Action3Tag,mostCurrent._notificationlauncher.getObject());}
else {
_n.AddAction2(processBA,"",_b_picture.Action3Title,_b_picture.Action3Tag,mostCurrent._notificationlauncher.getObject());};
 };
try {
// A blank LargeIcon name skips the icon; a failure loading it is recorded and the notification
// goes ahead without it.
if (_b_picture.LargeIcon.trim().equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_n.setLargeIcon((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._cpublic._getfilename(processBA,_b_picture.LargeIcon)).getObject()));
 };
 } 
       catch (Exception e78) {
			processBA.setLastException(e78); };
try {
// Deleted before posting, so each saved notification is shown at most once; a later batch finding
// no file fails at the open above and shows nothing.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"noticication.dat");
 } 
       catch (Exception e84) {
			processBA.setLastException(e84); };
if (_b_picture.sActivity.equalsIgnoreCase("") == false) { 
_n.setActivity(processBA,_b_picture.sActivity);
 };
_n.setSmallIcon("icon");
// ID is parsed as a double then truncated: "12" gives 12 and "12.7" gives 12; a non-numeric ID
// throws and is recorded by the outer catch, so nothing is posted. Posting with an ID already
// shown replaces that notification.
_n.Notify(processBA,(int)(Double.parseDouble(_b_picture.ID)));
 };
 };
 } 
       catch (Exception e89) {
			processBA.setLastException(e89); };
 };
try {
// Runs for every job that got past the removal step, successful or not.
_job._release();
 } 
       catch (Exception e134) {
			processBA.setLastException(e134); };
return "";
}
public static String  _process_globals() throws Exception{
// Only creates the map wrappers; they stay unusable until _service_create initializes them.
_cache = new anywheresoftware.b4a.objects.collections.Map();
_tasks = new anywheresoftware.b4a.objects.collections.Map();
_ongoingtasks = new anywheresoftware.b4a.objects.collections.Map();
_parent = new Object();
_layoutval = new anywheresoftware.b4a.keywords.LayoutValues();
return "";
}
public static String  _service_create() throws Exception{
// Must run before _download or _jobdone touch the maps.
_tasks.Initialize();
_cache.Initialize();
_ongoingtasks.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Start requests need no handling here; downloads begin only through _download.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
