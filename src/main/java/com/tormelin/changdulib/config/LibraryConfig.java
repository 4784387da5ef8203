/*
 * Static holder for the package name, channel id and context that the application sets at start
 * and library code such as PathUtils reads later; every getter returns null until its setter has
 * run.
 */
package com.tormelin.changdulib.config;

import android.content.Context;

/**
 * The run settings the application hands to the library code at start: package name, channel
 * id and the application context.
 */
public class LibraryConfig {

	private static String packageName;
	private static String channelId;
	private static Context context;

	public static void setPackageName(String name) {
		packageName = name;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static void setChannelId(String id) {
		channelId = id;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void setContext(Context ctx) {
		// Only the application context is stored, so an activity passed in is not held after it is
		// destroyed.
		context = ctx == null ? null : ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
