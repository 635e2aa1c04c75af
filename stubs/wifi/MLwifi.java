// Plain stand-in for the MLwifi library (not the maker's code): online state from the
// ConnectivityManager, the Wi-Fi address from the WifiManager.
package wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SocketWrapper;

public class MLwifi {
	@SuppressWarnings("deprecation")
	public boolean isOnLine(BA ba) {
		ConnectivityManager cm = (ConnectivityManager) ba.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public String getIpAddress(BA ba) {
		return new SocketWrapper.ServerSocketWrapper().GetMyWifiIP();
	}
}
