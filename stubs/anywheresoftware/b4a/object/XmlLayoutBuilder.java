// Stand-in for the XmlLayoutBuilder library (not the maker's code): inflates res/layout/<name>.xml
// into a panel, filling it.
package anywheresoftware.b4a.object;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class XmlLayoutBuilder {
	public void LoadXmlLayout(BA ba, ViewGroup parent, String name) {
		int id = ba.context.getResources().getIdentifier(name, "layout", BA.applicationContext.getPackageName());
		View v = LayoutInflater.from(ba.context).inflate(id, parent, false);
		parent.addView(v, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
	}
}
