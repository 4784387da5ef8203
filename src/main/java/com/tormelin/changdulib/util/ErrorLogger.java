/*
 * Filters log calls through the reportLevel bit mask and writes each one that passes to
 * android.util.Log under TAG; a Throwable is written as its message followed by its stack trace.
 */
package com.tormelin.changdulib.util;

import android.util.Log;

/**
 * The app's log: writes to android.util.Log under one tag. Each call takes a message or a
 * Throwable. setReportLevel takes a bit mask of the levels that are written (31 = all).
 */
public class ErrorLogger {

	public static final String TAG = "tormelin";

	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_WARN = 4;
	public static final int LEVEL_ERROR = 8;
	public static final int LEVEL_EXCEPTION = 16;

	/**
	 * All five bits set, 1 + 2 + 4 + 8 + 16 = 31, so everything is written until setReportLevel
	 * changes it.
	 */
	private static int reportLevel = LEVEL_DEBUG | LEVEL_INFO | LEVEL_WARN | LEVEL_ERROR | LEVEL_EXCEPTION;

	public static void setReportLevel(int level) {
		reportLevel = level;
	}

	public static void debug(Object message) {
		write(LEVEL_DEBUG, Log.DEBUG, message);
	}

	public static void warn(Object message) {
		write(LEVEL_WARN, Log.WARN, message);
	}

	public static void error(Object message) {
		write(LEVEL_ERROR, Log.ERROR, message);
	}

	public static void e(Object message) {
		write(LEVEL_ERROR, Log.ERROR, message);
	}

	public static void logError(Object message) {
		write(LEVEL_ERROR, Log.ERROR, message);
	}

	public static void logException(Throwable t) {
		write(LEVEL_EXCEPTION, Log.ERROR, t);
	}

	public static void printStackTrace(Throwable t) {
		// Gated by the exception bit like logException, but written at WARN priority instead of
		// ERROR.
		write(LEVEL_EXCEPTION, Log.WARN, t);
	}

	private static void write(int level, int priority, Object message) {
		// A call passes when its bit is in the mask: with setReportLevel(24) only the error (8)
		// and exception (16) calls are written.
		if ((reportLevel & level) == 0) {
			return;
		}
		if (message instanceof Throwable) {
			Throwable t = (Throwable) message;
			// String.valueOf turns a Throwable without a message into "null" before the stack
			// trace.
			Log.println(priority, TAG, String.valueOf(t.getMessage()) + '\n' + Log.getStackTraceString(t));
		} else {
			Log.println(priority, TAG, String.valueOf(message));
		}
	}
}
