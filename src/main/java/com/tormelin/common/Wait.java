/*
 * Shows one spinner dialog over the activity that asks for it and hides it again, always working
 * on the main thread: calls from other threads are posted to the main looper. The static dialog
 * and owner fields remember what is on screen, so show replaces any earlier indicator and
 * hide(activity) closes it only for the screen that opened it.
 */
package com.tormelin.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.R;

/**
 * The wait indicator: one small dialog with a spinner (and a word on what is going on) over the
 * screen that asked for it. Only one shows at a time.
 */
public class Wait {

	/**
	 * Lets show and hide be called from background threads; their work is posted here.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Written and cleared only inside runOnMain tasks, so only the main thread changes dialog and
	 * owner.
	 */
	private static Dialog dialog;
	private static Activity owner;

	private Wait() {
	}

	/**
	 * Shows the indicator over activity: type 0 says it is loading, 1 that it is submitting.
	 */
	public static void show(final Activity activity, final int type, final boolean cancelable,
			final boolean showMessage) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Closing the previous indicator first keeps only one on screen, even if it
				// belonged to another activity.
				dismiss();
				// A finishing activity gets no dialog, and the previous one is already closed by
				// then.
				if (activity.isFinishing()) {
					return;
				}
				Dialog d = new Dialog(activity);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LinearLayout box = new LinearLayout(activity);
				box.setOrientation(LinearLayout.HORIZONTAL);
				box.setGravity(Gravity.CENTER_VERTICAL);
				int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
				box.setPadding(pad, pad, pad, pad);
				box.addView(new ProgressBar(activity));
				if (showMessage) {
					TextView text = new TextView(activity);
					text.setText(type == 1 ? R.string.frame_wait_submitting : R.string.frame_wait_loading);
					text.setPadding(pad, 0, 0, 0);
					box.addView(text);
				}
				d.setContentView(box);
				// cancelable lets the back key close the dialog; a touch outside never closes it.
				d.setCancelable(cancelable);
				d.setCanceledOnTouchOutside(false);
				d.show();
				// Set only after show() has returned, so isShowing stays false if showing fails.
				dialog = d;
				owner = activity;
			}
		});
	}

	/** Hides the indicator, whoever showed it. */
	public static void hide() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	/** Hides the indicator if activity showed it. */
	public static void hide(final Activity activity) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// A screen that never showed the indicator, or whose indicator was replaced,
				// cannot close the indicator of another screen.
				if (owner == activity) {
					dismiss();
				}
			}
		});
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/** True while the indicator shows over activity. */
	public static boolean isShowing(Activity activity) {
		return owner == activity && isShowing();
	}

	private static void dismiss() {
		if (dialog != null) {
			// Dismissing can throw when the owner's window is gone; the fields are cleared either
			// way.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog = null;
		owner = null;
	}

	/**
	 * A posted task runs later, so a hide() from a background thread returns before the dialog is
	 * closed.
	 */
	private static void runOnMain(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			mainHandler.post(task);
		}
	}
}
