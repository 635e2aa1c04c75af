// Stand-in for B4X's MQTT client (not the maker's code): hands on to Eclipse Paho and raises
// <event>_connected(success), <event>_messagearrived(topic, payload) and <event>_disconnected on
// the main thread. Close does not raise _disconnected: only a lost link does.
package anywheresoftware.b4j.objects;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MqttAsyncClientWrapper extends AbsObjectWrapper<MqttAsyncClient> {
	private BA ba;
	private String eventName;
	private IMqttDeliveryToken lastPublish;

	public void Initialize(final BA ba, String eventName, String serverURI, String clientId) throws MqttException {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		lastPublish = null;
		MqttAsyncClient client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
		client.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
				raise("_disconnected");
			}

			public void messageArrived(String topic, MqttMessage message) {
				raise("_messagearrived", topic, message.getPayload());
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		setObject(client);
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	/** A connect that fails before it starts (a server address without a host) fails as one that is refused. */
	public void Connect2(MqttConnectOptions options) throws MqttException {
		try {
			getObject().connect(options, null, new IMqttActionListener() {
				public void onSuccess(IMqttToken token) {
					raise("_connected", true);
				}

				public void onFailure(IMqttToken token, Throwable e) {
					raise("_connected", false);
				}
			});
		} catch (RuntimeException e) {
			BA.LogInfo("connect: " + e);
			raise("_connected", false);
		}
	}

	public void Subscribe(String topic, int qos) throws MqttException {
		getObject().subscribe(topic, qos);
	}

	public void Publish(String topic, byte[] payload) throws MqttException {
		Publish2(topic, payload, 0, false);
	}

	public void Publish2(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		lastPublish = getObject().publish(topic, payload, qos, retained);
	}

	/** Sends what was published, then disconnects cleanly and frees the client. */
	public void Close() {
		try {
			// Paho can drop a QoS 0 message that is still queued when the disconnect starts.
			if (lastPublish != null)
				lastPublish.waitForCompletion(1000);
		} catch (MqttException e) {
			BA.LogInfo("publish: " + e);
		}
		try {
			getObject().disconnect().waitForCompletion(1000);
		} catch (MqttException e) {
			BA.LogInfo("disconnect: " + e);
		}
		try {
			getObject().close();
		} catch (MqttException e) {
			BA.LogInfo("close: " + e);
		}
	}

	public static class MqttConnectOptionsWrapper extends AbsObjectWrapper<MqttConnectOptions> {
		public void Initialize(String userName, String password) {
			MqttConnectOptions o = new MqttConnectOptions();
			if (userName.length() > 0) {
				o.setUserName(userName);
				o.setPassword(password.toCharArray());
			}
			setObject(o);
		}

		public void SetLastWill(String topic, byte[] payload, int qos, boolean retained) {
			getObject().setWill(topic, payload, qos, retained);
		}
	}
}
