/*
 * Marks the free-wifi offer as loaded in the shared settings; loading does nothing else.
 */
package com.tormelin.home;

import com.tormelin.util.AppUtils;

/**
 * The free-wifi offer of the side menu. Its provider is not part of this app, so loading it only
 * records that it was loaded, so it loads once.
 */
public class FreeWifiLayer {

	private FreeWifiLayer() {
	}

	public static void load() {
		AppUtils.setFreeWifiLoaded(true);
	}
}
