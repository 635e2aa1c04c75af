// Stand-in for B4A's Map (not the maker's code): an insertion-ordered map, read by index too.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
	public static class MyMap extends LinkedHashMap<Object, Object> {
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public int getSize() {
		return getObject().size();
	}

	public void Clear() {
		getObject().clear();
	}

	private static Object at(Iterator<?> it, int index) {
		for (int i = 0; i < index; i++)
			it.next();
		return it.next();
	}

	public Object GetKeyAt(int index) {
		return at(getObject().keySet().iterator(), index);
	}

	public Object GetValueAt(int index) {
		return at(getObject().values().iterator(), index);
	}
}
