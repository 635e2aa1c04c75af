// Stand-in for B4A's B4XSerializator (not the maker's code), in a byte format of our own: strings,
// numbers, booleans, arrays, lists, maps and the modules' Type classes (by their public fields)
// read back as the class that was written.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XSerializator {
	private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, BOOLEAN = 6,
			ARRAY = 7, LIST = 8, MAP = 9, TYPE = 10, SHORT = 11, BYTE = 12, CHAR = 13;

	public byte[] ConvertObjectToBytes(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		write(new DataOutputStream(bytes), o);
		return bytes.toByteArray();
	}

	public Object ConvertBytesToObject(byte[] data) throws IOException {
		return read(new DataInputStream(new ByteArrayInputStream(data)));
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	static void write(DataOutputStream out, Object o) throws IOException {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).getObject();
		if (o == null) {
			out.writeByte(NULL);
		} else if (o instanceof String) {
			out.writeByte(STRING);
			writeString(out, (String) o);
		} else if (o instanceof Integer) {
			out.writeByte(INT);
			out.writeInt((Integer) o);
		} else if (o instanceof Long) {
			out.writeByte(LONG);
			out.writeLong((Long) o);
		} else if (o instanceof Double) {
			out.writeByte(DOUBLE);
			out.writeDouble((Double) o);
		} else if (o instanceof Float) {
			out.writeByte(FLOAT);
			out.writeFloat((Float) o);
		} else if (o instanceof Short) {
			out.writeByte(SHORT);
			out.writeShort((Short) o);
		} else if (o instanceof Byte) {
			out.writeByte(BYTE);
			out.writeByte((Byte) o);
		} else if (o instanceof Character) {
			out.writeByte(CHAR);
			out.writeChar((Character) o);
		} else if (o instanceof Boolean) {
			out.writeByte(BOOLEAN);
			out.writeBoolean((Boolean) o);
		} else if (o.getClass().isArray()) {
			out.writeByte(ARRAY);
			writeString(out, o.getClass().getComponentType().getName());
			int n = Array.getLength(o);
			out.writeInt(n);
			for (int i = 0; i < n; i++)
				write(out, Array.get(o, i));
		} else if (o instanceof Collection) {
			out.writeByte(LIST);
			out.writeInt(((Collection<?>) o).size());
			for (Object item : (Collection<?>) o)
				write(out, item);
		} else if (o instanceof java.util.Map) {
			out.writeByte(MAP);
			out.writeInt(((java.util.Map<?, ?>) o).size());
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
				write(out, e.getKey());
				write(out, e.getValue());
			}
		} else {
			out.writeByte(TYPE);
			writeString(out, o.getClass().getName());
			ArrayList<Field> fields = fields(o.getClass());
			out.writeInt(fields.size());
			try {
				for (Field f : fields) {
					writeString(out, f.getName());
					write(out, f.get(o));
				}
			} catch (IllegalAccessException e) {
				throw new IOException(e);
			}
		}
	}

	private static ArrayList<Field> fields(Class<?> c) {
		ArrayList<Field> list = new ArrayList<Field>();
		for (Field f : c.getFields())
			if (!Modifier.isStatic(f.getModifiers()))
				list.add(f);
		return list;
	}

	private static Class<?> componentType(String name) throws ClassNotFoundException {
		switch (name) {
			case "int": return int.class;
			case "long": return long.class;
			case "double": return double.class;
			case "float": return float.class;
			case "boolean": return boolean.class;
			case "byte": return byte.class;
			case "short": return short.class;
			case "char": return char.class;
			default: return Class.forName(name);
		}
	}

	static Object read(DataInputStream in) throws IOException {
		int kind = in.readByte();
		switch (kind) {
			case NULL: return null;
			case STRING: return readString(in);
			case INT: return in.readInt();
			case LONG: return in.readLong();
			case DOUBLE: return in.readDouble();
			case FLOAT: return in.readFloat();
			case SHORT: return in.readShort();
			case BYTE: return in.readByte();
			case CHAR: return in.readChar();
			case BOOLEAN: return in.readBoolean();
			case LIST: {
				int n = in.readInt();
				ArrayList<Object> l = new ArrayList<Object>(n);
				for (int i = 0; i < n; i++)
					l.add(read(in));
				return l;
			}
			case MAP: {
				int n = in.readInt();
				LinkedHashMap<Object, Object> m = new anywheresoftware.b4a.objects.collections.Map.MyMap();
				for (int i = 0; i < n; i++)
					m.put(read(in), read(in));
				return m;
			}
		}
		try {
			if (kind == ARRAY) {
				Class<?> type = componentType(readString(in));
				int n = in.readInt();
				Object a = Array.newInstance(type, n);
				for (int i = 0; i < n; i++)
					Array.set(a, i, read(in));
				return a;
			}
			if (kind == TYPE) {
				Class<?> c = Class.forName(readString(in));
				Object o = c.getDeclaredConstructor().newInstance();
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					Field f = c.getField(readString(in));
					f.set(o, read(in));
				}
				return o;
			}
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
		throw new IOException("Unknown object kind: " + kind);
	}
}
