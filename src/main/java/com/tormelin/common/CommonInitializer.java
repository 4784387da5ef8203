/*
 * Shows toasts from any thread over ApplicationInit.appContext: a call on the main thread shows at
 * once, and one from any other thread is posted to a handler on the main looper. init creates that
 * handler ahead of time; without it, the first background toast creates it.
 */
package com.tormelin.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tormelin.ApplicationInit;

/**
 * App-wide set-up done once at start, and toasts that any thread may show: they appear on the
 * main looper over the application context.
 */
public class CommonInitializer {

	private static Handler mainHandler;

	private CommonInitializer() {
	}

	/** Readies the main-looper handler the toasts go through. */
	public static void init() {
		handler();
	}

	public static void showToast(int resId) {
		showToast(resId, -1, Toast.LENGTH_SHORT);
	}

	public static void showToast(String text) {
		show(text, -1, Toast.LENGTH_SHORT);
	}

	/** gravity -1 keeps the toast's own place; duration is Toast.LENGTH_SHORT or LENGTH_LONG. */
	public static void showToast(int resId, int gravity, int duration) {
		show(ApplicationInit.appContext.getString(resId), gravity, duration);
	}

	private static void show(final String text, final int gravity, final int duration) {
		if (text == null || ApplicationInit.appContext == null) {
			return;
		}
		Runnable task = new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(ApplicationInit.appContext, text, duration);
				// -1 keeps the toast's default place; any other value is used as gravity with zero
				// offsets.
				if (gravity != -1) {
					toast.setGravity(gravity, 0, 0);
				}
				toast.show();
			}
		};
		// Toasts are shown from the main looper; a call from another thread returns before its
		// toast appears.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			handler().post(task);
		}
	}

	/**
	 * Synchronized so that two threads calling at once cannot create two handlers.
	 */
	private static synchronized Handler handler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
