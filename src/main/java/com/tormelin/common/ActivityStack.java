/*
 * Keeps the live BaseActivity instances in a list whose last element is the newest screen; push
 * and remove keep it current, and lookups scan from the end. All list access is synchronized on
 * the instance, and processActivities works on a copy so the callbacks run outside the lock.
 */
package com.tormelin.common;

import com.tormelin.BaseActivity;

import java.util.ArrayList;

/**
 * The app's open screens, the newest on top: each BaseActivity joins in onCreate and leaves in
 * onDestroy. Filters find screens of a kind (the login screen, the font screen).
 */
public class ActivityStack {

	/** Picks screens out of the stack. */
	public interface ActivityFilter {
		boolean matches(BaseActivity activity);
	}

	private static final ActivityStack instance = new ActivityStack();

	/** Set while the app closes all its screens; screens then finish without detours. */
	public boolean exiting = false;

	private final ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public synchronized void push(BaseActivity activity) {
		// Removing first means a screen pushed twice appears once and moves to the top.
		activities.remove(activity);
		activities.add(activity);
	}

	public synchronized void remove(BaseActivity activity) {
		activities.remove(activity);
	}

	/** The first screen that matches, looking from the top; null when none does. */
	public synchronized BaseActivity findActivity(ActivityFilter filter) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			BaseActivity activity = activities.get(i);
			if (filter.matches(activity)) {
				return activity;
			}
		}
		return null;
	}

	/** The screen at that depth, 0 being the top; null past the bottom. */
	public synchronized BaseActivity getActivity(int position) {
		// Depth counts from the newest: with three screens, position 0 gives index 2, and position
		// 3 gives -1, which returns null.
		int index = activities.size() - 1 - position;
		if (position < 0 || index < 0) {
			return null;
		}
		return activities.get(index);
	}

	/** Hides the wait indicator of every matching screen. */
	public void processActivities(ActivityFilter filter) {
		ArrayList<BaseActivity> copy;
		// Copying under the lock lets hideWaiting run unlocked and keeps a screen that leaves
		// meanwhile from breaking the loop.
		synchronized (this) {
			copy = new ArrayList<BaseActivity>(activities);
		}
		for (BaseActivity activity : copy) {
			if (filter.matches(activity)) {
				activity.hideWaiting();
			}
		}
	}
}
