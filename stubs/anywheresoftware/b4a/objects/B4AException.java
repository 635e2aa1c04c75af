// Stand-in for B4A's Exception object (not the maker's code).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	public String getMessage() {
		Exception e = getObject();
		return e == null ? "" : e.getMessage() != null ? e.getMessage() : e.toString();
	}

	@Override
	public String toString() {
		return String.valueOf(getObject());
	}
}
