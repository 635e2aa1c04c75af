// Stand-in for B4A's List (not the maker's code): a java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(List list) {
		getObject().addAll(list.getObject());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public void Clear() {
		getObject().clear();
	}
}
