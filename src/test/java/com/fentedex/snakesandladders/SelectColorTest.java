/*
 * Drives the colour screen the way a user reaches it: launch main_2, click the menu button whose
 * tag is the game type, then take the activity that started. Two helpers read state from the
 * views. enlargedBead finds the bead whose width is 27.4% of the screen. banners counts direct
 * children made of one view group that holds a single FrameLayout. State saved during a test, such
 * as the name, registration and sound setting, shows in the next screen opened by that same test.
 */
package com.fentedex.snakesandladders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

/** The colour screen, opened from main_2's menu as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SelectColorTest {
	@Before
	public void music() {
		// Robolectric's MediaPlayer shadow needs media info for each data source. Here every
		// source gets a duration of 60000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Opens main_2, then selectcolor1 with the menu entry of that game type. */
	private static selectcolor1 open(int gameType) throws Exception {
		// The first child of the content view is the screen's layout. Only a Button whose tag
		// equals the game type is clicked; if none matches, nothing is clicked.
		ViewGroup menu = (ViewGroup) App.launch().findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) menu.getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (Integer.valueOf(gameType).equals(layout.getChildAt(i).getTag()) && layout.getChildAt(i) instanceof Button) {
				layout.getChildAt(i).performClick();
				break;
			}
		App.settle();
		return (selectcolor1) App.next();
	}

	private static int enlargedBead(selectcolor1 s) {
		int found = -1;
		// The loop assumes exactly six beads. It returns -1 if no bead has the enlarged width and
		// fails the test if two do.
		for (int i = 0; i < 6; i++)
			if (((BALayout.LayoutParams) s._btbead[i].getObject().getLayoutParams()).width
					== Common.PerXToCurrent(27.4f, s.activityBA)) {
				assertEquals("only one bead is enlarged", -1, found);
				found = i;
			}
		return found;
	}

	private static int banners(selectcolor1 s) {
		int n = 0;
		ViewGroup layout = (ViewGroup) s._activity.getObject();
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			// A banner is recognised only by this shape, so a different view with the same shape
			// would also be counted.
			if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1 && ((ViewGroup) v).getChildAt(0) instanceof FrameLayout)
				n++;
		}
		return n;
	}

	@Test
	public void opensWithBeadsNameRulesOnceAndBannerWhileUnregistered() throws Exception {
		selectcolor1 s = open(0);
		assertEquals(6, s._hsc.getPanel().getObject().getChildCount());
		int bead = enlargedBead(s);
		// The enlarged bead's index must equal the selected colour, and the preview must show that
		// bead's own bitmap object.
		assertEquals(bead, selectcolor1._selectedbead.Color);
		assertSame(s._bmpbead[bead].getObject(), ((android.graphics.drawable.BitmapDrawable) s._selbeaddemo.getObject().getDrawable()).getBitmap());
		assertTrue("rules on the first run", s._pnlhint.getVisible());
		assertEquals(1, banners(s));

		assertEquals("", s._edtname.getText());
		cpublic._savename(s.activityBA, "Sara");
		// After saving a name and registering with key _skeycoin[3], reopening must fill in the
		// name and hide both the rules and the banner.
		assertTrue(cpublic._doregister(s.activityBA, main_2._skeycoin[3]));
		s = open(1);
		assertEquals("Sara", s._edtname.getText());
		assertFalse("rules only on the first run", s._pnlhint.getVisible());
		assertEquals(0, banners(s));
	}

	@Test
	public void tappingABeadSelectsItAndPlaysTheChooseSound() throws Exception {
		selectcolor1 s = open(0);
		// This picks a bead other than the selected one, wrapping round, so colour 5 gives 0.
		int other = (selectcolor1._selectedbead.Color + 1) % 6;
		s._btbead[other].getObject().performClick();
		assertEquals(other, enlargedBead(s));
		assertEquals(other, selectcolor1._selectedbead.Color);
		assertSame(s._bmpbead[other].getObject(), ((android.graphics.drawable.BitmapDrawable) ((ImageView) s._selbeaddemo.getObject()).getDrawable()).getBitmap());
		String choose = new File(App.app().getCacheDir(), "sound/choose.mp3").toString();
		assertTrue(shadowOf(s._sp.getObject()).wasPathPlayed(choose));

		// A sound value of 0 turns sound off, so a tap on the next screen must not play
		// choose.mp3.
		cpublic._updatesound(s.activityBA, 0);
		s = open(0);
		s._btbead[other].getObject().performClick();
		assertFalse("no sound when sound is off", shadowOf(s._sp.getObject()).wasPathPlayed(choose));
	}

	@Test
	public void playWithoutANameAsksForOneAndStartsNothing() throws Exception {
		selectcolor1 s = open(0);
		s._edtname.setText("");
		s._btplay.getObject().performClick();
		App.settle();
		assertEquals("لطفا نام خود را وارد کنید.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(App.app()).getNextStartedActivity());
	}

	@Test
	public void playWithANameSavesItAndStartsTheScreenOfTheGameType() throws Exception {
		// The array index is the game type: 0 opens playvscom, 1 opens prelocal and 2 opens
		// connection.
		Class<?>[] screens = {playvscom.class, prelocal.class, connection.class};
		for (int type = 0; type < 3; type++) {
			selectcolor1 s = open(type);
			s._edtname.setText("Ali Reza");
			s._btplay.getObject().performClick();
			App.settle();
			// Spaces become underscores in the player name used for the game, but the saved name
			// keeps the space.
			assertEquals("Ali_Reza", selectcolor1._sname);
			assertEquals("Ali_Reza", selectcolor1._selectedbead.Name);
			assertEquals("Ali Reza", cpublic._restorename(s.activityBA));
			assertEquals(screens[type].getName(), shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
		}

		selectcolor1 s = open(2);
		// Removing the active network makes the online game type show an error dialog instead of
		// starting a screen.
		shadowOf((ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		s._edtname.setText("Ali");
		s._btplay.getObject().performClick();
		App.settle();
		assertNull("offline: nothing starts", shadowOf(App.app()).getNextStartedActivity());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertEquals("خطا در اتصال", shadowOf(warning).getTitle());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(warning.isShowing());
	}

	@Test
	public void rulesOpenFromTheLabelAndCloseByButtonOrBack() throws Exception {
		selectcolor1 s = open(0);
		s._btclose.getObject().performClick();
		assertFalse(s._pnlhint.getVisible());
		s._lblgamerules.getObject().performClick();
		assertTrue(s._pnlhint.getVisible());
		// The first back press only closes the rules panel; the second, with the panel closed,
		// finishes the activity.
		App.back();
		assertFalse(s._pnlhint.getVisible());
		assertFalse(s.isFinishing());
		App.back();
		assertTrue("back with the rules closed leaves", s.isFinishing());
	}

	@Test
	public void leavingPausesTheMusicAndComingBackResumesIt() throws Exception {
		selectcolor1 s = open(1);
		assertTrue(main_2._mediabg.IsPlaying());
		s._edtname.setText("Ali");
		s._btplay.getObject().performClick();
		App.settle();
		App.next();
		// Starting the next screen pauses main_2's background music. Going back returns to the
		// same selectcolor1 instance and resumes it.
		assertFalse(main_2._mediabg.IsPlaying());
		App.back();
		assertSame(s, App.current());
		assertTrue(main_2._mediabg.IsPlaying());
	}
}
