// Stand-in for B4A's Canvas library (not the maker's code): only its Bitmap object is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			InitializeSample(dir, fileName, 0, 0);
		}

		/** Decodes the file, sampled down by powers of two while it stays above the given size. */
		public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) throws IOException {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			decode(dir, fileName, o);
			int sample = 1;
			while (maxWidth > 0 && o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
				sample *= 2;
			o = new BitmapFactory.Options();
			o.inSampleSize = sample;
			Bitmap b = decode(dir, fileName, o);
			if (b == null)
				throw new IOException("Error loading bitmap: " + fileName);
			setObject(b);
		}

		private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) throws IOException {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				return BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}
		}
	}
}
