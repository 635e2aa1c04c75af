// Plain stand-in for the Magnet ad SDK (not the maker's code; no network, shows no ads).
package smdeveloper.magnet;

public class SMMagnetSDKWrapper {
	public static void Initialize() {
	}

	public static void setTestMode(boolean testMode) {
	}
}
