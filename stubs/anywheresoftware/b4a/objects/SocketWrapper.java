// Stand-in for B4A's Network library (not the maker's code): UDP on DatagramSocket, and this
// device's Wi-Fi address.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		/** This device's Wi-Fi address, or 127.0.0.1 when there is none. */
		public String GetMyWifiIP() {
			WifiManager wm = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
			int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
			if (ip == 0)
				return "127.0.0.1";
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		}
	}

	public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {
		/** Binds the port (broadcasts allowed) and raises eventName_packetarrived for each datagram. */
		public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize) throws IOException {
			final DatagramSocket socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setBroadcast(true);
			socket.bind(new InetSocketAddress(port));
			setObject(socket);
			final String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
			Thread t = new Thread(new Runnable() {
				public void run() {
					while (!socket.isClosed()) {
						DatagramPacket p = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
						try {
							socket.receive(p);
						} catch (IOException e) {
							return;
						}
						UDPPacket packet = new UDPPacket();
						packet.setObject(p);
						ba.raiseEventFromDifferentThread(packet, null, 0, event, false, new Object[] {packet});
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}

		public void Send(UDPPacket packet) throws IOException {
			getObject().send(packet.getObject());
		}

		public void Close() {
			getObject().close();
		}

		public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
			public void Initialize(byte[] data, String host, int port) throws IOException {
				setObject(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
			}

			public byte[] getData() {
				return getObject().getData();
			}

			public int getOffset() {
				return getObject().getOffset();
			}

			public int getLength() {
				return getObject().getLength();
			}
		}
	}
}
