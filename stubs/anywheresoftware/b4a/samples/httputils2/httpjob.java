// Stand-in for HttpUtils2's HttpJob (not the maker's code): downloads on a background thread with
// HttpURLConnection, then calls JobDone(job) on the target as CallSubDelayed2 does.
package anywheresoftware.b4a.samples.httputils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	private BA ba;
	private Object target;
	/**
	 * The whole response is held in memory in this array. HttpUtils2 keeps it in a temporary file
	 * instead, which its Release deletes.
	 */
	private byte[] response;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		this.target = target;
		return "";
	}

	public String _download(final String link) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
					c.setConnectTimeout(30000);
					c.setReadTimeout(30000);
					if (c.getResponseCode() / 100 != 2)
						throw new IOException(c.getResponseCode() + " " + c.getResponseMessage());
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					InputStream in = c.getInputStream();
					File.Copy2(in, out);
					in.close();
					response = out.toByteArray();
					_success = true;
				} catch (IOException e) {
					_errormessage = e.toString();
					_success = false;
				}
				try {
					Common.CallSubDelayed2(ba, target, "JobDone", httpjob.this);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
		}).start();
		return "";
	}

	public String _getstring() {
		return new String(response, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		in.setObject(new ByteArrayInputStream(response));
		return in;
	}

	public Bitmap _getbitmap() throws IOException {
		Bitmap b = BitmapFactory.decodeByteArray(response, 0, response.length);
		if (b == null)
			throw new IOException("Not an image: " + _jobname);
		return b;
	}

	public String _release() {
		response = null;
		return "";
	}
}
