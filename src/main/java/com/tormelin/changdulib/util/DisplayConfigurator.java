/*
 * Keeps a copy of the device's display metrics and the app's display mode, both set by configure
 * at start and read through static getters afterwards.
 */
package com.tormelin.changdulib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps the display metrics of the device, read once at start, for size conversions and the
 * screen size the requests carry.
 */
public class DisplayConfigurator {

	private static DisplayMetrics metrics;
	private static int mode;

	/**
	 * Reads the context's display metrics; mode is the display mode the app runs in (2 at start).
	 */
	public static void configure(Context context, int displayMode) {
		DisplayMetrics dm = new DisplayMetrics();
		// setTo copies the values, so later changes to the resources' metrics do not reach the
		// stored copy.
		dm.setTo(context.getResources().getDisplayMetrics());
		metrics = dm;
		mode = displayMode;
	}

	/**
	 * The metrics read by configure, or null before it ran.
	 */
	public static DisplayMetrics getMetrics() {
		return metrics;
	}

	/**
	 * 0 until configure has run.
	 */
	public static int getMode() {
		return mode;
	}
}
