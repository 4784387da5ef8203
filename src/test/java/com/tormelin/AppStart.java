/*
 * Runs the app's home screen under Robolectric and reports what it shows. This class does not
 * extend AppTestCase, so it starts its own StubServer and stops it in finally, even if the start
 * or the drawing fails.
 */
package com.tormelin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.home.Changdu;
import com.tormelin.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -Pstart test): runs the app in Robolectric against the server stand-in, writes a
 * screenshot of the first screen to target/start-screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		try {
			Changdu home = Robolectric.buildActivity(Changdu.class).setup().get();
			// Twenty rounds of a 100 ms sleep plus idling give background loads about two seconds
			// to post their results to the main thread.
			for (int i = 0; i < 20; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View root = home.getWindow().getDecorView();
			// Sized to the decor view's layout; native graphics mode lets the drawing produce real
			// pixels.
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			// The target directory must already exist; PNG is lossless, so the quality value of
			// 100 has no effect.
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screenshot: target/start-screen.png");
			System.out.println("== texts on the first screen:");
			printTexts(root);
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// A view that is not visible hides its whole subtree, so the walk stops there and prints
		// in view-tree order otherwise.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
