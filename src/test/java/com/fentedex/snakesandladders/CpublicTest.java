/*
 * Exercises the static helpers of cpublic with one job per test: coin, score, name, accessory,
 * sound and registration storage, the snake and ladder rows of each board, text conversion, device
 * queries and view setup. Before each test, start() launches main_2 and takes its activity BA,
 * which is passed as the first argument of every cpublic call. The storage tests begin from the
 * state right after that launch, so their first reads show the empty-case defaults, such as zero
 * coins and an empty name.
 */
package com.fentedex.snakesandladders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** cpublic's jobs, called with the BA of a running main_2 on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class CpublicTest {
	/**
	 * Activity BA of the launched main_2, used as the context argument of every cpublic call here.
	 */
	private BA ba;

	@Before
	public void start() throws Exception {
		// The cast is needed because activityBA is a field of main_2, while App.launch returns a
		// plain activity.
		ba = ((main_2) App.launch()).activityBA;
	}

	@Test
	public void coinsAddUpAndAreSpentOnlyWhenThereAreEnough() throws Exception {
		assertEquals("no file yet", 0, cpublic._readcoin(ba));
		assertTrue(cpublic._addcoin(ba, 10));
		assertEquals(10, cpublic._readcoin(ba));
		// Trace: 0 coins, adding 10 gives 10; spending 15 fails and leaves 10; spending 4
		// succeeds, leaving 10 - 4 = 6.
		assertFalse("too few coins", cpublic._usecoin(ba, 15));
		assertEquals(10, cpublic._readcoin(ba));
		assertTrue(cpublic._usecoin(ba, 4));
		assertEquals(6, cpublic._readcoin(ba));
	}

	@Test
	public void scoreAddsUp() throws Exception {
		assertEquals("no file yet", "0", cpublic._readscore(ba));
		// Saving adds to the stored total instead of replacing it: 5 then 7 reads back as the
		// string 12.
		assertTrue(cpublic._savescore(ba, 5));
		assertTrue(cpublic._savescore(ba, 7));
		assertEquals("12", cpublic._readscore(ba));
	}

	@Test
	public void nameIsStoredTrimmedAndAnEmptyOneIsNot() throws Exception {
		assertEquals("no file yet", "", cpublic._restorename(ba));
		// Spaces around the name are stripped before storing; the empty save that follows is
		// ignored, so the earlier name survives.
		cpublic._savename(ba, "  Sara ");
		assertEquals("Sara", cpublic._restorename(ba));
		cpublic._savename(ba, "");
		assertEquals("Sara", cpublic._restorename(ba));
	}

	@Test
	public void accessoriesAreReadAndSetByColumn() throws Exception {
		// There is a single accessory row, keyed 1; setting its Gard column to 3 leaves Hammer at
		// 0.
		cpublic._updateaccessory(ba, "Gard", 3);
		assertEquals(3, cpublic._availableaccessory(ba, "Gard"));
		Map rows = cpublic._getaccessory2(ba);
		assertEquals(1, rows.getSize());
		cpublic._accessories row = (cpublic._accessories) rows.Get(1);
		assertEquals(1, row.ID);
		assertEquals(3, row.Gard);
		assertEquals(0, row.Hammer);
		// A column that does not exist reads as 0, and updating it returns a non-empty string
		// instead of throwing.
		assertEquals("unknown column", 0, cpublic._availableaccessory(ba, "Sword"));
		assertNotEquals("", cpublic._updateaccessory(ba, "Sword", 1));
	}

	/** Every board: ladders go up, snakes go down, no square starts two of them, none starts on 100. */
	@Test
	public void eachLevelAndPatternHasItsBoard() throws Exception {
		// Three levels times three image patterns gives nine boards, each checked on its own.
		for (int level = 0; level < 3; level++)
			for (int image = 0; image < 3; image++) {
				Map ladders = cpublic._getledder(ba, level, image), snakes = cpublic._getsnake(ba, level, image);
				assertTrue(ladders.getSize() > 0 && snakes.getSize() > 0);
				// Start squares of this board's ladders and snakes together; add returning false
				// marks a duplicate start.
				HashSet<Integer> starts = new HashSet<>();
				for (int i = 0; i < ladders.getSize(); i++) {
					cpublic._ledder l = (cpublic._ledder) ladders.GetValueAt(i);
					// Map keys are the row IDs, so each key must equal the ID of its value.
					assertEquals(ladders.GetKeyAt(i), l.ID);
					assertTrue(l.Level == level && l.Image == image && l.EndPoint > l.Start && l.EndPoint <= 100);
					assertTrue(starts.add(l.Start));
				}
				for (int i = 0; i < snakes.getSize(); i++) {
					cpublic._snake s = (cpublic._snake) snakes.GetValueAt(i);
					assertEquals(snakes.GetKeyAt(i), s.ID);
					assertTrue(s.Level == level && s.Image == image && s.EndPoint < s.Start && s.EndPoint >= 1);
					// The same set also catches a snake that starts where a ladder starts.
					assertTrue(s.Start < 100 && starts.add(s.Start));
				}
			}
	}

	@Test
	public void soundSettingIsStored() throws Exception {
		// Sound reads as on (1) before any update.
		assertEquals(1, cpublic._getsoundstate(ba));
		cpublic._updatesound(ba, 0);
		assertEquals(0, cpublic._getsoundstate(ba));
	}

	@Test
	public void registeredOnlyWithTheStoredKey() throws Exception {
		// Registering with the key at index 3 makes only that key pass; the key at index 0 still
		// fails.
		assertFalse(cpublic._isregistered(ba, main_2._skeycoin[3]));
		assertTrue(cpublic._doregister(ba, main_2._skeycoin[3]));
		assertTrue(cpublic._isregistered(ba, main_2._skeycoin[3]));
		assertFalse(cpublic._isregistered(ba, main_2._skeycoin[0]));
	}

	@Test
	public void textHelpers() throws Exception {
		// Each ASCII digit becomes its Arabic-Indic counterpart, so 1905 turns into the four code
		// points U+0661 U+0669 U+0660 U+0665.
		assertEquals("\u0661\u0669\u0660\u0665", cpublic._farsidigit(ba, "1905"));
		// The Base64 round trip keeps non-ASCII text intact.
		assertEquals("مار و پله", cpublic._frombase64(ba, cpublic._tobase64(ba, "مار و پله")));
		// Input that is not Base64 yields an empty string instead of an exception.
		assertEquals("not Base64", "", cpublic._frombase64(ba, "%%%"));
		// The file name is the part of the URL after its last slash.
		assertEquals("pic.png", cpublic._getfilename(ba, "http://host/a/pic.png"));
		assertEquals("hidden strings stay hidden", "", cpublic._en(ba, "x"));
		assertEquals("", cpublic._de(ba, "x"));
	}

	@Test
	public void deviceHelpers() throws Exception {
		assertEquals("1", cpublic._getappversioncode(ba));
		assertEquals("1.0", cpublic._getappversionname(ba));
		assertTrue(cpublic._getsourcedir(ba, cpublic._getactivitiesinfo(ba, main_2._packagename)).length() > 0);
		// Build.SERIAL is a static final field, so it is replaced by reflection; when it reads
		// unknown, the helper falls back to the android_id from Settings.Secure.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "unknown");
		Settings.Secure.putString(App.app().getContentResolver(), "android_id", "a1b2");
		assertEquals("android_id when the serial is unknown", "a1b2", cpublic._getdeviceid(ba));
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN42");
		assertEquals("SN42", cpublic._getdeviceid(ba));
		// With no Wi-Fi connection info, the address falls back to loopback.
		assertEquals("no Wi-Fi", "127.0.0.1", cpublic._getipaddress(ba));
		assertTrue(cpublic._checkforinternet(ba));
		// Robolectric reports an active network by default; clearing it makes the internet check
		// return false.
		shadowOf((ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(cpublic._checkforinternet(ba));
		assertTrue(cpublic._isscreenon(ba));
		shadowOf((PowerManager) App.app().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		assertFalse(cpublic._isscreenon(ba));
	}

	@Test
	public void viewAndSetupHelpers() throws Exception {
		LabelWrapper label = new LabelWrapper();
		label.Initialize(ba, "");
		// The label is rewrapped as a ConcreteViewWrapper because the padding helpers take the
		// generic view wrapper; both wrap the same TextView.
		ConcreteViewWrapper view = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), label.getObject());
		cpublic._setpadding(ba, view, 7);
		TextView t = label.getObject();
		assertTrue(t.getPaddingLeft() == 7 && t.getPaddingTop() == 7 && t.getPaddingRight() == 7 && t.getPaddingBottom() == 7);
		cpublic._setpadding2(ba, view, 1, 2, 3, 4);
		assertTrue(t.getPaddingLeft() == 1 && t.getPaddingTop() == 2 && t.getPaddingRight() == 3 && t.getPaddingBottom() == 4);
		cpublic._setlinespacing(ba, label, 2, 1.5);
		assertTrue(t.getLineSpacingExtra() == 2f && t.getLineSpacingMultiplier() == 1.5f);
		// New, uninitialised wrappers show that the init helpers initialise these shared static
		// fields themselves.
		main_2._fyekan = new TypefaceWrapper();
		cpublic._inittypeface(ba);
		assertTrue(main_2._fyekan.IsInitialized());
		starter._analytics = new FirebaseAnalyticsWrapper();
		cpublic._initanalytics(ba);
		assertTrue(starter._analytics.IsInitialized());
	}
}
