/*
 * Reads the device id and subscriber id through the platform telephony service, which it looks up
 * from the application context. Both getters share telephony() and return null, after logging, for
 * a missing context, a missing service or any exception, such as a refused permission.
 */
package com.tormelin.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tormelin.ApplicationInit;
import com.tormelin.changdulib.util.ErrorLogger;

/**
 * The phone identifiers the login requests carry; null when the device or its permissions do not
 * give them.
 */
public class DeviceInfo {

	public static String getImei() {
		try {
			TelephonyManager tm = telephony();
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			ErrorLogger.debug(e);
			return null;
		}
	}

	public static String getImsi() {
		try {
			TelephonyManager tm = telephony();
			return tm == null ? null : tm.getSubscriberId();
		} catch (Exception e) {
			ErrorLogger.debug(e);
			return null;
		}
	}

	private static TelephonyManager telephony() {
		// A null appContext gives null here, so callers see the same null as for a failed read.
		Context context = ApplicationInit.appContext;
		return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
