// Stand-in for the Encryption library's Base64 (not the maker's code), on android.util.Base64.
package anywheresoftware.b4a.agraham.encryption;

import java.io.UnsupportedEncodingException;

public class Base64 {
	public String EncodeStoS(String s, String charset) throws UnsupportedEncodingException {
		return EncodeBtoS(s.getBytes(charset), 0, s.getBytes(charset).length);
	}

	public String EncodeBtoS(byte[] data, int offset, int length) {
		return android.util.Base64.encodeToString(data, offset, length, android.util.Base64.NO_WRAP);
	}

	public byte[] DecodeStoB(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}

	public String DecodeStoS(String s, String charset) throws UnsupportedEncodingException {
		return new String(DecodeStoB(s), charset);
	}
}
