// Stand-in for B4A's LayoutValues (not the maker's code): the screen size in pixels.
package anywheresoftware.b4a.keywords;

/**
 * This stub holds only Width and Height, unlike B4A's LayoutValues, which also gives Scale.
 */
public class LayoutValues {
	public int Width;
	public int Height;
}
