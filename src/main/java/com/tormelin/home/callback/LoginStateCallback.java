/*
 * A single notification with no arguments; the implementer must re-read any login state it needs.
 */
package com.tormelin.home.callback;

/**
 * Told when the background auto login has built a new session, so the caller can refresh what it
 * shows of the login state.
 */
public interface LoginStateCallback {
	void onStateChanged();
}
