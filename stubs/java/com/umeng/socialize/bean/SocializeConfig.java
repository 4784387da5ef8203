package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the one settings object of the SDK,
 * holding the platform handlers added to it and whether a finished post shows a toast.
 */
public class SocializeConfig {
	private static final SocializeConfig INSTANCE = new SocializeConfig();

	private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);
	/** Kept as set; the stand-in sends nothing, so there is no SIM card to check. */
	private boolean simCheck = true;
	private boolean toast = true;

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	public void enableSIMCheck(boolean enabled) {
		simCheck = enabled;
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	/** The handler whose sign-in answers under this request code, or null. */
	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : handlers.values()) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	public void openToast() {
		toast = true;
	}

	public void closeToast() {
		toast = false;
	}

	public boolean isToastOpen() {
		return toast;
	}
}
