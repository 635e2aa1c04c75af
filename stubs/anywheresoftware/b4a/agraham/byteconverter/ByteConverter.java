// Stand-in for the ByteConverter library (not the maker's code).
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
	public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}

	public byte[] StringToBytes(String s, String charset) throws UnsupportedEncodingException {
		return s.getBytes(charset);
	}

	public String StringFromBytes(byte[] data, String charset) throws UnsupportedEncodingException {
		return new String(data, charset);
	}
}
