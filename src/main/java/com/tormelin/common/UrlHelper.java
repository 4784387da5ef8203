/*
 * Extracts the URL inside an "ndaction:" action URL and returns any other text unchanged.
 */
package com.tormelin.common;

import android.text.TextUtils;

/**
 * Finds the request URL inside an ndaction URL.
 */
public class UrlHelper {

	private static final String NDACTION = "ndaction:";

	/**
	 * "ndaction:name(URL,type)" and "ndaction:name(URL)" give URL; any other URL is returned as
	 * given.
	 */
	public static String getRequestUrl(String url) {
		if (TextUtils.isEmpty(url) || !url.startsWith(NDACTION))
			return url;
		int open = url.indexOf('(');
		// lastIndexOf keeps parentheses inside the URL: everything between the first "(" and the
		// last ")" is taken.
		int close = url.lastIndexOf(')');
		if (open < 0 || close < open)
			return url;
		String inner = url.substring(open + 1, close).trim();
		int comma = inner.lastIndexOf(',');
		// Only a numeric last argument is stripped: "ndaction:name(path?a=1,5)" gives "path?a=1",
		// while "ndaction:name(path,b)" keeps "path,b".
		if (comma >= 0 && inner.substring(comma + 1).trim().matches("-?\\d+"))
			inner = inner.substring(0, comma).trim();
		return inner;
	}
}
