package com.fentedex.snakesandladders;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as a user does (mvn -B test -Dtest=LaunchApp): the launcher activity, with the
 * services it starts, then prints the texts on its screen and saves a screenshot to
 * target/main_2.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class LaunchApp {
	private static void printTexts(View v) {
		// Hidden groups are still walked, so a visible TextView inside a hidden parent is printed
		// too.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}

	@Test
	public void launch() throws Exception {
		Activity a = App.launch();
		View root = a.getWindow().getDecorView();
		System.out.println("Screen " + a.getClass().getSimpleName() + " shows:");
		printTexts(root);
		// The decor view has been laid out by the launch. A zero width or height would make
		// createBitmap throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// The relative path resolves against the working directory, which is the project root
		// under Maven.
		try (FileOutputStream out = new FileOutputStream("target/main_2.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main_2.png");
	}
}
