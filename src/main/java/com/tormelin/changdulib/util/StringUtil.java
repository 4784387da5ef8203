/*
 * One text check, isEmpty, that treats a blank string the same as a missing one.
 */
package com.tormelin.changdulib.util;

/**
 * Text helpers.
 */
public class StringUtil {

	/**
	 * True for null, empty, or only white space.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
