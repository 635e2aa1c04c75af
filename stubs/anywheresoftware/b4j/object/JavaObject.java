// Stand-in for the JavaObject library (not the maker's code): calls a method by name, choosing the
// one whose parameters take the given arguments.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	private Class<?> staticClass;

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		staticClass = Class.forName(className);
		return this;
	}

	private static Class<?> boxed(Class<?> c) {
		if (!c.isPrimitive()) return c;
		if (c == int.class) return Integer.class;
		if (c == float.class) return Float.class;
		if (c == long.class) return Long.class;
		if (c == double.class) return Double.class;
		if (c == boolean.class) return Boolean.class;
		if (c == byte.class) return Byte.class;
		if (c == short.class) return Short.class;
		return Character.class;
	}

	/** The same method as declared by a public class or interface, which may be called from here. */
	private static Method publicMethod(Class<?> c, Method m) {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			for (Class<?> i : k.getInterfaces())
				try {
					return publicMethod(i, i.getMethod(m.getName(), m.getParameterTypes()));
				} catch (NoSuchMethodException e) {
					// not declared there
				}
			if (java.lang.reflect.Modifier.isPublic(k.getModifiers()))
				try {
					return k.getMethod(m.getName(), m.getParameterTypes());
				} catch (NoSuchMethodException e) {
					// not declared there
				}
		}
		return m;
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		Object target = getObject();
		Class<?> c = target != null ? target.getClass() : staticClass;
		int n = args == null ? 0 : args.length;
		for (Method m : c.getMethods()) {
			if (!m.getName().equals(method) || m.getParameterTypes().length != n)
				continue;
			boolean fits = true;
			for (int i = 0; i < n && fits; i++)
				fits = args[i] == null ? !m.getParameterTypes()[i].isPrimitive() : boxed(m.getParameterTypes()[i]).isInstance(args[i]);
			if (fits)
				return publicMethod(c, m).invoke(target, args);
		}
		throw new NoSuchMethodException(c.getName() + "." + method);
	}
}
