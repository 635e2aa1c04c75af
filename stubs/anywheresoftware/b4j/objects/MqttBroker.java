// Stand-in for B4X's MqttBroker (not the maker's code): hands on to the Moquette broker, listening
// on all addresses, in memory, anonymous.
package anywheresoftware.b4j.objects;

import java.io.IOException;
import java.util.Properties;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

public class MqttBroker {
	private final Properties config = new Properties();
	private Server server;

	public void Initialize(String eventName, int port) {
		config.setProperty("host", "0.0.0.0");
		config.setProperty("port", String.valueOf(port));
		config.setProperty("websocket_port", "disabled");
		config.setProperty("persistence_enabled", "false");
		config.setProperty("allow_anonymous", "true");
		config.setProperty("telemetry_enabled", "false");
	}

	/**
	 * Ignores the flag, unlike the real broker, which logs.
	 */
	public void setDebugLog(boolean debug) {
	}

	public void Start() throws IOException {
		server = new Server();
		server.startServer(new MemoryConfig(config));
	}

	public void Stop() {
		if (server != null)
			server.stopServer();
		server = null;
	}
}
