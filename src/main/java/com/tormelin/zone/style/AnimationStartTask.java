/*
 * A Runnable that only forwards to StyleActivity.loadContentIfAlive, so a delayed post can start
 * the loading.
 */
package com.tormelin.zone.style;

/**
 * Loads StyleActivity's content once its opening animation has run (posted 300 ms later).
 */
class AnimationStartTask implements Runnable {

	private final StyleActivity activity;

	AnimationStartTask(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadContentIfAlive();
	}
}
