// Stand-in for the Reflection library (not the maker's code): methods and fields by name, with
// argument types named as the library names them ("java.lang.int" for int).
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context;
	}

	private static Class<?> type(String name) throws ClassNotFoundException {
		switch (name) {
			case "java.lang.int": return int.class;
			case "java.lang.float": return float.class;
			case "java.lang.long": return long.class;
			case "java.lang.double": return double.class;
			case "java.lang.boolean": return boolean.class;
			default: return Class.forName(name);
		}
	}

	private static Object value(String text, Class<?> type) {
		if (type == int.class) return (int) Double.parseDouble(text);
		if (type == float.class) return Float.parseFloat(text);
		if (type == long.class) return (long) Double.parseDouble(text);
		if (type == double.class) return Double.parseDouble(text);
		if (type == boolean.class) return Boolean.parseBoolean(text);
		return text;
	}

	private static Object invoke(Class<?> c, Object target, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
		Object[] values = new Object[classes.length];
		for (int i = 0; i < classes.length; i++) {
			classes[i] = type(types[i]);
			values[i] = args[i] instanceof String ? value((String) args[i], classes[i]) : args[i];
		}
		Method m = c.getMethod(method, classes);
		return m.invoke(target, values);
	}

	public Object RunMethod(String method) throws Exception {
		return invoke(Target.getClass(), Target, method, null, null);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return invoke(Target.getClass(), Target, method, new Object[] {arg}, new String[] {type});
	}

	public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
		return invoke(Target.getClass(), Target, method, new Object[] {arg1, arg2}, new String[] {type1, type2});
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		return invoke(Class.forName(className), null, method, args, types);
	}

	public Object GetField(String field) throws Exception {
		Field f = Target.getClass().getField(field);
		return f.get(Target);
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
}
