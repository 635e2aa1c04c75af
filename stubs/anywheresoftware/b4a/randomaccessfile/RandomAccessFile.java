// Stand-in for B4A's RandomAccessFile (not the maker's code): objects are stored as a length, a
// compressed flag and the B4XSerializator bytes, optionally deflated.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RandomAccessFile {
	private java.io.RandomAccessFile file;
	public long CurrentPosition;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
		CurrentPosition = 0;
	}

	public void WriteObject(Object o, boolean compress, long position) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(compress ? new DeflaterOutputStream(bytes) : bytes);
		B4XSerializator.write(out, o);
		out.close();
		file.seek(position);
		file.writeInt(bytes.size());
		file.writeBoolean(compress);
		file.write(bytes.toByteArray());
		CurrentPosition = file.getFilePointer();
	}

	public Object ReadObject(long position) throws IOException {
		file.seek(position);
		byte[] data = new byte[file.readInt()];
		boolean compressed = file.readBoolean();
		file.readFully(data);
		CurrentPosition = file.getFilePointer();
		InputStream in = new ByteArrayInputStream(data);
		return B4XSerializator.read(new DataInputStream(compressed ? new InflaterInputStream(in) : in));
	}

	public void Close() throws IOException {
		file.close();
	}
}
