/*
 * Joins name=value pairs into a UTF-8 request body, skipping null entries.
 */
package com.tormelin.post;

import java.nio.charset.StandardCharsets;

/**
 * A form body for a POST request: name=value pairs joined with "&amp;" as UTF-8 bytes. Values are
 * written as given (callers encode them).
 */
public class FormData {

	/** One name=value pair of a form. */
	public static class Mapping {
		public final String name;
		public final String value;

		public Mapping(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	public static byte[] encode(Mapping[] mappings) {
		StringBuilder sb = new StringBuilder();
		for (Mapping m : mappings) {
			if (m == null)
				continue;
			// The separator goes only between pairs that are written, so {a=1, null, b=null} gives
			// "a=1&b=", and an empty array gives no bytes.
			if (sb.length() > 0)
				sb.append('&');
			sb.append(m.name).append('=').append(m.value == null ? "" : m.value);
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}
}
