/*
 * Only the boolean from onActivityResult steers the screen; onFinish and destroy are plain
 * notifications whose effect each implementer decides.
 */
package com.tormelin.result;

import android.content.Intent;

/**
 * Takes an activity's results in its place: a screen hands each result to it first, tells it when
 * the screen finishes and when it is destroyed.
 */
public interface ActivityResultHandler {

	/** Returns true when the result was handled, so the screen skips its own handling. */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	void onFinish();

	void destroy();
}
