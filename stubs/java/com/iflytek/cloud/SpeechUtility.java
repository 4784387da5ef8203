/*
 * Stand-in for the iFlytek speech SDK (not available here): createUtility keeps the app id
 * parameters it is given; no speech engine runs.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility utility;

	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(params);
		return utility;
	}
}
