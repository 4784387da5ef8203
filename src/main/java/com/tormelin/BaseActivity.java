/*
 * Common base of the app's screens. onCreate registers the screen in the shared ActivityStack;
 * onDestroy takes it out and reports it to AbstractActivityGroup so the group's order stays in
 * step. A gesture detector fed from dispatchTouchEvent turns a rightward fling into finish().
 * Network callbacks set a flag that needsReload exposes until reload() runs refresh. Subclasses
 * override getActivityType, refresh, reset and the fling hooks.
 */
package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.common.ActivityStack;
import com.tormelin.common.Wait;

/**
 * Base of the app's screens: its type, the wait indicator, fling-to-exit, network notices,
 * enter and exit animations, refresh and reload hooks, and its place in the ActivityStack.
 */
public class BaseActivity extends Activity {

	/** What kind of screen an activity is; ActivityStack filters look for these. */
	public enum ActivityType {
		normal, user_login, typeface
	}

	/** A right fling longer than this (in dp) and faster than the velocity below exits. */
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 200;

	protected Context mContext;

	private GestureDetector gestureDetector;
	private boolean flingExitEnabled = true;

	/** Set when the network was lost; a reconnection then asks for a reload. */
	private boolean networkLost;
	private boolean reloadPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Registering here lets ActivityStack filters, such as the group's findLive, find this
		// screen.
		ActivityStack.getInstance().push(this);
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return handleFling(e1, e2, velocityX);
			}
		});
		enterAnimation();
	}

	@Override
	protected void onDestroy() {
		if (isWaiting()) {
			hideWaiting();
		}
		ActivityStack.getInstance().remove(this);
		// Reported after leaving the stack, so the group's findLive can no longer return this
		// screen.
		AbstractActivityGroup.onChildDestroyed(this);
		super.onDestroy();
	}

	public ActivityType getActivityType() {
		return ActivityType.normal;
	}

	// ---- wait indicator ----

	public void showWaiting(int type) {
		showWaiting(true, type, true);
	}

	/**
	 * Shows the wait indicator over this screen: type 0 says it is loading, 1 that it is
	 * submitting; showMessage false shows the spinner alone.
	 */
	public void showWaiting(boolean cancelable, int type, boolean showMessage) {
		if (!isFinishing()) {
			Wait.show(this, type, cancelable, showMessage);
		}
	}

	public void hideWaiting() {
		Wait.hide(this);
	}

	public boolean isWaiting() {
		return Wait.isShowing(this);
	}

	// ---- fling to exit ----

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is consumed only when the detector reports it handled, which here means the
		// fling exit ran and returned true; otherwise the views get it as usual.
		if (flingExitEnabled && gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	final boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX) {
		// The detector can hand over a null start event when it missed the down.
		if (e1 == null || e2 == null || !flingExitEnabled) {
			return false;
		}
		float density = getResources().getDisplayMetrics().density;
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// Thresholds are in dp, scaled by density. At density 2 a fling must move right more than
		// 200 px, be over twice as wide as it is tall, and exceed 400 px/s. So dx 250 and dy 100
		// at 500 px/s qualifies, while a leftward fling never does.
		if (dx > FLING_MIN_DISTANCE * density && Math.abs(dx) > Math.abs(dy) * 2
				&& velocityX > FLING_MIN_VELOCITY * density) {
			if (isNeedExcuteFlingExit()) {
				return onFlingExitExcute();
			}
		}
		return false;
	}

	public void disableFlingExit() {
		flingExitEnabled = false;
	}

	/** Asked before a right fling closes the screen; false keeps it open. */
	public boolean isNeedExcuteFlingExit() {
		return true;
	}

	/** What a right fling does: close the screen. */
	public boolean onFlingExitExcute() {
		finish();
		return true;
	}

	// ---- network ----

	/** The network came back (ConnectChangeBroadcastReceiver); a screen that lost it reloads later. */
	public void onNetworkConnected(boolean isAutoConnected, boolean isDynamicNetwork) {
		// Only a connection after a loss asks for a reload, so repeated connected notices do
		// nothing.
		if (networkLost) {
			networkLost = false;
			reloadPending = true;
		}
	}

	public void onNetworkDisconnected() {
		networkLost = true;
	}

	public boolean needsReload() {
		return reloadPending;
	}

	public void reload() {
		// The flag is cleared before refresh, so one reconnection yields one reload.
		reloadPending = false;
		refresh(true, false);
	}

	// ---- animations ----

	protected void enterAnimation() {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	protected void exitAnimation() {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is overridden after super.finish, the order Android needs for it to apply
		// to the closing.
		exitAnimation();
	}

	// ---- content ----

	/** Reloads what the screen shows; screens with content from the server override it. */
	public void refresh(boolean immediately, boolean isBySystem) {
	}

	/** Clears what the screen shows; screens with content override it. */
	public void reset() {
	}

	/** The screen's own view: the content view's first child. */
	public View getRootView() {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		// Null before setContentView, or when the content holds no view.
		return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
	}

	/**
	 * True when this screen is embedded in Changdu's activity group. Child screens start as
	 * ordinary activities here, so only one whose parent is the group counts.
	 */
	public boolean isInChangduActivityGroup() {
		// getParent() is null for an activity that isn't embedded, so this is false for screens
		// started as ordinary activities.
		return getParent() instanceof AbstractActivityGroup;
	}
}
