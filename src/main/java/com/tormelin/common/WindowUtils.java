package com.tormelin.common;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.tormelin.R;

/**
 * The app's window look: a visible status bar in the title bar's colour.
 */
public class WindowUtils {

	private WindowUtils() {
	}

	/** Gives the screen's window the app's style. */
	public static void setup(Activity activity) {
		if (activity != null) {
			applyWindowStyle(activity.getWindow());
		}
	}

	public static void applyWindowStyle(Window window) {
		if (window == null) {
			return;
		}
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(window.getContext().getResources().getColor(R.color.frame_status_bar, null));
	}
}
