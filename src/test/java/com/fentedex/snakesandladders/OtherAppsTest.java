/*
 * Tests the other-apps list opened from main_2. With no network it shows a cached list or the
 * bundled one; online it downloads the list and icons over HTTPS and caches them in the app's
 * files directory. The test runs a local HttpsServer that serves the files map and counts requests
 * in hits, plus a small CONNECT proxy. The system proxy properties send the app's HTTPS requests
 * through that proxy to the server, whatever host they name. certificate builds one key pair for
 * the class, used by both the server and the default HttpsURLConnection socket factory so the
 * handshake verifies. serve and stop set up and then restore the proxy properties and the socket
 * factory around each test.
 */
package com.fentedex.snakesandladders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other-apps screen, opened from main_2's menu; its host reaches an HTTPS server of the test
 * through the proxy settings, with a certificate for that host that the test makes and trusts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OtherAppsTest {
	/**
	 * System properties the test overrides; their earlier values are kept in saved at the same
	 * index.
	 */
	private static final String[] PROXY = {"https.proxyHost", "https.proxyPort", "http.nonProxyHosts"};
	/**
	 * Built once for the class and shared by the server and the client socket factory.
	 */
	private static SSLContext tls;
	private final String[] saved = new String[PROXY.length];
	private SSLSocketFactory savedFactory;
	/** What the server answers by path (none: 404), and how often each path was asked for. */
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * Requests counted per path, including those answered with 404.
	 */
	private final Map<String, Integer> hits = new ConcurrentHashMap<>();
	private HttpsServer server;
	private ServerSocket proxy;

	/** A key and certificate for apps.example from the JDK's keytool, trusted by this JVM's downloads. */
	@BeforeClass
	public static void certificate() throws Exception {
		// The store goes in a new temp directory, so keytool never meets an existing alias.
		File store = new File(Files.createTempDirectory("tls").toFile(), "apps.p12");
		// The SAN entry matters because hostname verification checks the subject alternative name
		// for apps.example.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
				store.getPath(), "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=apps.example", "-ext",
				"SAN=dns:apps.example", "-validity", "2").inheritIO().start();
		// A non-zero keytool exit fails the setup here instead of later during a handshake.
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, "secret".toCharArray());
		}
		KeyManagerFactory k = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		k.init(keys, "secret".toCharArray());
		TrustManagerFactory t = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same store serves as the trust store, so the self-signed certificate is trusted.
		t.init(keys);
		tls = SSLContext.getInstance("TLS");
		tls.init(k.getKeyManagers(), t.getTrustManagers(), null);
	}

	/** The proxy: each CONNECT becomes a tunnel to the server, whatever host it names. */
	private void tunnel(int port) {
		try {
			while (true) {
				// Each accepted connection gets its own thread; accept throwing once the socket is
				// closed ends the loop.
				Socket client = proxy.accept();
				new Thread(() -> {
					// The CONNECT target is ignored; every tunnel goes to the local server's port.
					try (Socket c = client; Socket s = new Socket("127.0.0.1", port)) {
						InputStream in = c.getInputStream();
						// the request line and headers, up to the empty line
						for (int n = 0, b; n < 4 && (b = in.read()) >= 0;)
							n = b == '\r' || b == '\n' ? n + 1 : 0;
						// The 200 reply tells the client the tunnel is open, and TLS then flows
						// through unchanged.
						c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
						new Thread(() -> {
							try {
								// This thread copies client to server while the outer one copies
								// server to client; when the outer copy ends, try-with-resources
								// closes both sockets.
								in.transferTo(s.getOutputStream());
							} catch (IOException closed) {
								// the tunnel ends
							}
						}).start();
						s.getInputStream().transferTo(c.getOutputStream());
					} catch (IOException noServer) {
						// the client's connection closes
					}
				}).start();
			}
		} catch (IOException closed) {
			// the proxy stops
		}
	}

	@Before
	public void serve() throws Exception {
		// Port 0 picks a free port, which the proxy reads below.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			// Counted before the lookup, so missing files count as well.
			hits.merge(path, 1, Integer::sum);
			byte[] body = files.get(path);
			// A length of -1 sends the 404 with no body.
			x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = x.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
		int port = server.getAddress().getPort();
		// Bound to loopback only, on a free port that https.proxyPort then names.
		proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> tunnel(port)).start();
		// Saved so stop can restore this JVM-wide default after the test.
		savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		for (int i = 0; i < PROXY.length; i++)
			saved[i] = System.getProperty(PROXY[i]);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		// Cleared so that no host is left out of proxying by a value set elsewhere.
		System.setProperty("http.nonProxyHosts", "");
	}

	@After
	public void stop() throws IOException {
		server.stop(0);
		proxy.close();
		HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
		// A property that was unset before is cleared again, because System.setProperty rejects a
		// null value.
		for (int i = 0; i < PROXY.length; i++)
			if (saved[i] == null)
				System.clearProperty(PROXY[i]);
			else
				System.setProperty(PROXY[i], saved[i]);
	}

	private static void offline() {
		// With no active network the screen makes no request, as the zero hit count in the offline
		// test shows.
		shadowOf((ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Opens main_2, taps its other-apps button and opens the screen it starts. */
	private static otherapps open() throws Exception {
		// main_2's layout is the first child of the content view; the other-apps entry is the
		// Button tagged 3.
		ViewGroup layout = (ViewGroup) ((ViewGroup) App.launch().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (Integer.valueOf(3).equals(layout.getChildAt(i).getTag()) && layout.getChildAt(i) instanceof Button)
				layout.getChildAt(i).performClick();
		App.settle();
		return (otherapps) App.next();
	}

	/** The views of the list, in order, of the given kind. */
	private static <T extends View> List<T> views(otherapps o, Class<T> kind) {
		List<T> found = new ArrayList<>();
		// Walks the scroll view's inner panel, so only the list's own views are collected, in
		// layout order.
		collect(o._svholder.getPanel().getObject(), kind, found);
		return found;
	}

	private static <T extends View> void collect(View v, Class<T> kind, List<T> found) {
		if (kind.isInstance(v))
			found.add(kind.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), kind, found);
	}

	private static List<String> texts(otherapps o) {
		List<String> t = new ArrayList<>();
		for (TextView v : views(o, TextView.class))
			t.add(v.getText().toString());
		return t;
	}

	private static Bitmap icon(ImageView v) {
		// Icons are set as background drawables; null means no icon has been set.
		return v.getBackground() == null ? null : ((BitmapDrawable) v.getBackground()).getBitmap();
	}

	private static Bitmap asset(String name) throws Exception {
		return BitmapFactory.decodeStream(App.app().getAssets().open(name));
	}

	private static byte[] png(int color) {
		// A solid-colour image, so comparisons depend only on the colour.
		Bitmap b = Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static Bitmap decoded(int color) {
		// Decodes the same PNG bytes the server sends, for comparison with what the app shows.
		return BitmapFactory.decodeByteArray(png(color), 0, png(color).length);
	}

	private static String app(int id, String title, String icon) {
		// One list entry as JSON; the icon URL points under /icons on apps.example and the link is
		// /app/ followed by the id.
		return "{\"ID\":\"" + id + "\",\"Title\":\"" + title + "\",\"Desc\":\"توضیح " + title + "\",\"Link\":\"https://apps.example/app/"
				+ id + "\",\"Icon\":\"https://apps.example/icons/" + icon + "\"}";
	}

	private static File internal(String name) {
		// The app's internal files directory, where the list and icons are cached.
		return new File(App.app().getFilesDir(), name);
	}

	private static final String LINK = "دریافت برنامه";

	@Test
	public void offlineWithNothingCachedShowsTheBundledList() throws Exception {
		offline();
		otherapps o = open();
		// Offline with no cache, the screen shows two bundled entries with their asset icons, and
		// no request reaches the server.
		assertEquals(List.of("جدول کلمات", LINK, "بازی جدول کلمات فارسی با صدها مرحله.",
				"حافظه تصویری", LINK, "تمرین حافظه با کارت های تصویری."), texts(o));
		List<ImageView> icons = views(o, ImageView.class);
		assertTrue(icon(icons.get(0)).sameAs(asset("setting/my_app_1.png")));
		assertTrue(icon(icons.get(1)).sameAs(asset("setting/my_app_2.png")));
		assertEquals(0, hits.size());
	}

	@Test
	public void offlineWithACachedListShowsItWithDownloadedIconsFirst() throws Exception {
		// Three cached entries: id 1 has its icon in the files directory, id 2 falls back to a
		// bundled asset, and id 7 has neither and gets the placeholder.
		Files.writeString(internal("rgn_mobile_apps.txt").toPath(),
				"[" + app(1, "یک", "got.png") + "," + app(2, "دو", "lost.png") + "," + app(7, "هفت", "lost.png") + "]");
		Files.write(internal("got.png").toPath(), png(Color.RED));
		offline();
		otherapps o = open();
		assertEquals(List.of("یک", LINK, "توضیح یک", "دو", LINK, "توضیح دو", "هفت", LINK, "توضیح هفت"), texts(o));
		List<ImageView> icons = views(o, ImageView.class);
		assertTrue("downloaded before bundled", icon(icons.get(0)).sameAs(decoded(Color.RED)));
		assertTrue(icon(icons.get(1)).sameAs(asset("setting/my_app_2.png")));
		assertTrue("no icon at all", icon(icons.get(2)).sameAs(asset("setting/noimage.png")));
	}

	@Test
	public void onlineDownloadsCachesAndShowsTheListThenEachIconOnce() throws Exception {
		// Both entries share one icon URL, so the icon is fetched once and cached as same.png.
		String list = "[" + app(3, "یک", "same.png") + "," + app(4, "دو", "same.png") + "]";
		files.put("/rgn_mobile_apps.txt", list.getBytes(StandardCharsets.UTF_8));
		files.put("/icons/same.png", png(Color.BLUE));
		otherapps o = open();
		// The wait ends when both icons are in place and no progress bar is left.
		App.waitFor("icons", () -> views(o, ImageView.class).size() == 2 && views(o, ProgressBar.class).isEmpty());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog);
		// The progress dialog is dismissed once the list has loaded.
		assertFalse(wait.isShowing());
		assertEquals(List.of("یک", LINK, "توضیح یک", "دو", LINK, "توضیح دو"), texts(o));
		assertEquals(list, Files.readString(internal("rgn_mobile_apps.txt").toPath()));
		assertArrayEquals(png(Color.BLUE), Files.readAllBytes(internal("same.png").toPath()));
		Bitmap blue = decoded(Color.BLUE);
		for (ImageView v : views(o, ImageView.class))
			assertTrue(icon(v).sameAs(blue));
		assertEquals(Integer.valueOf(1), hits.get("/icons/same.png"));

		// The second visit, offline, reads the cached list and icons, so the list is still
		// requested only once.
		App.back();
		offline();
		otherapps later = open();
		assertEquals(texts(o), texts(later));
		for (ImageView v : views(later, ImageView.class))
			assertTrue(icon(v).sameAs(blue));
		assertEquals(Integer.valueOf(1), hits.get("/rgn_mobile_apps.txt"));
	}

	@Test
	public void aFailedListDownloadHidesTheDialogAndKeepsScreenAndCache() throws Exception {
		String cached = "[" + app(1, "قدیمی", "x.png") + "]";
		Files.writeString(internal("rgn_mobile_apps.txt").toPath(), cached);
		// The first attempt gets a 404 from the running server and the second finds the server
		// stopped; both leave the cache untouched and the list empty.
		for (int attempt = 0; attempt < 2; attempt++) {
			if (attempt == 1)
				server.stop(0);
			otherapps o = open();
			App.waitFor("the dialog to hide", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
			App.settle();
			// One more dialog is shown per attempt, each hidden after the failure.
			assertEquals(attempt + 1, ShadowDialog.getShownDialogs().size());
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			assertEquals("screen as it was", 0, o._svholder.getPanel().getObject().getChildCount());
			assertEquals(cached, Files.readString(internal("rgn_mobile_apps.txt").toPath()));
		}
		assertEquals("an error status, then no server", Integer.valueOf(1), hits.get("/rgn_mobile_apps.txt"));
	}

	@Test
	public void aFailedIconKeepsItsPlaceholder() throws Exception {
		files.put("/rgn_mobile_apps.txt", ("[" + app(3, "یک", "gone.png") + "," + app(4, "دو", "here.png") + "]").getBytes(StandardCharsets.UTF_8));
		files.put("/icons/here.png", png(Color.GREEN));
		otherapps o = open();
		// Waits until the list and both icon requests have been made and the downloader has no
		// task left.
		App.waitFor("the icons", () -> hits.size() == 3 && imagedownloader._ongoingtasks.getSize() == 0);
		List<ImageView> icons = views(o, ImageView.class);
		// The missing icon gets no background, its spinner stays beside it, and no file is written
		// for it.
		assertNull(icon(icons.get(0)));
		List<ProgressBar> spinners = views(o, ProgressBar.class);
		assertEquals(1, spinners.size());
		assertSame("its spinner stays", icons.get(0).getParent(), spinners.get(0).getParent());
		assertFalse(internal("gone.png").exists());
		assertTrue(icon(icons.get(1)).sameAs(decoded(Color.GREEN)));
	}

	@Test
	public void tappingALinkLabelOrIconOpensTheAppsLink() throws Exception {
		offline();
		otherapps o = open();
		// The fifth text is the second entry's link label and the first image is the first entry's
		// icon, so the taps open the links of apps 2 and then 1.
		View[] taps = {views(o, TextView.class).get(4), views(o, ImageView.class).get(0)};
		for (int t = 0; t < 2; t++) {
			taps[t].performClick();
			App.settle();
			// getNextStartedActivity consumes the intent, so each pass checks only the tap it just
			// made.
			Intent i = shadowOf(App.app()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("https://apps.example/app/" + (2 - t), i.getDataString());
		}
	}
}
