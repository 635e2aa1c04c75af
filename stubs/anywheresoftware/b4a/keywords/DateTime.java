// Stand-in for B4A's DateTime keyword (not the maker's code): ticks are milliseconds.
package anywheresoftware.b4a.keywords;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
