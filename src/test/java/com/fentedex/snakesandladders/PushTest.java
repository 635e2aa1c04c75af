/*
 * Checks that pushed messages become notifications, using a local HTTP server in place of the
 * image host. For each test, @Before starts a server on a free port. It answers every path ending
 * in .png with the same bundled PNG and counts requests per path in hits. Each test builds an
 * Intent whose extras are the message data and starts the firebasemessaging service with it. It
 * then waits for the one posted notification, read through Robolectric's shadow
 * NotificationManager, and checks its fields, the downloaded files and the pending intents it
 * carries.
 */
package com.fentedex.snakesandladders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import anywheresoftware.b4a.objects.FirebaseMessagingWrapper;

/** Push messages, handed to firebasemessaging as the host hands them; images from a local server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private HttpServer server;
	/**
	 * The server's handler thread writes these counts and the test thread reads them, hence a
	 * concurrent map. JUnit 4 creates a new instance per test method, so counts never carry over.
	 */
	private final ConcurrentHashMap<String, Integer> hits = new ConcurrentHashMap<>();

	@Before
	public void serveImages() throws Exception {
		// The path is relative to the working directory, so the tests must run from the module
		// root. Every .png request gets these same bytes, which is why the tests check hits rather
		// than image content.
		byte[] png = Files.readAllBytes(Paths.get("src/main/assets/bead/bead_0.png"));
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			hits.merge(path, 1, Integer::sum);
			// Only the suffix decides: "/img/big.png" gets 200 with the image, while "/missing"
			// gets 404.
			boolean found = path.endsWith(".png");
			// A length of -1 tells HttpServer there is no body, and png.length sends a fixed
			// Content-Length.
			x.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			// The body stream is closed even for a 404, which ends the exchange.
			try (OutputStream out = x.getResponseBody()) {
				if (found)
					out.write(png);
			}
		});
		// No executor was set, so handlers run on the server's own thread rather than the test
		// thread.
		server.start();
	}

	@After
	public void stop() {
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Hands a message with these data keys and values to the app, as the host does. */
	private static void push(String... data) {
		// The arguments are key, value pairs, and every value is a String, even numbers such as
		// "7". An odd count throws at data[k + 1].
		Intent i = new Intent(App.app(), firebasemessaging.class).setAction(FirebaseMessagingWrapper.ACTION);
		for (int k = 0; k < data.length; k += 2)
			i.putExtra(data[k], data[k + 1]);
		App.app().startService(i);
		App.settle();
	}

	private static ShadowNotificationManager manager() {
		return shadowOf((NotificationManager) App.app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static List<Notification> shown() {
		return manager().getAllNotifications();
	}

	private static Notification waitForNotification() throws InterruptedException {
		// The wait needs at least one notification, and the assertion then rejects a second one
		// posted for the same message.
		App.waitFor("the notification", () -> shown().size() > 0);
		assertEquals(1, shown().size());
		return shown().get(0);
	}

	private static File internal(String name) {
		// Downloaded images are expected here under the last segment of their URL, so
		// "/img/big.png" becomes big.png.
		return new File(App.app().getFilesDir(), name);
	}

	@Test
	public void creatingTheStarterSubscribesToTheAppsTopic() throws Exception {
		App.launch();
		assertTrue(firebasemessaging._fm.topics.contains("snakesandladders"));
	}

	@Test
	public void bigPictureMessageDownloadsEachImageOnceThenShowsItsNotification() throws Exception {
		App.reset();
		// In SetCustomLight, 4294901760 is 0xFFFF0000 read as unsigned; the test compares it with
		// the int literal 0xFFFF0000. Action2 is left out on purpose, so only two actions should
		// appear.
		push("ID", "7", "ContentTitle", "بازی جدید", "ContentText", "متن", "BigContentTitle", "عنوان بزرگ",
				"SummaryText", "خلاصه", "Ticker", "تیکر", "ContentInfo", "اطلاعات", "Priority", "1",
				"BigPicture", url("/img/big.png"), "LargeIcon", url("/icon.png"),
				"CustomVibrate", "0,300,200,300", "SetCustomLight", "4294901760,500,1000",
				"Action1Title", "بازی", "Action1Tag", "play", "Action3Title", "نظر", "Action3Tag", "rate",
				"sActivity", "SelectColor1");
		Notification n = waitForNotification();
		// The notification id comes from the ID extra, here 7.
		assertSame(n, manager().getNotification(7));
		// Each image URL is requested exactly once.
		assertEquals(Integer.valueOf(1), hits.get("/img/big.png"));
		assertEquals(Integer.valueOf(1), hits.get("/icon.png"));
		assertTrue(internal("big.png").exists());
		assertTrue(internal("icon.png").exists());
		// No noticication.dat may remain in the files directory once the notification is shown.
		assertFalse(internal("noticication.dat").exists());

		assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
		assertEquals("عنوان بزرگ", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
		assertEquals("خلاصه", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		assertEquals("بازی جدید", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("متن", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("تیکر", n.tickerText.toString());
		assertEquals("اطلاعات", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertEquals(1, n.priority);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Because CustomVibrate and SetCustomLight are given, the default vibrate and light flags
		// must be cleared.
		assertEquals(0, n.defaults & (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS));
		assertArrayEquals(new long[] {0, 300, 200, 300}, n.vibrate);
		assertEquals(0xFFFF0000, n.ledARGB);
		assertEquals(500, n.ledOnMS);
		assertEquals(1000, n.ledOffMS);
		assertNotNull(n.getLargeIcon());

		// The missing Action2 is skipped, so actions[1] is the Action3 entry, tagged rate.
		assertEquals(2, n.actions.length);
		assertEquals("بازی", n.actions[0].title.toString());
		n.actions[1].actionIntent.send();
		App.next();
		assertEquals("rate", notificationlauncher._tag);
		// The content intent opens the activity named by sActivity; SelectColor1 resolves to the
		// selectcolor1 class.
		n.contentIntent.send();
		assertEquals(selectcolor1.class.getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void messageWithALargeIconAndNoBigPictureShowsBigText() throws Exception {
		App.reset();
		// With a LargeIcon but no BigPicture, big-text style is used and ContentText becomes the
		// big text.
		push("ID", "3", "ContentTitle", "سلام", "ContentText", "متن بلند", "BigContentTitle", "عنوان",
				"LargeIcon", url("/icon.png"));
		Notification n = waitForNotification();
		assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals("متن بلند", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals("عنوان", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
		assertNotNull(n.getLargeIcon());
		// With no custom vibrate or light given, both defaults are set.
		assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, n.defaults & (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS));
		// Without Action keys or sActivity, the notification has neither actions nor a content
		// intent.
		assertNull(n.actions);
		assertNull(n.contentIntent);
	}

	@Test
	public void failedDownloadShowsNothingAndTheNextMessageWorks() throws Exception {
		App.reset();
		push("ID", "1", "ContentTitle", "اول", "BigPicture", url("/missing"));
		// The wait ends only after the server has seen the 404 request and the downloader has no
		// tasks left, so the check for no notification runs after the failure has been handled.
		App.waitFor("the failed download", () -> hits.containsKey("/missing") && pushserviceimagedownloader._ongoingtasks.getSize() == 0);
		App.settle();
		assertEquals(0, shown().size());

		// A second message after the failure must still download its image and post its
		// notification.
		push("ID", "2", "ContentTitle", "دوم", "BigPicture", url("/big.png"));
		Notification n = waitForNotification();
		assertEquals("دوم", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
