/*
 * Keeps every reported event as an {id, label} pair in a static list guarded by its own lock, and
 * logs it. getEvents copies the list under the same lock, so readers can iterate while events keep
 * arriving.
 */
package com.tormelin;

import android.content.Context;

import com.tormelin.changdulib.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the app's usage events (event id and label) in memory and in the log.
 */
public class StatisticsAgent {

	private static final List<String[]> events = new ArrayList<String[]>();

	public static void onEvent(Context context, String id, String label) {
		synchronized (events) {
			events.add(new String[] { id, label });
		}
		ErrorLogger.debug("event " + id + ": " + label);
	}

	/**
	 * The recorded events, oldest first, each as {id, label}.
	 */
	public static List<String[]> getEvents() {
		synchronized (events) {
			return new ArrayList<String[]>(events);
		}
	}
}
