package com.umeng.socialize.utils;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): its logger, handed on to android.util.Log.
 */
public class Log {
	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}
}
