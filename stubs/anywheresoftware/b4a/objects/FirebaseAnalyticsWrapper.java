// Plain stand-in for Firebase Analytics (not the maker's code; no network): it only records that
// it was initialized.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
	private boolean initialized;

	public void Initialize() {
		initialized = true;
	}

	public boolean IsInitialized() {
		return initialized;
	}
}
