/*
 * Preloads the two sign-in drawables through ApplicationInit.preloadImage, in order, on whichever
 * thread runs it.
 */
package com.tormelin;

/**
 * Start-up work run in the background: preloads the images the first screen shows (the side
 * menu's sign-in icons) into the image cache.
 */
public class AppStyleListener implements Runnable {

	private final ApplicationInit application;

	public AppStyleListener(ApplicationInit application) {
		this.application = application;
	}

	@Override
	public void run() {
		ApplicationInit.preloadImage(R.drawable.sign_01);
		ApplicationInit.preloadImage(R.drawable.sign_02);
	}
}
