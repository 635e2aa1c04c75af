package com.fentedex.snakesandladders;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.MqttAsyncClientWrapper;
import anywheresoftware.b4j.objects.MqttBroker;

import smdeveloper.magnet.SMMagnetSDKWrapper;

public class starter extends  android.app.Service{
	/**
	 * Turns any broadcast into a start of this service. The original intent is kept under
	 * "b4a_internal_intent" so handleStart can unwrap it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy. The static handlers reach other modules through
     * it, so they need a live service instance.
     */
    static starter mostCurrent;
	/**
	 * Created only on the first onCreate of the process and kept across later re-creations of the
	 * service.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.fentedex.snakesandladders", "com.fentedex.snakesandladders.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Runs main_2's process-globals setup by reflection. Any failure is rethrown
                // unchecked, so creation stops there.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the htSubs table that handleStart searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.fentedex.snakesandladders.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raising this event runs _service_create below.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The legacy start callback takes the same path as onStartCommand.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
    		// Layouts are not ready yet: run the create event and the start once they are.
    		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		
		
        // START_NOT_STICKY means Android will not recreate the service by itself after killing it.
        return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    /**
     * Finds the start handler by name. It passes an intent only if the handler takes a parameter,
     * and prefers the wrapped broadcast intent over the service intent.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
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
	
	/**
	 * The destroy event is raised before service and mostCurrent are cleared, so its handler can
	 * still use them.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returns null, so clients cannot bind to this service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public SMMagnetSDKWrapper _smmagnetsdk = null;
/**
 * These module references are never assigned in the code shown here and are always reached through
 * mostCurrent.
 */
public com.fentedex.snakesandladders.main_2 _main = null;
public com.fentedex.snakesandladders.selectcolor1 _selectcolor1 = null;
public com.fentedex.snakesandladders.prelocal _prelocal = null;
public com.fentedex.snakesandladders.cpublic _cpublic = null;
public com.fentedex.snakesandladders.playlocal _playlocal = null;
public com.fentedex.snakesandladders.playvscom _playvscom = null;
public com.fentedex.snakesandladders.otherapps _otherapps = null;
public com.fentedex.snakesandladders.firebasemessaging _firebasemessaging = null;
public com.fentedex.snakesandladders.connection _connection = null;
public com.fentedex.snakesandladders.pushserviceimagedownloader _pushserviceimagedownloader = null;
public com.fentedex.snakesandladders.notificationlauncher _notificationlauncher = null;
public com.fentedex.snakesandladders.versioncheckdatadownloader _versioncheckdatadownloader = null;
public com.fentedex.snakesandladders.imagedownloader _imagedownloader = null;
/**
 * The message and the stack trace are logged in separate try blocks, so a failure in one does not
 * skip the other. It then returns True.
 */
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _towrite = null;
try {
anywheresoftware.b4a.keywords.Common.Log(_error.getMessage());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
try {
anywheresoftware.b4a.keywords.Common.Log(_stacktrace);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 // Append the error, the stack trace and the time to a file on external storage.
try {
_towrite = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The True argument opens the file in append mode, so each error adds to what is already there.
_towrite.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"sanke_and_ladder_error.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
_towrite.WriteLine(_error.getMessage());
_towrite.WriteLine(_stacktrace);
// DateTime.Now is in milliseconds since the epoch, written as a plain number.
_towrite.WriteLine(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_towrite.Flush();
_towrite.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * The broker is only started on the server side. _brokerstarted keeps it from starting twice.
 */
public static MqttBroker _broker = null;
public static MqttAsyncClientWrapper _client = null;
/**
 * The broker TCP port (51042) and the UDP discovery port (51049), set in _process_globals.
 */
public static int _port = 0;
public static int _discoverport = 0;
public static B4XSerializator _serializator = null;
public static boolean _connected = false;
public static boolean _brokerstarted = false;
/**
 * Names announced on "all/connect". Only a non-server device adds to or removes from this list.
 */
public static anywheresoftware.b4a.objects.collections.List _users = null;
public static boolean _isserver = false;
public static String _name = "";
/**
 * The server IP last heard over UDP. It is "" until a packet arrives and again after _disconnect.
 */
public static String _discoveredserver = "";
public static anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _autodiscover = null;
public static anywheresoftware.b4a.objects.Timer _broadcasttimer = null;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
public static String _currentname = "";
/**
 * Picked at random by the client during the handshake and sent to the server on "all/users".
 */
public static int _pattern = 0;
public static int _level = 0;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _analytics = null;
/**
 * The packet buffer is 8192 bytes, so only the slice from offset to offset plus length is copied
 * before it is deserialized. Decode errors are logged and the packet is dropped.
 */
public static String  _autodiscover_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _data = null;
String _name = "";
try { 
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_data = new byte[_packet.getLength()];
_bc.ArrayCopy(_packet.getData(),_packet.getOffset(),_data,(int) (0),_packet.getLength());
_name = BA.ObjectToString(_serializator.ConvertBytesToObject(_data));
// Logs only when the address changes, so the once-a-second broadcasts do not flood the log.
if ((_name).equals(_discoveredserver) == false) {
_discoveredserver = _name;
anywheresoftware.b4a.keywords.Common.Log("Discovered server: "+_discoveredserver);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Fires every 1000 ms, but only on the server, because _connect enables the timer just when
 * _isserver is true. If no broadcast address is found, nothing is sent.
 */
public static String  _broadcasttimer_tick() throws Exception{
String _address = "";
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _p = null;
_address = _getbroadcastaddress();
if ((_address).equals("") == false) {
_p = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_p.Initialize(_serializator.ConvertObjectToBytes(_server.GetMyWifiIP()),_address,_discoverport);
_autodiscover.Send(_p);
 };
return "";
}
/**
 * Handles the result of Connect2. PreLocal's CheckConnection is queued whether or not the
 * connection succeeded.
 */
public static String  _client_connected(boolean _success) throws Exception{
try {
if (_success) { 
_connected = anywheresoftware.b4a.keywords.Common.True;
if (_isserver) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"PreLocal","FillIpAddress",(Object)(mostCurrent._playlocal._server.GetMyWifiIP()));
 };
// With QoS 0, "all/#" matches "all" itself as well as every subtopic, under the MQTT wildcard
// rule. Each device also gets back its own publications.
_client.Subscribe("all/#",(int) (0));
// Announces _currentname, which starts the name and color handshake on the other device.
_client.Publish2("all/connect",_serializator.ConvertObjectToBytes((Object)(_currentname)),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 }else {
_connected = anywheresoftware.b4a.keywords.Common.False;
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,"PreLocal","CheckConnection");
 } 
       catch (Exception e) {
			processBA.setLastException(e);}
return "";
}
/**
 * Disconnected is called only while the PlayLocal activity is in the foreground. The server also
 * stops its broker, so the next _connect starts it again.
 */
public static String  _client_disconnected() throws Exception{
try {
_connected = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._playlocal.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._playlocal.getObject()),"Disconnected");
 };
if (_isserver) { 
_broker.Stop();
_brokerstarted = anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);}
return "";
}
/**
 * Because every device receives its own messages too, each branch checks _isserver so that only
 * the intended side reacts. Every error is logged and swallowed.
 */
public static String  _client_messagearrived(String _topic,byte[] _payload) throws Exception{
String _name = "";
int _index = 0;
String _temp = "";
String _jsontext = "";
try {
if ((_topic).equals("all/connect") || (_topic).equals("all/disconnect")) { 
_name = BA.ObjectToString(_serializator.ConvertBytesToObject(_payload));
if (_isserver==anywheresoftware.b4a.keywords.Common.False) { 
_index = _users.IndexOf((Object)(_name));
// A client adds a name on "all/connect" only if absent and removes it on "all/disconnect" only if
// present, so repeated or unknown names leave the list unchanged.
if ((_topic).equals("all/connect") && _index==-1) { 
_users.Add((Object)(_name));
 };
if (_topic.endsWith("disconnect") && _index>=0) { 
_users.RemoveAt(_index);
 };
// Rnd's upper bound is exclusive, so pattern and level are each 0, 1 or 2.
_pattern = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (3));
_level = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (3));
_temp = "{'Color':"+BA.NumberToString(mostCurrent._selectcolor1._selectedbead.Color)+",'Name':";
// The JSON is built with single quotes and then turned into double quotes; the name is added after
// that as a quoted and escaped JSON string, so any text it holds reads back as the same name.
_jsontext = _temp.replace("'",anywheresoftware.b4a.keywords.Common.QUOTE)+org.json.JSONObject.quote(mostCurrent._selectcolor1._sname)+"}";
// The client sends its color and name, for example {"Color":-65536,"Name":"Ann"}. The server
// answers only on this exact topic string.
_client.Publish("all/clinetcolor",_jsontext.getBytes("UTF8"));
 };
 }else if ((_topic).equals("all/clinetcolor")) { 
if (_isserver) { 
_jsontext = anywheresoftware.b4a.keywords.Common.BytesToString(_payload,(int) (0),_payload.length,"utf8");
// The server replies with its own color. It hands the client's JSON to GetInfo, queued so it runs
// after this event finishes.
_temp = ("{'Color':"+BA.NumberToString(mostCurrent._selectcolor1._selectedbead.Color)+",'Name':").replace("'",anywheresoftware.b4a.keywords.Common.QUOTE)+org.json.JSONObject.quote(mostCurrent._selectcolor1._sname)+"}";
_client.Publish("all/servercolor",_temp.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,starter.getObject(),"GetInfo",(Object)(_jsontext));
 };
 }else if ((_topic).equals("all/servercolor")) { 
if (_isserver==anywheresoftware.b4a.keywords.Common.False) { 
_jsontext = anywheresoftware.b4a.keywords.Common.BytesToString(_payload,(int) (0),_payload.length,"utf8");
// For example, level 2 and pattern 0 give {"Level":2,"Pattern":0}. The server's color JSON then
// goes to GetInfo.
_temp = ("{'Level':"+BA.NumberToString(_level)+",'Pattern':"+BA.NumberToString(_pattern)+"}").replace("'",anywheresoftware.b4a.keywords.Common.QUOTE);
_client.Publish("all/users",_temp.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,starter.getObject(),"GetInfo",(Object)(_jsontext));
 };
 }else if ((_topic).equals("all/users")) { 
// Both devices receive "all/users". The server takes turn 0 and the client turn 1, and both build
// the map from the same level and pattern.
if (_isserver) { 
mostCurrent._playlocal._turn = (int) (0);
 }else {
mostCurrent._playlocal._turn = (int) (1);
 };
_temp = anywheresoftware.b4a.keywords.Common.BytesToString(_payload,(int) (0),_payload.length,"utf8");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._playlocal.getObject()),"InitializeMap",(Object)(_temp));
 }else {
// Every other topic, including plain "all" from _sendmessage, goes straight to PlayLocal. The
// inner try keeps a failure here from reaching the outer log line.
try { 
_temp = anywheresoftware.b4a.keywords.Common.BytesToString(_payload,(int) (0),_payload.length,"utf8");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._playlocal.getObject()),"RecieveInfo",(Object)(_temp));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 };
 } 
 catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
return "";
}
/**
 * A non-server device connects to the address found by discovery. The server connects to its own
 * broker instead.
 */
public static String  _connect(boolean _isserver1) throws Exception{
String _ip = "";
MqttAsyncClientWrapper.MqttConnectOptionsWrapper _opt = null;
_ip = _discoveredserver;
_isserver = _isserver1;
if (_isserver) { 
if (_brokerstarted==anywheresoftware.b4a.keywords.Common.False) { 
_broker.Start();
_brokerstarted = anywheresoftware.b4a.keywords.Common.True;
 };
// The server clears the name list each time it hosts.
_users.Clear();
_ip = "127.0.0.1";
 };
// The timer is set up again on every call, and broadcasting runs only while hosting.
_broadcasttimer.Initialize(processBA,"BroadcastTimer",(long) (1000));
_broadcasttimer.setEnabled(_isserver);
// Closes the previous connection first, so Initialize below starts a fresh client.
if (_connected) { 
_client.Close();
 };
_client.Initialize(processBA,"client","tcp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ip))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_port)),"android"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (10000000))));
_opt = new MqttAsyncClientWrapper.MqttConnectOptionsWrapper();
_opt.Initialize("","");
// If the connection drops, the broker publishes _name on "all/disconnect" for this client.
_opt.SetLastWill("all/disconnect",_serializator.ConvertObjectToBytes((Object)(_name)),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_client.Connect2(_opt.getObject());
return "";
}
/**
 * Wraps the text in a cpublic._message with _name as sender and serializes it with the shared
 * serializator.
 */
public static byte[]  _createmessage(String _message) throws Exception{
cpublic._message _m = null;
_m = new cpublic._message();
_m.Initialize();
_m.From = _name;
_m.Body = _message;
return _serializator.ConvertObjectToBytes((Object)(_m));
}
/**
 * Stops broadcasting and forgets the server. It announces the disconnect before closing, because
 * Publish2 needs the open client.
 */
public static String  _disconnect() throws Exception{
_broadcasttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_discoveredserver = "";
if (_connected) { 
_client.Publish2("all/disconnect",_serializator.ConvertObjectToBytes((Object)(_name)),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_client.Close();
 };
return "";
}
public static String  _getbroadcastaddress() throws Exception{
JavaObject _interfaces = null;
JavaObject _netinterface = null;
anywheresoftware.b4a.objects.collections.List _addresses = null;
JavaObject _ip = null;
Object _broadcast = null;
 // Returns the broadcast address of the first non-loopback interface that has one, or "".
_interfaces = new JavaObject();
_interfaces.setObject(_interfaces.InitializeStatic("java.net.NetworkInterface").RunMethod("getNetworkInterfaces",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Walks every network interface that Java's NetworkInterface reports, in the order given.
while (BA.ObjectToBoolean(_interfaces.RunMethod("hasMoreElements",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))) {
_netinterface = new JavaObject();
_netinterface.setObject(_interfaces.RunMethod("nextElement",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// isLoopback comes back as a Boolean object, so it is compared with False by value.
if ((_netinterface.RunMethod("isLoopback",(Object[])(anywheresoftware.b4a.keywords.Common.Null))).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) {
_addresses = new anywheresoftware.b4a.objects.collections.List();
_addresses.setObject((java.util.List)(_netinterface.RunMethod("getInterfaceAddresses",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_ip = new JavaObject();
int groupLen = _addresses.getSize();
for (int index = 0; index < groupLen; index++) {
_ip.setObject(_addresses.Get(index));
// For IPv6 addresses, InterfaceAddress.getBroadcast returns null, so only IPv4 entries can end the
// search.
_broadcast = _ip.RunMethod("getBroadcast",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
if (_broadcast!= null) { 
 // The address text starts with '/', which is dropped.
return BA.ObjectToString(_broadcast).substring((int) (1));
 };
 }
 };
 }
return "";
}
/**
 * Reads the other side's color and name into the opponent bead and copies the local selection into
 * the player's own bead. On a parse error the fields are left as they were, or only partly set.
 */
public static String  _getinfo(String _jsontext) throws Exception{
JSONParser _parser = null;
Map _map1 = null;
try { 
_parser = new JSONParser();
_parser.Initialize(_jsontext);
_map1 = _parser.NextObject();
mostCurrent._playlocal._opponentbead.Color = (int) (BA.ObjectToNumber(_map1.Get((Object)("Color"))));
mostCurrent._playlocal._opponentbead.Name = BA.ObjectToString(_map1.Get((Object)("Name")));
mostCurrent._playlocal._mybead.Color = mostCurrent._selectcolor1._selectedbead.Color;
mostCurrent._playlocal._mybead.Name = mostCurrent._selectcolor1._selectedbead.Name;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return "";
}
/**
 * Sets the defaults for the whole process. The objects made here are initialized later in
 * _service_create and _connect.
 */
public static String  _process_globals() throws Exception{
_broker = new MqttBroker();
_client = new MqttAsyncClientWrapper();
_port = (int) (51042);
_discoverport = (int) (51049);
_serializator = new B4XSerializator();
_connected = false;
_brokerstarted = false;
_users = new anywheresoftware.b4a.objects.collections.List();
_isserver = false;
_name = "";
_discoveredserver = "";
_autodiscover = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_broadcasttimer = new anywheresoftware.b4a.objects.Timer();
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_currentname = "";
_pattern = 0;
_level = 0;
_analytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
return "";
}
/**
 * Sends raw UTF-8 text on "all", not the _createmessage format. While not connected, the text is
 * dropped without notice.
 */
public static String  _sendmessage(String _message) throws Exception{
try { 
if (_connected) { 
_client.Publish2("all",_message.getBytes("UTF8"),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Asks FirebaseMessaging to subscribe to its topics once the current event ends. It then prepares
 * the broker on _port without starting it, and opens the UDP listener on _discoverport with an
 * 8192-byte buffer.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
try { 
_broker.Initialize("",_port);
_broker.setDebugLog(anywheresoftware.b4a.keywords.Common.False);
_users.Initialize();
_autodiscover.Initialize(processBA,"autodiscover",_discoverport,(int) (8192));
_broadcasttimer.Initialize(processBA,"BroadcastTimer",(long) (1000));
 } 
       catch (Exception e) {
			// If any step fails, it is logged, and the objects after it stay uninitialized.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * The runtime raises these events, but nothing is done in them here.
 */
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
