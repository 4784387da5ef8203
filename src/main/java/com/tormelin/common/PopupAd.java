/*
 * Shows a dialog with a title, a "no promotion" message and a confirm button over the given
 * activity, and keeps at most one such dialog on screen through the static showing field.
 */
package com.tormelin.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.tormelin.R;

/**
 * Stand-in for the ad popup: the ad service is not rebuilt here, so this shows a plain dialog
 * saying there is no promotion now. Changdu closes it after a while (dismissShowing).
 */
public class PopupAd {

	/**
	 * Static, so a new popup from any activity first closes the one shown before.
	 */
	private static Dialog showing;

	private final Activity activity;

	/** ad: the ad the service would hand over; the stand-in has none to show. */
	public PopupAd(Activity activity, Object ad) {
		this.activity = activity;
	}

	public void show() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Closes any earlier popup so that only one is ever on screen.
		dismissShowing();
		showing = new AlertDialog.Builder(activity)
				.setTitle(R.string.frame_popup_ad_title)
				.setMessage(R.string.frame_popup_ad_none)
				.setPositiveButton(R.string.common_btn_confirm, null)
				.create();
		showing.show();
	}

	/** Closes the popup on screen, if any. */
	public static void dismissShowing() {
		if (showing != null && showing.isShowing()) {
			// Dismissing can throw when the window is already gone; the error is printed and the
			// field is cleared either way.
			try {
				showing.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showing = null;
	}
}
