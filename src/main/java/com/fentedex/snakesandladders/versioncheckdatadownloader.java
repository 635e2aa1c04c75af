/*
 * Runs as a B4A service whose work lives in _download and _jobdone. _download starts one httpjob
 * per map entry, with this service as the job's target, and _jobdone receives each finished job
 * and passes its text to _callbackfunction on _targetactivity with CallSubDelayed2. Those two
 * statics are shared by every job, so one target and callback serve a whole batch and must be set
 * before the jobs finish. The rest is the service lifecycle: onCreate builds the process BA once,
 * onStartCommand raises service_start now or after the starter is ready, and onDestroy clears the
 * statics.
 */
package com.fentedex.snakesandladders;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/** Downloads texts (a map of name to URL) and hands each to the target activity's callback. */
public class versioncheckdatadownloader extends Service {
    static versioncheckdatadownloader mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return versioncheckdatadownloader.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA outlives the service within the process; only the first create builds it, runs
        // main_2's process globals and loads the subs.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.versioncheckdatadownloader");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.snakesandladders.versioncheckdatadownloader", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise the
        // deferred runnable in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (versioncheckdatadownloader) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old callback is sent on with flags and startId of 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When this returns true, handleStart runs through the runnable; otherwise a
    	// wait-for-layout runnable raises create and start later and then removes itself.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
        }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (versioncheckdatadownloader) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: a killed service is not restarted until it is started again.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (versioncheckdatadownloader) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // A handler that takes a parameter gets the intent, with b4a_internal_intent
            // unwrapped; a null intent gives an uninitialized wrapper.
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
        BA.LogInfo("** Service (versioncheckdatadownloader) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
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
/**
 * Set by callers before _download; each result goes to this target's sub named by
 * _callbackfunction.
 */
public static Object _targetactivity = null;
public static String _callbackfunction = "";
public static String  _download(anywheresoftware.b4a.objects.collections.Map _urls) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
int _i = 0;
try {
{
final int step2 = 1;
// For an empty map the limit is -1 and no job starts; for 2 entries i runs 0 and 1.
final int limit3 = (int) (_urls.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step2 ) {
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The key names the job, the value is its URL.
_job._initialize(processBA,BA.ObjectToString(_urls.GetKeyAt(_i)),versioncheckdatadownloader.getObject());
_job._download(BA.ObjectToString(_urls.GetValueAt(_i)));
 }
};
 } 
       catch (Exception e10) {
			// An exception stops the loop: jobs already started keep running, and the exception is
			// only recorded.
			processBA.setLastException(e10); };
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
// Hides any progress dialog whether the job succeeded or failed.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success) { 
// CallSubDelayed2 delivers the downloaded string to the target's callback when the target can take
// it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_targetactivity,_callbackfunction,(Object)(_job._getstring()));
 }else {
// The callback is not called: the screen keeps what it shows and its cached text.
anywheresoftware.b4a.keywords.Common.Log("Error downloading "+_job._jobname+": "+_job._errormessage);
 };
// Release runs in both branches, so each job's resources are freed once it is handled.
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
