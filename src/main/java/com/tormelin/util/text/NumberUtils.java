/*
 * Skips non-digits up to the first digit, takes the digits that follow and parses them as an int.
 */
package com.tormelin.util.text;

/**
 * Reads numbers out of display texts such as "赞(12)".
 */
public class NumberUtils {

	/**
	 * The first run of digits in the text as an int; 0 when there is none or it is too large.
	 */
	public static int parse(String text) {
		if (text == null) {
			return 0;
		}
		// For "赞(12)", start stops at index 2 and end at index 4, so "12" is parsed.
		int start = 0;
		while (start < text.length() && !Character.isDigit(text.charAt(start))) {
			start++;
		}
		int end = start;
		while (end < text.length() && Character.isDigit(text.charAt(end))) {
			end++;
		}
		if (start == end) {
			return 0;
		}
		// A run longer than an int can hold, such as "99999999999", throws here and falls back to
		// 0; a minus sign is never taken, so the result is never negative.
		try {
			return Integer.parseInt(text.substring(start, end));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
