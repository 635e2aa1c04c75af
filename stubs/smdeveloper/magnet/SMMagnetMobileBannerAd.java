// Plain stand-in for the Magnet banner ad (not the maker's code; no network): Load shows nothing.
package smdeveloper.magnet;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

public class SMMagnetMobileBannerAd {
	public void Initialize(BA ba, String eventName) {
	}

	public void Load(String adUnitId, PanelWrapper container) {
	}
}
