package com.fentedex.snakesandladders;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An exception that a sub leaves uncaught reaches the starter's Application_Error. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
	@Test
	public void uncaughtErrorIsLoggedToTheErrorFileAndTheDefaultHandlingGoesOn() throws Exception {
		// A folder where main_2 expects its database: opening it fails in Activity_Create, uncaught.
		new File(App.app().getFilesDir(), "db.jpg").mkdirs();
		// Taken before the launch; the time written to the log must fall between this and the
		// check.
		long before = System.currentTimeMillis();
		try {
			App.launch();
			fail("the error goes on to the default handling");
		} catch (RuntimeException expected) {
			// the app crashes, as it does without a handler that answers False
		}
		// The error file sits on external storage, with the stack text and the time in epoch
		// milliseconds on its last line.
		String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "sanke_and_ladder_error.txt").toPath()), "UTF-8");
		// split drops trailing empty strings, so the last element is the last non-empty line even
		// if the file ends with a newline.
		String[] lines = log.split("\n");
		assertTrue(log, log.contains("main_2._activity_create"));
		long time = Long.parseLong(lines[lines.length - 1]);
		assertTrue(time >= before && time <= System.currentTimeMillis());
	}
}
