/*
 * Shared helpers for the game, run on the B4A runtime. Coin balance, total score, an ad-free
 * marker and the player name are kept as small files in the app's internal directory. Snakes,
 * ladders, accessory counts and the sound setting live in an SQLite database held by the main
 * module's SQL object, which each database helper opens on demand before querying. The file names
 * come from _process_globals, so it must run before the file helpers; until then the names are
 * empty strings. Many helpers catch exceptions, record them with setLastException on the
 * process-level BA (or on the given BA when that has none) and return a default value instead of
 * throwing.
 */
package com.fentedex.snakesandladders;

import anywheresoftware.b4a.BA;

public class cpublic {
	/**
	 * Static instance through which the static helpers reach other modules' fields, such as the
	 * shared SQL object, the app key, the package name, the typeface and the analytics object.
	 */
	private static cpublic mostCurrent = new cpublic();
	public static Object getObject() {
		// A code module has no instance to hand out, so every call throws.
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Record for one player's score entry. Initialize zeroes the numbers, empties the strings and sets
 * IsInitialized, which B4A code checks to tell a filled record from a fresh one; toString formats
 * the fields through BA.TypeToString.
 */
public static class _scorestructure{
public boolean IsInitialized;
public int id;
public String Name;
public int Score;
public String IP;
public String DeviceID;
public String Token;
public void Initialize() {
IsInitialized = true;
id = 0;
Name = "";
Score = 0;
IP = "";
DeviceID = "";
Token = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public static String _usernamefilename = "";
public static String _sfilenamecoin = "";
public static String _sfilenamenoadd = "";
public static String _sfilescore = "";
/**
 * Plain pair of a sender and a message body, reset by Initialize like the other records here.
 */
public static class _message{
public boolean IsInitialized;
public String Body;
public String From;
public void Initialize() {
IsInitialized = true;
Body = "";
From = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * One row of tblAccessories as built by _getaccessory2, holding the row ID and one count per item
 * column.
 */
public static class _accessories{
public boolean IsInitialized;
public int ID;
public int Hammer;
public int Gard;
public int LuckyDice;
public int KillCompetitor;
public void Initialize() {
IsInitialized = true;
ID = 0;
Hammer = 0;
Gard = 0;
LuckyDice = 0;
KillCompetitor = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Settings for a big-picture notification. Initialize sets the vibration and light arrays to
 * length zero rather than null, so a reader can check their length without a null test.
 */
public static class _notificationbigpicturestructure{
public boolean IsInitialized;
public String BigContentTitle;
public String SummaryText;
public String BigPicture;
public String ContentInfo;
public String ContentText;
public String ContentTitle;
public long[] CustomVibrate;
public int[] SetCustomLight;
public boolean AutoCancel;
public String ID;
public String Action1Title;
public String Action1Tag;
public String Action2Title;
public String Action2Tag;
public String Action3Title;
public String Action3Tag;
public String Ticker;
public int Priority;
public String LargeIcon;
public String sActivity;
public void Initialize() {
IsInitialized = true;
BigContentTitle = "";
SummaryText = "";
BigPicture = "";
ContentInfo = "";
ContentText = "";
ContentTitle = "";
CustomVibrate = new long[0];
SetCustomLight = new int[0];
AutoCancel = false;
ID = "";
Action1Title = "";
Action1Tag = "";
Action2Title = "";
Action2Tag = "";
Action3Title = "";
Action3Tag = "";
Ticker = "";
Priority = 0;
LargeIcon = "";
sActivity = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * One row of tblLedders as built by _getledder; EndPoint is filled from the table's End column,
 * not from a column named EndPoint.
 */
public static class _ledder{
public boolean IsInitialized;
public int ID;
public int Image;
public int Level;
public int Start;
public int EndPoint;
public void Initialize() {
IsInitialized = true;
ID = 0;
Image = 0;
Level = 0;
Start = 0;
EndPoint = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Same shape as _ledder, filled from tblSnakes by _getsnake, so both maps can be handled with the
 * same code.
 */
public static class _snake{
public boolean IsInitialized;
public int ID;
public int Image;
public int Level;
public int Start;
public int EndPoint;
public void Initialize() {
IsInitialized = true;
ID = 0;
Image = 0;
Level = 0;
Start = 0;
EndPoint = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Per-player piece state: colour, position, lives, destination and user identity, plus the same
 * four item counters that _accessories holds.
 */
public static class _bead{
public boolean IsInitialized;
public int Color;
public int Position;
public int Lives;
public int Destination;
public String UserID;
public int Hammer;
public int Gard;
public int LuckyDice;
public int KillCompetitor;
public String Name;
public void Initialize() {
IsInitialized = true;
Color = 0;
Position = 0;
Lives = 0;
Destination = 0;
UserID = "";
Hammer = 0;
Gard = 0;
LuckyDice = 0;
KillCompetitor = 0;
Name = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
public anywheresoftware.b4a.keywords.Common __c = null;
public smdeveloper.magnet.SMMagnetSDKWrapper _smmagnetsdk = null;
/**
 * References to the app's other modules; of these, the helpers below read only _main and _starter.
 */
public com.fentedex.snakesandladders.main_2 _main = null;
public com.fentedex.snakesandladders.selectcolor1 _selectcolor1 = null;
public com.fentedex.snakesandladders.prelocal _prelocal = null;
public com.fentedex.snakesandladders.starter _starter = null;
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
 * Read, add, overwrite: the balance comes from _readcoin, which gives 0 when the file is missing
 * or unreadable. For example a file holding "120" and a price of 30 ends up holding "150", and the
 * method returns True. No lower bound is checked here, unlike _usecoin.
 */
public static boolean  _addcoin(anywheresoftware.b4a.BA _ba,int _price) throws Exception{
int _ncoin = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _write = null;
try {
_ncoin = _readcoin(_ba);
_ncoin = (int) (_ncoin+_price);
_write = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is False, so the file is truncated and holds only the new number, which _readcoin then
// parses as a whole.
_write.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilenamecoin,anywheresoftware.b4a.keywords.Common.False).getObject()));
_write.Write(BA.NumberToString(_ncoin));
_write.Flush();
_write.Close();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Returns the integer in column _accname of the first tblAccessories row, or 0 when the table is
 * empty or the query fails. The column name is joined straight into the SQL text, so the caller
 * must pass an existing column such as Hammer; an unknown name makes ExecQuery throw, and that is
 * caught and gives 0.
 */
public static int  _availableaccessory(anywheresoftware.b4a.BA _ba,String _accname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
try {
// Opens the shared database on first use. A failure here is only recorded; the query below then
// fails and lands in its own catch.
if ((mostCurrent._main._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);};
try {
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The cursor is created before the query runs, so the finally block always has an object to test,
// even when ExecQuery throws before setObject.
_c.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("Select "+_accname+" From tblAccessories")));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
// The value is read before the finally block closes the cursor, so returning from inside the try
// is safe for the result.
if (true) return _c.GetInt(_accname);
 };
 } 
       catch (Exception e15) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e15);}
       finally {
if (_c.IsInitialized()) { 
_c.Close();};
 };
// Reached when the table has no rows or the query threw.
if (true) return (int) (0);
return 0;
}
public static boolean  _checkforinternet(anywheresoftware.b4a.BA _ba) throws Exception{
wifi.MLwifi _wifi1 = null;
_wifi1 = new wifi.MLwifi();
// MLwifi decides reachability; the process-level BA is preferred, as everywhere in this module.
if (true) return _wifi1.isOnLine(_ba.processBA == null ? _ba : _ba.processBA);
return false;
}
// Decrypts a Base64 string with the Triple DES app key
public static String  _de(anywheresoftware.b4a.BA _ba,String _cc) throws Exception{
String _k = "";
anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper _kg = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper _cp = null;
anywheresoftware.b4a.agraham.encryption.Base64 _b64 = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _b = null;
try {
// The key is the main module's app key, Base64-decoded and trimmed; _en derives it the same way,
// so a change to either derivation breaks round trips between them.
_k = _frombase64(_ba,mostCurrent._main._sappkey).trim();
_kg = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper();
_cp = new anywheresoftware.b4a.agraham.encryption.CipherWrapper();
_b64 = new anywheresoftware.b4a.agraham.encryption.Base64();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_cp.Initialize(_frombase64(_ba,""));
_cp.setInitialisationVector(new byte[]{});
_kg.Initialize("DESEDE");
_kg.KeyFromBytes(_bc.StringToBytes(_k,"ASCII"));
// The input is Base64 text, decoded to cipher bytes before decrypting, and the plain bytes are
// read back as UTF-8. Any failure gives "", which callers cannot tell apart from an empty
// plaintext.
_b = _cp.Decrypt(_b64.DecodeStoB(_cc),_kg.getKey(),anywheresoftware.b4a.keywords.Common.True);
if (true) return _bc.StringFromBytes(_b,"UTF8");
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
if (true) return "";
 };
return "";
}
/**
 * Writes the given text as the whole content of the ad-free file. _isregistered later compares the
 * whole file to a string, so the same text must be passed there. On failure it shows a message box
 * with the exception text and returns False.
 */
public static boolean  _doregister(anywheresoftware.b4a.BA _ba,String _sregdate) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wnoads = null;
try {
_wnoads = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_wnoads.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilenamenoadd,anywheresoftware.b4a.keywords.Common.False).getObject()));
_wnoads.Write(_sregdate);
_wnoads.Flush();
_wnoads.Close();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e15) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e15);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),anywheresoftware.b4a.BA.ObjectToCharSequence(""),_ba);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
// Encrypts a string with the Triple DES app key and returns it as Base64
public static String  _en(anywheresoftware.b4a.BA _ba,String _cc) throws Exception{
String _k = "";
anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper _kg = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper _cp = null;
anywheresoftware.b4a.agraham.encryption.Base64 _b64 = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _b = null;
try {
_k = _frombase64(_ba,mostCurrent._main._sappkey).trim();
_kg = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper();
_cp = new anywheresoftware.b4a.agraham.encryption.CipherWrapper();
_b64 = new anywheresoftware.b4a.agraham.encryption.Base64();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_cp.Initialize(_frombase64(_ba,""));
_cp.setInitialisationVector(new byte[]{});
_kg.Initialize("DESEDE");
_kg.KeyFromBytes(_bc.StringToBytes(_k,"ASCII"));
// The plaintext is taken as UTF-8 bytes, and the whole cipher output is Base64-encoded, which is
// the form _de expects as input.
_b = _cp.Encrypt(_bc.StringToBytes(_cc,"UTF8"),_kg.getKey(),anywheresoftware.b4a.keywords.Common.True);
if (true) return _b64.EncodeBtoS(_b,(int) (0),_b.length);
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
if (true) return "";
 };
return "";
}
// Replaces ASCII digits with Arabic-Indic digits
public static String  _farsidigit(anywheresoftware.b4a.BA _ba,String _sinput) throws Exception{
// Each digit is replaced on its own pass. The replacements are not ASCII digits, so a later pass
// never rewrites an earlier result; for example "305" becomes three Arabic-Indic digits in the
// same order, and other characters are left unchanged.
_sinput = _sinput.replace("0",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1632))));
_sinput = _sinput.replace("1",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1633))));
_sinput = _sinput.replace("2",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1634))));
_sinput = _sinput.replace("3",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1635))));
_sinput = _sinput.replace("4",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1636))));
_sinput = _sinput.replace("5",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1637))));
_sinput = _sinput.replace("6",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1638))));
_sinput = _sinput.replace("7",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1639))));
_sinput = _sinput.replace("8",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1640))));
_sinput = _sinput.replace("9",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1641))));
if (true) return _sinput;
return "";
}
/**
 * Decodes Base64 text and reads the bytes as UTF-8; malformed input gives "" instead of an
 * exception.
 */
public static String  _frombase64(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
anywheresoftware.b4a.agraham.encryption.Base64 _b64 = null;
try {
_b64 = new anywheresoftware.b4a.agraham.encryption.Base64();
if (true) return _b64.DecodeStoS(_s,"UTF8");
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
if (true) return "";
 };
return "";
}
/**
 * Calls System.gc through reflection, which only asks the runtime to collect garbage. Errors are
 * recorded, and the result is always "".
 */
public static String  _gc(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector1 = null;
try {
_reflector1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector1.RunStaticMethod("java.lang.System","gc",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);};
return "";
}
/**
 * Builds a map from row ID to an _accessories record for every row of tblAccessories. Keys are
 * boxed int IDs, so lookups need int keys, and a duplicate ID keeps only the later row. An empty
 * table yields an empty, initialized map; a failure is logged and returns the rows added before
 * the error.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getaccessory2(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _i = 0;
cpublic._accessories _a = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
try {
if ((mostCurrent._main._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);};
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
try {
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("Select * From tblAccessories")));
if (_cursor.getRowCount()!=0) { 
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
// Counts i from 0 to rowCount-1 in steps of 1; with 3 rows the positions visited are 0, 1 and 2.
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))  ) {
_cursor.setPosition(_i);
_a = new cpublic._accessories();
_a.Initialize();
_a.ID = _cursor.GetInt("ID");
_a.Hammer = _cursor.GetInt("Hammer");
_a.Gard = _cursor.GetInt("Gard");
_a.LuckyDice = _cursor.GetInt("LuckyDice");
_a.KillCompetitor = _cursor.GetInt("KillCompetitor");
_result.Put((Object)(_a.ID),(Object)(_a));
 }
};
if (true) return _result;
 };
 } 
       catch (Exception e28) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e28);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 }
       finally {
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
if (true) return _result;
return null;
}
/**
 * Asks the PackageManager for the named package with activity details and returns its
 * applicationInfo object, which _getsourcedir reads. There is no try here, so a missing package or
 * any reflection error reaches the caller.
 */
public static Object  _getactivitiesinfo(anywheresoftware.b4a.BA _ba,String _packagename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector1 = null;
_reflector1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector1.Target = (Object)(_reflector1.GetContext(_ba.processBA == null ? _ba : _ba.processBA));
_reflector1.Target = _reflector1.RunMethod("getPackageManager");
// The int flag is passed as decimal text together with the type name "java.lang.int", so the
// reflection helper converts it back to an int argument.
_reflector1.Target = _reflector1.RunMethod3("getPackageInfo",_packagename,"java.lang.String",BA.NumberToString(android.content.pm.PackageManager.GET_ACTIVITIES),"java.lang.int");
if (true) return _reflector1.GetField("applicationInfo");
return null;
}
/**
 * Returns the version code of the main module's package name as text, or "" after logging the
 * exception.
 */
public static String  _getappversioncode(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pmw = null;
try {
_pmw = new anywheresoftware.b4a.phone.PackageManagerWrapper();
if (true) return BA.NumberToString(_pmw.GetVersionCode(mostCurrent._main._packagename));
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
if (true) return "";
 };
return "";
}
/**
 * Same as _getappversioncode but returns the version name string.
 */
public static String  _getappversionname(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pmw = null;
try {
_pmw = new anywheresoftware.b4a.phone.PackageManagerWrapper();
if (true) return _pmw.GetVersionName(mostCurrent._main._packagename);
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
if (true) return "";
 };
return "";
}
// Uses the build serial, falling back to android_id on old devices or when the serial is unknown
public static String  _getdeviceid(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.agraham.reflection.Reflection _rf = null;
String _serial = "";
_phone = new anywheresoftware.b4a.phone.Phone();
_rf = new anywheresoftware.b4a.agraham.reflection.Reflection();
// SDK_INT is read through reflection and compared with GINGERBREAD; devices below that level go
// straight to android_id.
if ((int) (BA.ObjectToNumber(_rf.GetStaticField("android.os.Build$VERSION","SDK_INT")))<android.os.Build.VERSION_CODES.GINGERBREAD) { 
if (true) return _phone.GetSettings("android_id");
 }else {
_serial = BA.ObjectToString(_rf.GetStaticField("android.os.Build","SERIAL"));
// The value is lowercased before comparing, so "UNKNOWN" in any case also falls back to
// android_id.
if (_serial.toLowerCase().equals("unknown")) { 
if (true) return _phone.GetSettings("android_id");
 }else {
if (true) return _serial;
 };
 };
return "";
}
public static String  _getfilename(anywheresoftware.b4a.BA _ba,String _path1) throws Exception{
// Takes the text after the last '/'. "a/b/c.png" gives "c.png"; with no slash lastIndexOf is -1,
// so the start is 0 and the whole string comes back; a trailing slash gives "".
if (true) return _path1.substring((int) (_path1.lastIndexOf("/")+1),_path1.length());
return "";
}
public static String  _getipaddress(anywheresoftware.b4a.BA _ba) throws Exception{
wifi.MLwifi _wifi1 = null;
_wifi1 = new wifi.MLwifi();
// The address comes from MLwifi as text.
if (true) return _wifi1.getIpAddress(_ba.processBA == null ? _ba : _ba.processBA);
return "";
}
/**
 * Builds a map from row ID to a _ledder record for rows of tblLedders that match both the level
 * and the image. No match yields an empty map. A failure is logged and returns whatever rows were
 * added before it, and the cursor is closed in every case.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getledder(anywheresoftware.b4a.BA _ba,int _ilevel,int _iimage) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _i = 0;
cpublic._ledder _l = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
try {
if ((mostCurrent._main._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);};
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
try {
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Both filters are ints formatted as plain numbers, so the WHERE clause compares numeric columns,
// for example Level = 2 and Image = 1.
_cursor.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("Select * From tblLedders where Level = "+BA.NumberToString(_ilevel)+" and Image = "+BA.NumberToString(_iimage))));
if (_cursor.getRowCount()!=0) { 
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))  ) {
_cursor.setPosition(_i);
_l = new cpublic._ledder();
_l.Initialize();
_l.ID = _cursor.GetInt("ID");
_l.Image = _cursor.GetInt("Image");
_l.Level = _cursor.GetInt("Level");
_l.Start = _cursor.GetInt("Start");
_l.EndPoint = _cursor.GetInt("End");
_result.Put((Object)(_l.ID),(Object)(_l));
 }
};
if (true) return _result;
 };
 } 
       catch (Exception e28) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e28);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 }
       finally {
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
if (true) return _result;
return null;
}
/**
 * Same as _getledder but reads tblSnakes into _snake records, again taking EndPoint from the End
 * column.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getsnake(anywheresoftware.b4a.BA _ba,int _ilevel,int _iimage) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _i = 0;
cpublic._snake _s = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
try {
if ((mostCurrent._main._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);};
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
try {
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("Select * From tblSnakes where Level = "+BA.NumberToString(_ilevel)+" and Image = "+BA.NumberToString(_iimage))));
if (_cursor.getRowCount()!=0) { 
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))  ) {
_cursor.setPosition(_i);
_s = new cpublic._snake();
_s.Initialize();
_s.ID = _cursor.GetInt("ID");
_s.Image = _cursor.GetInt("Image");
_s.Level = _cursor.GetInt("Level");
_s.Start = _cursor.GetInt("Start");
_s.EndPoint = _cursor.GetInt("End");
_result.Put((Object)(_s.ID),(Object)(_s));
 }
};
if (true) return _result;
 };
 } 
       catch (Exception e28) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e28);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 }
       finally {
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
if (true) return _result;
return null;
}
/**
 * Returns Sound from the first row of tblSound, or 0 when the table is empty or the read fails.
 * Unlike the accessory helpers, a failure to open the database is logged here as well as recorded.
 */
public static int  _getsoundstate(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
try {
if ((mostCurrent._main._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
try {
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("Select Sound From tblSound")));
if (_cursor.getRowCount()!=0) { 
_cursor.setPosition((int) (0));
if (true) return _cursor.GetInt("Sound");
 };
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 }
       finally {
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
if (true) return (int) (0);
return 0;
}
/**
 * Reads the sourceDir field of the object returned by _getactivitiesinfo, which on Android holds
 * the path of the installed package file; any failure gives "".
 */
public static String  _getsourcedir(anywheresoftware.b4a.BA _ba,Object _appinfo) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector1 = null;
try {
_reflector1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector1.Target = _appinfo;
if (true) return BA.ObjectToString(_reflector1.GetField("sourceDir"));
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
if (true) return "";
 };
return "";
}
/**
 * Initializes the starter module's analytics object only once; later calls do nothing.
 */
public static String  _initanalytics(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._starter._analytics.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._analytics.Initialize();};
return "";
}
/**
 * Loads yekan.ttf from the assets into the main module's typeface on the first call only, so
 * repeated calls do not reload the font.
 */
public static String  _inittypeface(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._main._fyekan.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._fyekan.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("yekan.ttf"));};
return "";
}
/**
 * True only when the ad-free file exists and its entire content equals _sreg exactly, with no
 * trimming or case folding. A missing file or a read error gives False.
 */
public static boolean  _isregistered(anywheresoftware.b4a.BA _ba,String _sreg) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _r = null;
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilenamenoadd)) { 
_r = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_r.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilenamenoadd).getObject()));
if (true) return _r.ReadAll().equals(_sreg);
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean  _isscreenon(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector1 = null;
_reflector1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector1.Target = (Object)(_reflector1.GetContext(_ba.processBA == null ? _ba : _ba.processBA));
// "power" is the service name of PowerManager, whose isScreenOn result is converted to a boolean
// below.
_reflector1.Target = _reflector1.RunMethod2("getSystemService","power","java.lang.String");
if (true) return BA.ObjectToBoolean(_reflector1.RunMethod("isScreenOn"));
return false;
}
/**
 * Sets the four file names used by the coin, ad-free, score and user-name helpers; it has to run
 * once per process before any of them.
 */
public static String  _process_globals() throws Exception{
_usernamefilename = "username.dat";
_sfilenamecoin = "snakeandledder.dat";
_sfilenamenoadd = "snakeandledderful.dat";
_sfilescore = "snakeandledderscore.dat";
return "";
}
/**
 * Parses the whole file as a double and truncates it to an int, so "12.7" gives 12. A missing file
 * gives 0, and text that does not parse throws NumberFormatException, which is caught and also
 * gives 0.
 */
public static int  _readcoin(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _read = null;
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilenamecoin)) { 
_read = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_read.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilenamecoin).getObject()));
if (true) return (int) (Double.parseDouble(_read.ReadAll()));
 }else {
if (true) return (int) (0);
 };
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
if (true) return (int) (0);
 };
return 0;
}
/**
 * Returns the stored total as text, "0" when the file is missing or unreadable; _savescore parses
 * this string back into a number.
 */
public static String  _readscore(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _read = null;
int _nscore = 0;
try {
_nscore = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilescore)) { 
_read = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_read.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilescore).getObject()));
_nscore = (int) (Double.parseDouble(_read.ReadAll()));
 };
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
_nscore = (int) (0);
 };
if (true) return BA.NumberToString(_nscore);
return "";
}
/**
 * Reads the object stored at position 0 by _savename. The result is "" when the file is missing or
 * the read fails.
 */
public static String  _restorename(anywheresoftware.b4a.BA _ba) throws Exception{
String _susername = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_susername = "";
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_usernamefilename)) { 
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_usernamefilename,anywheresoftware.b4a.keywords.Common.False);
_susername = BA.ObjectToString(_raf.ReadObject((long) (0)));
_raf.Close();
 };
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);};
if (true) return _susername;
return "";
}
/**
 * An empty name is ignored. Any other name is trimmed first, so "  Ali  " is stored as "Ali", and
 * a name made only of spaces is stored as "".
 */
public static String  _savename(anywheresoftware.b4a.BA _ba,String _sname) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
if ((_sname).equals("") == false) { 
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_usernamefilename)) { 
// Deleting first means the new file starts at position 0 with no leftover bytes, which is where
// _restorename reads.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_usernamefilename);
 };
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_usernamefilename,anywheresoftware.b4a.keywords.Common.False);
// The name is written compressed at the current position, which is 0 in the freshly created file.
_raf.WriteObject((Object)(_sname.trim()),anywheresoftware.b4a.keywords.Common.True,_raf.CurrentPosition);
_raf.Close();
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);};
 };
return "";
}
/**
 * Adds _nscore to the stored total: with "40" on file and 15 passed in, the file ends up holding
 * "55". _readscore never returns unparseable text, so the parse here does not fail on a missing or
 * corrupt file.
 */
public static boolean  _savescore(anywheresoftware.b4a.BA _ba,int _nscore) throws Exception{
int _currentscore = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _write = null;
try {
_currentscore = (int) (Double.parseDouble(_readscore(_ba)))+_nscore;
_write = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_write.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilescore,anywheresoftware.b4a.keywords.Common.False).getObject()));
_write.Write(BA.NumberToString(_currentscore));
_write.Flush();
_write.Close();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e12) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e12);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _setlinespacing(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _t,double _add,double _mult) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _l = null;
_l = new anywheresoftware.b4a.agraham.reflection.Reflection();
_l.Target = _t.getObject();
_l.RunMethod3("setLineSpacing",BA.NumberToString(_add),"java.lang.float",BA.NumberToString(_mult),"java.lang.float");
return "";
}
/**
 * Applies the same padding to all four sides through View.setPadding, which takes pixel values.
 */
public static String  _setpadding(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view1,int _width) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_view1.getObject());
_jo.RunMethod("setPadding",new Object[]{(Object)(_width),(Object)(_width),(Object)(_width),(Object)(_width)});
return "";
}
/**
 * Same call with a separate value per side, in the order left, top, right, bottom.
 */
public static String  _setpadding2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view1,int _left,int _top,int _right,int _bottom) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_view1.getObject());
_jo.RunMethod("setPadding",new Object[]{(Object)(_left),(Object)(_top),(Object)(_right),(Object)(_bottom)});
return "";
}
/**
 * Inverse of _frombase64: the string is taken as UTF-8 bytes and Base64-encoded, and any failure
 * gives "".
 */
public static String  _tobase64(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
anywheresoftware.b4a.agraham.encryption.Base64 _b64 = null;
try {
_b64 = new anywheresoftware.b4a.agraham.encryption.Base64();
if (true) return _b64.EncodeStoS(_s,"UTF8");
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
if (true) return "";
 };
return "";
}
/**
 * Sets column _accname to _count in the row with ID 1 only. It returns "" on success or the
 * exception message on failure, so callers test the result for "". As in _availableaccessory, the
 * column name is joined into the SQL text and must exist.
 */
public static String  _updateaccessory(anywheresoftware.b4a.BA _ba,String _accname,int _count) throws Exception{
try {
if ((mostCurrent._main._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e30) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e30);};
try {
mostCurrent._main._sql1.ExecNonQuery("Update tblAccessories Set "+_accname+" = "+BA.NumberToString(_count)+" where ID =1");
if (true) return "";
 } 
       catch (Exception e37) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e37);
if (true) return anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage();
 };
return "";
}
/**
 * The UPDATE has no WHERE clause, so every row of tblSound gets the value; _getsoundstate reads
 * the first row. Failures are logged and not reported to the caller.
 */
public static String  _updatesound(anywheresoftware.b4a.BA _ba,int _isound) throws Exception{
try {
if ((mostCurrent._main._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._main._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db.jpg",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
try {
mostCurrent._main._sql1.ExecNonQuery("Update tblSound Set Sound = "+BA.NumberToString(_isound));
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
/**
 * Spends coins only when the balance covers the price. With a balance of 50, a price of 60 returns
 * False and leaves the file unchanged, while a price of 50 writes "0" and returns True. An I/O
 * error also returns False, so callers cannot tell a shortfall from a failed write.
 */
public static boolean  _usecoin(anywheresoftware.b4a.BA _ba,int _price) throws Exception{
int _ncoin = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _write = null;
try {
_ncoin = _readcoin(_ba);
if (_price>_ncoin) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
_ncoin = (int) (_ncoin-_price);
_write = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_write.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_sfilenamecoin,anywheresoftware.b4a.keywords.Common.False).getObject()));
_write.Write(BA.NumberToString(_ncoin));
_write.Flush();
_write.Close();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
}
