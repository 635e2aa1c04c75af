// Plain stand-in for Firebase Cloud Messaging (not the maker's code; no network). Subscribing records
// the topic. The host hands a message to the app as Android does: it starts the app's messaging
// service with an intent of action ACTION whose extras are the message's data (strings);
// HandleIntent turns that intent into the event <event>_messagearrived(message).
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashSet;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseMessagingWrapper {
	public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";
	/** The topics subscribed to. */
	public final LinkedHashSet<String> topics = new LinkedHashSet<String>();
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void SubscribeToTopic(String topic) {
		topics.add(topic);
	}

	/** True when the intent holds a message, which is then raised as the event. */
	public boolean HandleIntent(Intent intent) {
		if (!ACTION.equals(intent.getAction()))
			return false;
		RemoteMessageWrapper m = new RemoteMessageWrapper();
		m.setObject(intent.getExtras() == null ? new Bundle() : intent.getExtras());
		ba.raiseEvent(this, eventName + "_messagearrived", m);
		return true;
	}

	public static class RemoteMessageWrapper extends AbsObjectWrapper<Bundle> {
		/** The message's data: key to text. */
		public Map GetData() {
			Map m = new Map();
			m.Initialize();
			for (String k : getObject().keySet())
				m.Put(k, getObject().getString(k));
			return m;
		}
	}
}
