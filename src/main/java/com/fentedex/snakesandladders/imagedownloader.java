/*
 * Loads remote images into image views as an Android service. _download records each view against
 * its URL in _tasks and starts one HTTP job per URL not already in flight. Each job uses its URL
 * as the job name and this class as the target, so every finished job comes back to _jobdone.
 * _jobdone saves the body to an internal file named by cpublic._getfilename. It then draws the
 * image, sampled, as the background of every view waiting on that URL and removes progress bars
 * from each view's parent. Both maps are static: _process_globals creates them and _service_create
 * initializes them, so those must run before any download.
 */
package com.fentedex.snakesandladders;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/** Downloads images (a map of image view to URL), saves them and puts each on its view. */
public class imagedownloader extends Service {
    static imagedownloader mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return imagedownloader.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first instance per process builds processBA and runs every module's process
        // globals, which create _tasks and _ongoingtasks; later instances reuse them.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.imagedownloader");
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.snakesandladders.imagedownloader", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (imagedownloader) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper does not take the start, create and start are queued together via
    	// addWaitForLayout, so service_create runs first.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
        }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (imagedownloader) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (imagedownloader) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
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
        BA.LogInfo("** Service (imagedownloader) Destroy **");
		// The static maps outlive the instance, but the next creation's service_create
		// re-initializes both, dropping any tasks recorded before.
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
 * Maps an ImageView to the URL it should show. A view passed again with another URL has its entry
 * overwritten, so only its latest URL updates it.
 */
public static anywheresoftware.b4a.objects.collections.Map _tasks = null;
/**
 * Used as a set of URLs being downloaded; the values are always "".
 */
public static anywheresoftware.b4a.objects.collections.Map _ongoingtasks = null;
public static Object _parent = null;
public static anywheresoftware.b4a.keywords.LayoutValues _layoutval = null;
public static String  _download(anywheresoftware.b4a.objects.collections.Map _imageviewsmap) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
int _i = 0;
String _url = "";
// An exception anywhere in the loop is stored as the last exception and ends the loop, so entries
// after the failing one are neither recorded nor downloaded.
try {
{
final int step4 = 1;
final int limit5 = (int) (_imageviewsmap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step4 ) {
// Each view is recorded before the in-flight check, so a view whose URL is already downloading is
// still updated when that job ends. For example, views A and B on the same URL u give two task
// entries and a single job.
_tasks.Put(_imageviewsmap.GetKeyAt(_i),_imageviewsmap.GetValueAt(_i));
_url = BA.ObjectToString(_imageviewsmap.GetValueAt(_i));
// Each URL is downloaded only once, even if several image views show it
if (_ongoingtasks.ContainsKey((Object)(_url))==anywheresoftware.b4a.keywords.Common.False) { 
_ongoingtasks.Put((Object)(_url),(Object)(""));
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The URL is also the job name, which _jobdone uses to find the views waiting for it.
_job._initialize(processBA,_url,imagedownloader.getObject());
_job._download(_url);
 };
 }
};
 } 
       catch (Exception e20) {
			processBA.setLastException(e20); };
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _filename = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _i = 0;
int _j = 0;
// The URL is removed first, on success or failure, so a later _download of the same URL starts a
// fresh job.
_ongoingtasks.Remove((Object)(_job._jobname));
if (_job._success) { 
try {
// A download that is not an image ends here, before it is saved
_job._getbitmap();
_filename = cpublic._getfilename(processBA,_job._jobname);
// Opened without append, so an earlier file of the same name is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,anywheresoftware.b4a.keywords.Common.False);
try {
// The whole response stream is copied, and the output is closed in finally even if the copy
// throws.
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
 } 
       finally {
_out.Close();
 };
{
final int step14 = 1;
final int limit15 = (int) (_tasks.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step14 ) {
if (BA.ObjectToString(_tasks.GetValueAt(_i)).equals(_job._jobname)) { 
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.setObject((android.widget.ImageView)(_tasks.GetKeyAt(_i)));
// The saved file is decoded with LoadBitmapSample toward half the device layout width and height,
// rather than at full size.
_iv.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,(int) (_layoutval.Width/(double)2),(int) (_layoutval.Height/(double)2)).getObject()));
// The icon's spinner shares its panel
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_iv.getObject());
// getParent is reached through reflection and cast to a B4A panel layout. A view whose parent is
// another type throws here, and the catch below stores the exception.
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (anywheresoftware.b4a.BALayout)(_r.RunMethod("getParent")));
// Walks the children from last to first, so removing one does not shift the indices still to be
// visited.
for (_j = (int) (_pnl.getNumberOfViews()-1) ;_j >= 0 ;_j = _j - 1 ) {
if (_pnl.GetView(_j).getObject() instanceof android.widget.ProgressBar) { 
_pnl.GetView(_j).RemoveView();
 };
 }
 };
 }
};
 } 
       catch (Exception e40) {
			// Any failure in this block, such as a body that does not decode, is only stored.
			// Views not yet reached keep their current image and progress bar.
			processBA.setLastException(e40); };
 }else {
// A failed icon keeps its placeholder
anywheresoftware.b4a.keywords.Common.Log("Error downloading image: "+_job._jobname+": "+_job._errormessage);
 };
// The job is released on every path, after both success and failure.
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_tasks = new anywheresoftware.b4a.objects.collections.Map();
// Only the wrappers are created here; they become usable maps when _service_create initializes
// them.
_ongoingtasks = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _service_create() throws Exception{
_tasks.Initialize();
_ongoingtasks.Initialize();
return "";
}
}
