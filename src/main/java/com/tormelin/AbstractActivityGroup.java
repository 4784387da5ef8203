/*
 * Keeps the order of the screens the home screen starts, alongside Android's own task stack. The
 * live group sits in the static group field. startChildActivity records a class name in history
 * and then starts the activity. The nested GroupHelper and ActivityStack let child screens start,
 * drop or close themselves through that same instance. BaseActivity.onDestroy reports every
 * destroyed screen to onChildDestroyed, and the dropped set tells it which entries already left,
 * so one screen never removes two entries.
 */
package com.tormelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of Changdu, the home screen that hosts the tab screens. Child screens start as ordinary
 * activities (embedding does not run here); the group keeps their order itself: the screens it
 * started, the latest last, which tells the current one and whether it can go back.
 */
public abstract class AbstractActivityGroup extends BaseActivity {

	/** The group now alive, that GroupHelper and ActivityStack act on. */
	static AbstractActivityGroup group;

	/** Class names of the screens the group started, the current one last. */
	private final ArrayList<String> history = new ArrayList<String>();

	/** Screens opened from another child screen, not by the group's tabs: they can go back. */
	private final Set<String> inner = new HashSet<String>();

	/** Screens whose entry already left, so their destruction leaves the order alone. */
	private final Set<Activity> dropped = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
	}

	@Override
	protected void onDestroy() {
		// Cleared only if no newer group has taken the field, since an old group can be destroyed
		// after its successor was created.
		if (group == this) {
			group = null;
		}
		super.onDestroy();
	}

	/**
	 * Starts cls as a child screen with the extras and flags given, and records it. A screen the
	 * group holds already moves to the top with REORDER_TO_FRONT or BROUGHT_TO_FRONT; with
	 * CLEAR_TOP the screens above it leave. Returns the started screen's name.
	 */
	protected String startChildActivity(Activity from, Class<?> cls, Bundle extras, int flags) {
		String name = cls.getName();
		// A screen opened from another child is marked inner so it can go back; one opened by the
		// group itself, or with no from, loses that mark.
		if (from != null && from != this) {
			inner.add(name);
		} else {
			inner.remove(name);
		}
		int index = history.lastIndexOf(name);
		// Example with history [A, B, C]: starting A with CLEAR_TOP pops C and then B, finishing
		// each live one, and leaves [A] without adding A again. CLEAR_TOP wins when the reorder
		// flags are also set.
		if (index >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			while (history.size() > index + 1) {
				finishChild(history.remove(history.size() - 1));
			}
		} else if (index >= 0 && (flags & (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) != 0) {
			// Example: [A, B, C] with A and REORDER_TO_FRONT becomes [B, C, A].
			history.remove(index);
			history.add(name);
		} else if (index < 0 || index != history.size() - 1
				|| (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
			// A new entry is added unless the name is already last and SINGLE_TOP is set: [A, B]
			// plus B with SINGLE_TOP stays [A, B]; without the flag it becomes [A, B, B].
			history.add(name);
		}
		Intent intent = new Intent(from != null ? from : this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.addFlags(flags);
		(from != null ? from : this).startActivity(intent);
		return name;
	}

	/** The live screen of the group's current entry, or null. */
	public Activity getCurrentActivity() {
		if (history.isEmpty()) {
			return null;
		}
		return findLive(history.get(history.size() - 1));
	}

	/** True when the current screen was opened from the group screen beneath it. */
	public boolean canGoBack() {
		return history.size() > 1 && inner.contains(history.get(history.size() - 1));
	}

	/** Closes the current screen and brings the one beneath it back. */
	public void goBack() {
		if (!canGoBack()) {
			return;
		}
		// finishChild marks the screen dropped, so its later destroy does not remove a second
		// entry of the same name.
		finishChild(history.remove(history.size() - 1));
		String previous = history.get(history.size() - 1);
		try {
			Intent intent = new Intent(this, Class.forName(previous));
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** Closes every screen the group started. */
	protected void closeChildren() {
		while (!history.isEmpty()) {
			finishChild(history.remove(history.size() - 1));
		}
	}

	/**
	 * The fully qualified common.ActivityStack is needed because the nested ActivityStack class
	 * shadows that name here. Screens already finishing never match.
	 */
	static Activity findLive(final String name) {
		return com.tormelin.common.ActivityStack.getInstance().findActivity(
				new com.tormelin.common.ActivityStack.ActivityFilter() {
					@Override
					public boolean matches(BaseActivity activity) {
						return activity.getClass().getName().equals(name) && !activity.isFinishing();
					}
				});
	}

	private void finishChild(String name) {
		Activity activity = findLive(name);
		if (activity != null) {
			dropped.add(activity);
			activity.finish();
		}
	}

	/** Drops a destroyed child's entry (BaseActivity.onDestroy). */
	static void onChildDestroyed(Activity activity) {
		// Only a finishing screen counts, so one the system destroys and recreates keeps its
		// entry. dropped.remove both checks and clears the mark: with [A, B, A], closing the top A
		// through finishChild must not make this remove the A at index 0.
		if (group != null && group != activity && activity.isFinishing() && !group.dropped.remove(activity)) {
			group.removeEntry(activity.getClass().getName());
		}
	}

	/** Drops the latest entry of that name. */
	private void removeEntry(String name) {
		int index = history.lastIndexOf(name);
		if (index >= 0) {
			history.remove(index);
		}
	}

	/** Starting and removing child screens on behalf of the screens themselves. */
	public static class GroupHelper {

		/** True when the group holds a screen beneath this one. */
		public static boolean hasParentActivity(Activity activity) {
			if (group == null) {
				return false;
			}
			// lastIndexOf gives -1 for a screen not held and 0 for the bottom one, and both return
			// false; with [A, B] only B has a parent.
			return group.history.lastIndexOf(activity.getClass().getName()) > 0;
		}

		/** Drops the screen from the group's order, without closing it. */
		public static void removeActivity(Activity activity) {
			// dropped.add is true only the first time, so repeated calls remove one entry, and the
			// mark makes the screen's later destroy leave the order alone.
			if (group != null && group.dropped.add(activity)) {
				group.removeEntry(activity.getClass().getName());
			}
		}

		public static void startActivity(Activity activity, Class<?> cls, int flags) {
			startActivityWithExtras(activity, cls, null, flags);
		}

		/** Starts cls from activity, through the group when there is one; returns its name. */
		public static String startActivityWithExtras(Activity activity, Class<?> cls, Bundle extras, int flags) {
			// Without a group, the screen starts directly and nothing is recorded, but the name is
			// still returned.
			if (group != null) {
				return group.startChildActivity(activity, cls, extras, flags);
			}
			Intent intent = new Intent(activity, cls);
			if (extras != null) {
				intent.putExtras(extras);
			}
			intent.addFlags(flags);
			activity.startActivity(intent);
			return cls.getName();
		}
	}

	/** Closing child screens of the group. */
	public static class ActivityStack {

		/** Closes the screen; its entry leaves the group's order. */
		public static void finishActivity(Activity activity) {
			if (activity == null) {
				return;
			}
			GroupHelper.removeActivity(activity);
			activity.finish();
		}

		/** Takes the screen out of the group: its entry leaves and the screen closes. */
		public static void removeActivity(Activity activity) {
			finishActivity(activity);
		}
	}
}
