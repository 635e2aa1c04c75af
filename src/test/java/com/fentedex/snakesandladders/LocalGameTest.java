/*
 * Drives the two-player Wi-Fi mode end to end. The app acts as one device, moving through main_2,
 * selectcolor1, prelocal and playlocal. The test acts as the other device, using Paho clients, its
 * own MqttBroker when the app joins, and a UDP socket for address discovery. The helpers build the
 * flow in steps: openPreLocal reaches the lobby, host and join connect, hostAndPlay finishes the
 * colour and board handshake, and board opens the play screen directly with no network. The last
 * payload the test's clients see on each topic is kept in got for later checks. close stops the
 * starter's timer, sockets, client and broker and every peer resource, so ports 51042 and 51049
 * are free for the next test.
 */
package com.fentedex.snakesandladders;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;

import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.MqttBroker;

/**
 * Two players on one Wi-Fi. The app is one device; the test plays the other one with its own MQTT
 * client (and broker when the app joins) and its own discovery socket, inside the test JVM's LAN
 * (10.99.0.1 on lan0).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalGameTest {
	/**
	 * Address given to the shadow Wi-Fi connection; the app reports it as its own, and the test's
	 * clients and broadcasts use it.
	 */
	private static final String LAN = "10.99.0.1";
	/**
	 * Encodes and decodes the payloads that carry serialised objects instead of JSON, such as
	 * all/connect, all/disconnect and the discovery announcement.
	 */
	private final B4XSerializator serializator = new B4XSerializator();
	/** The last payload the other device received on each topic. */
	private final ConcurrentHashMap<String, byte[]> got = new ConcurrentHashMap<>();
	/**
	 * Every peer client made, kept so close can disconnect and release them all.
	 */
	private final ArrayList<MqttClient> peers = new ArrayList<>();
	/**
	 * Broker run by the test only when the app joins; it stays null otherwise.
	 */
	private MqttBroker peerBroker;
	/**
	 * Discovery socket, used to send the announcement when the app joins or to receive the host's
	 * broadcast.
	 */
	private DatagramSocket udp;
	/** The name the player types on the colour screen. */
	private static String typed;

	@Before
	public void wifi() throws Exception {
		// Reset in each test because typed is static; tests that need a comma and space in the
		// name override it before opening the lobby.
		typed = "Sara";
		// Robolectric's WifiManager reports this connection info, which gives the app its LAN
		// address.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName(LAN));
		shadowOf((WifiManager) App.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	@After
	public void close() throws Exception {
		// The starter's networking fields are only set once a test has started networking; a null
		// timer means there is nothing of the app's to stop.
		if (starter._broadcasttimer != null) {
			starter._broadcasttimer.setEnabled(false);
			starter._autodiscover.Close();
			if (starter._client.IsInitialized())
				starter._client.Close();
			starter._broker.Stop();
		}
		for (MqttClient c : peers) {
			if (c.isConnected())
				c.disconnect();
			c.close();
		}
		if (peerBroker != null)
			peerBroker.Stop();
		if (udp != null)
			udp.close();
	}

	/** main_2's Wi-Fi entry, then Play on the colour screen with a name: prelocal. */
	private static prelocal openPreLocal() throws Exception {
		// The first child of the content view is main_2's layout; the Wi-Fi entry is its child
		// tagged 1.
		ViewGroup menu = (ViewGroup) ((ViewGroup) App.launch().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < menu.getChildCount(); i++)
			if (Integer.valueOf(1).equals(menu.getChildAt(i).getTag()))
				menu.getChildAt(i).performClick();
		App.settle();
		selectcolor1 s = (selectcolor1) App.next();
		// The name typed here is what the other device receives; spaces come out as underscores,
		// so Sara, Ali is sent as Sara,_Ali.
		s._edtname.setText(typed);
		s._btplay.getObject().performClick();
		App.settle();
		return (prelocal) App.next();
	}

	/** The other device's MQTT client, listening on all/#. */
	private MqttClient peer(String server, String id) throws Exception {
		// Port 51042 is the MQTT port the app's broker listens on and the app's client dials.
		MqttClient c = new MqttClient("tcp://" + server + ":51042", id, new MemoryPersistence());
		peers.add(c);
		c.connect();
		// Moquette 0.17 takes a client as connected only once its CONNACK has gone out, and drops one
		// whose SUBSCRIBE comes sooner.
		Thread.sleep(100);
		// Only the last payload per topic is kept; a later message on the same topic overwrites
		// the earlier one.
		c.subscribe("all/#", 0, (topic, m) -> got.put(topic, m.getPayload()));
		return c;
	}

	private String text(String topic) {
		// This throws NullPointerException if nothing has arrived on the topic yet, so callers
		// wait for the key first.
		return new String(got.get(topic), UTF_8);
	}

	/** Create on prelocal: the app hosts and its client connects. */
	private static prelocal host() throws Exception {
		prelocal p = openPreLocal();
		// Create starts the app's broker and client; the wait ends once the starter flags the
		// client as connected.
		p._btcreate.getObject().performClick();
		App.waitFor("the app's client", () -> starter._connected);
		App.settle();
		return p;
	}

	/** The app hosts, the other device joins and picks the board: both open the play screen. */
	private playlocal hostAndPlay(int level, int pattern) throws Exception {
		host();
		MqttClient c = peer(LAN, "peer");
		// Handshake from the joining side: announce the name, send a JSON colour (4), wait for the
		// host's own colour on all/servercolor, then choose the board, which makes the host open
		// playlocal.
		c.publish("all/connect", serializator.ConvertObjectToBytes("Reza"), 0, false);
		c.publish("all/clinetcolor", "{\"Color\":4,\"Name\":\"Reza\"}".getBytes(UTF_8), 0, false);
		App.waitFor("the host's colour", () -> got.containsKey("all/servercolor"));
		c.publish("all/users", ("{\"Level\":" + level + ",\"Pattern\":" + pattern + "}").getBytes(UTF_8), 0, false);
		// peekNextStartedActivity becomes non-null once the app has started the play screen,
		// without consuming the intent, so App.next can still open it.
		App.waitFor("the play screen", () -> shadowOf(App.app()).peekNextStartedActivity() != null);
		return (playlocal) App.next();
	}

	/** The other device hosts and announces its address; join on prelocal connects to it. */
	private MqttClient join(prelocal p) throws Exception {
		// The broker listens on 51042, where the app's client dials the announced address.
		peerBroker = new MqttBroker();
		peerBroker.Initialize("", 51042);
		peerBroker.Start();
		MqttClient c = peer(LAN, "peer");
		udp = new DatagramSocket();
		udp.setBroadcast(true);
		// The announcement is the serialised address string, sent to the lan0 broadcast address on
		// 51049, the discovery port.
		byte[] address = serializator.ConvertObjectToBytes(LAN);
		udp.send(new DatagramPacket(address, address.length, InetAddress.getByName("10.99.0.255"), 51049));
		App.waitFor("discovery", () -> LAN.equals(starter._discoveredserver));
		// Join is pressed only after discovery, because it connects to starter._discoveredserver.
		p._btjoin.getObject().performClick();
		App.waitFor("the app's client", () -> starter._connected);
		return c;
	}

	/** The play screen as the starter opens it after a handshake, with no network. */
	private static playlocal board(int level, int pattern, int turn) throws Exception {
		// Sets the names and the turn directly, then asks playlocal through the starter's BA to
		// load the board as the handshake would, so no broker or client is involved.
		App.launch();
		playlocal._mybead.Name = "Sara";
		playlocal._opponentbead.Name = "Reza";
		// A turn of 0 lets this device roll and 1 blocks it, as the die test shows.
		playlocal._turn = turn;
		Common.CallSubDelayed2(starter.processBA, playlocal.getObject(), "InitializeMap", "{\"Level\":" + level + ",\"Pattern\":" + pattern + "}");
		App.settle();
		return (playlocal) App.next();
	}

	@Test
	public void createStartsTheBrokerAndShowsTheAddressAndTheConnection() throws Exception {
		prelocal p = host();
		// The address label is the app's Persian text with the LAN address appended.
		assertEquals("آدرس شما: " + LAN, p._lblip.getText());
		assertEquals("متصل شدید؛ منتظر بازیکن دیگر...", p._lblstatus.getText());
		assertEquals("Sara", starter._name);
		assertEquals("Sara", starter._currentname);
		// A new client connecting on the LAN address shows the broker listens there and not just
		// on loopback.
		assertTrue("the broker answers on the LAN", peer(LAN, "peer").isConnected());
	}

	@Test
	public void theHostBroadcastsItsAddressAndADeviceRecordsIt() throws Exception {
		// Bound to 51049 with address reuse, so it can share the discovery port with the app's own
		// socket.
		udp = new DatagramSocket(null);
		udp.setReuseAddress(true);
		udp.bind(new InetSocketAddress(51049));
		udp.setSoTimeout(5000);
		host();
		App.settle();
		App.settle();
		DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
		udp.receive(packet);
		// Only the received length is decoded; the rest of the 8192-byte buffer is ignored.
		assertEquals(LAN, serializator.ConvertBytesToObject(Arrays.copyOf(packet.getData(), packet.getLength())));
		App.waitFor("the app's own discovery socket", () -> LAN.equals(starter._discoveredserver));
	}

	@Test
	public void joinConnectsToTheDiscoveredServerAndWithNoneFails() throws Exception {
		// A comma and space in the name check how the name is escaped on the way out.
		typed = "Sara, Ali";
		prelocal p = openPreLocal();
		join(p);
		App.waitFor("the joiner's colour", () -> got.containsKey("all/clinetcolor"));
		// Sara, Ali reaches the other device as Sara,_Ali, both in the JSON colour message and in
		// the serialised connect payload.
		assertEquals("Sara,_Ali", new JSONObject(text("all/clinetcolor")).getString("Name"));
		assertEquals("Sara,_Ali", serializator.ConvertBytesToObject(got.get("all/connect")));
		assertEquals("متصل شدید؛ منتظر بازیکن دیگر...", p._lblstatus.getText());

		// Back from the lobby publishes the name on all/disconnect and returns to the colour
		// screen.
		App.back();
		App.waitFor("the leave", () -> got.containsKey("all/disconnect"));
		assertEquals("Sara,_Ali", serializator.ConvertBytesToObject(got.get("all/disconnect")));
		// With the peer broker stopped, the second join finds no server and the status shows the
		// failure text.
		peerBroker.Stop();
		selectcolor1 s = (selectcolor1) App.current();
		s._btplay.getObject().performClick();
		App.settle();
		prelocal again = (prelocal) App.next();
		again._btjoin.getObject().performClick();
		App.waitFor("the failure", () -> again._lblstatus.getText().equals("اتصال برقرار نشد."));
	}

	@Test
	public void handshakeOpensTheSameBoardWithTheOtherPlayerAndTheHostFirst() throws Exception {
		typed = "Sara, Ali";
		playlocal play = hostAndPlay(1, 2);
		JSONObject host = new JSONObject(text("all/servercolor"));
		// The host's reply carries the colour chosen on the colour screen and the escaped name.
		assertEquals(selectcolor1._selectedbead.Color, host.getInt("Color"));
		assertEquals("Sara,_Ali", host.getString("Name"));
		// Level 1, pattern 2 has 5 ladders and 6 snakes, and the loaded rows belong to that board.
		assertEquals(5, playlocal._ledders.getSize());
		cpublic._ledder first = (cpublic._ledder) playlocal._ledders.GetValueAt(0);
		assertEquals(1, first.Level);
		assertEquals(2, first.Image);
		assertEquals(6, playlocal._snakes.getSize());
		// Colour names indexed by colour number; the peer's colour 4 picks the fifth one, which is
		// the name expected in the opponent label.
		String colour = new String[] {"قرمز", "آبی", "بنفش", "نارنجی", "سبز", "زرد"}[host.getInt("Color")];
		assertEquals("شما: Sara,_Ali (" + colour + ")، خانه 0", play._lblme.getText());
		assertEquals("حریف: Reza (سبز)، خانه 0", play._lblopponent.getText());
		// The host moves first, so its screen shows its own turn.
		assertEquals("نوبت شما", play._lblturn.getText());
	}

	@Test
	public void movesAlternateShowOnBothDevicesAndTheWinnerIsShown() throws Exception {
		prelocal p = openPreLocal();
		MqttClient c = join(p);
		App.waitFor("the joiner's colour", () -> got.containsKey("all/clinetcolor"));
		// The test, acting as host, answers with its colour, and that reply opens playlocal on the
		// joining app.
		c.publish("all/servercolor", "{\"Color\":4,\"Name\":\"Reza\"}".getBytes(UTF_8), 0, false);
		App.waitFor("the play screen", () -> shadowOf(App.app()).peekNextStartedActivity() != null);
		playlocal play = (playlocal) App.next();
		// As joiner, the app waits for the host's first move.
		assertEquals("نوبت Reza", play._lblturn.getText());

		// Server true marks a move from the host; the app applies it to the opponent bead and
		// passes the turn to itself.
		c.publish("all", "{\"Server\":true,\"Position\":40}".getBytes(UTF_8), 0, false);
		App.waitFor("the host's move", () -> playlocal._opponentbead.Position == 40);
		assertEquals("حریف: Reza (سبز)، خانه 40", play._lblopponent.getText());
		assertEquals("نوبت شما", play._lblturn.getText());

		play._btdice.getObject().performClick();
		// The app's roll is published on all with Server false, and its position equals the app's
		// own bead.
		App.waitFor("the joiner's move", () -> got.containsKey("all") && text("all").contains("\"Server\":false"));
		assertEquals(playlocal._mybead.Position, new JSONObject(text("all")).getInt("Position"));
		assertEquals("نوبت Reza", play._lblturn.getText());

		// Reaching 100 ends the game: the winner label shows and the die is disabled.
		c.publish("all", "{\"Server\":true,\"Position\":100}".getBytes(UTF_8), 0, false);
		App.waitFor("the host's last move", () -> playlocal._opponentbead.Position == 100);
		assertEquals("برنده: Reza", play._lblturn.getText());
		assertFalse("the dice stops", play._btdice.getObject().isEnabled());
	}

	@Test
	public void backOnEitherScreenLeavesTheGame() throws Exception {
		// Back from playlocal publishes a disconnect with the plain name and returns to prelocal;
		// a second back goes on to selectcolor1 and stops the discovery broadcast.
		hostAndPlay(0, 0);
		App.back();
		App.waitFor("the leave", () -> got.containsKey("all/disconnect"));
		assertEquals("Sara", serializator.ConvertBytesToObject(got.get("all/disconnect")));
		assertTrue(App.current() instanceof prelocal);

		App.back();
		assertTrue("a second Disconnect only logs", App.current() instanceof selectcolor1);
		assertFalse("no more broadcasts", starter._broadcasttimer.getEnabled());
	}

	@Test
	public void aDroppedLinkLeavesThePlayScreenAndTheHostStopsItsBroker() throws Exception {
		playlocal play = hostAndPlay(0, 0);
		// Another client with the app's id makes the broker drop the app's link.
		peer("127.0.0.1", starter._client.getObject().getClientId());
		App.waitFor("the play screen to leave", play::isFinishing);
		assertEquals("ارتباط با بازیکن دیگر قطع شد.", ShadowToast.getTextOfLatestToast());
		// After the drop the host stops its broker, so nothing listens on 51042 and the connection
		// is refused.
		assertFalse(starter._brokerstarted);
		assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", 51042).close());

		// Connecting again afterwards reaches connected, so the drop leaves the starter usable for
		// a new game.
		starter._connect(true);
		App.waitFor("a new game", () -> starter._connected);
	}

	@Test
	public void theDieMovesOnlyOnThisDevicesTurnWithLaddersSnakesAndNotPast100() throws Exception {
		// Turn 1 is the other device's turn, so this first click is ignored.
		playlocal play = board(0, 1, 1);
		play._btdice.getObject().performClick();
		assertEquals("not this device's turn", "", play._lbldice.getText());
		assertEquals(0, playlocal._mybead.Position);

		// Level 0, pattern 1: a ladder 30 -> 41 and a snake 33 -> 20; nothing passes 100.
		int[] from = {27, 97};
		// to[k][roll - 1] is the expected square. From 27, a roll of 3 lands on 30 and climbs to
		// 41, and a roll of 6 lands on 33 and drops to 20. From 97, rolls 1 to 3 reach 98 to 100,
		// and rolls 4 to 6 would pass 100, so the bead stays on 97.
		int[][] to = {{28, 29, 41, 31, 32, 20}, {98, 99, 100, 97, 97, 97}};
		// One flag per start square and die face; 400 random rolls make it practically certain
		// that all twelve show up.
		boolean[] seen = new boolean[12];
		for (int i = 0; i < 400; i++) {
			int k = i % 2;
			playlocal._mybead.Position = from[k];
			playlocal._turn = 0;
			play._btdice.getObject().performClick();
			String dice = play._lbldice.getText();
			// The die's value is the last character of its label.
			int roll = Integer.parseInt(dice.substring(dice.length() - 1));
			assertEquals(to[k][roll - 1], playlocal._mybead.Position);
			assertEquals(1, playlocal._turn);
			seen[k * 6 + roll - 1] = true;
			// After a win the die is disabled, so the next click leaves the bead on 100 even with
			// the turn reset.
			if (playlocal._mybead.Position == 100) {
				assertEquals("برنده: Sara", play._lblturn.getText());
				assertFalse(play._btdice.getObject().isEnabled());
				playlocal._turn = 0;
				play._btdice.getObject().performClick();
				assertEquals("the dice stops", 100, playlocal._mybead.Position);
			}
		}
		assertEquals("[true, true, true, true, true, true, true, true, true, true, true, true]", Arrays.toString(seen));
	}

	@Test
	public void ownEchoIsSkipped() throws Exception {
		playlocal play = board(0, 0, 1);
		// CallSubNew2 runs RecieveInfo at once. A message marked Server false is skipped as this
		// device's own echo, while Server true moves the opponent to 30 and hands the turn back.
		Common.CallSubNew2(starter.processBA, playlocal.getObject(), "RecieveInfo", "{\"Server\":false,\"Position\":30}");
		assertEquals(0, playlocal._opponentbead.Position);
		assertEquals(1, playlocal._turn);
		Common.CallSubNew2(starter.processBA, playlocal.getObject(), "RecieveInfo", "{\"Server\":true,\"Position\":30}");
		assertEquals(30, playlocal._opponentbead.Position);
		assertEquals("نوبت شما", play._lblturn.getText());
	}
}
