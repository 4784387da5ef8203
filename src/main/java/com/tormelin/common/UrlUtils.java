/*
 * Makes browser URLs absolute by putting the server base URL, read from the
 * NetWriter.SERVER_PROPERTY system property, in front of any trimmed URL that has no scheme.
 */
package com.tormelin.common;

import android.text.TextUtils;

import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Normalises URLs handed to the browser.
 */
public class UrlUtils {

	/**
	 * Trims url; a URL without a scheme is taken relative to the server's base URL.
	 */
	public static String format(String url) {
		if (url == null)
			return null;
		url = url.trim();
		// Any text that starts with a scheme name and a colon, such as "mailto:", is left as it
		// is.
		if (url.length() == 0 || url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*"))
			return url;
		String base = System.getProperty(NetWriter.SERVER_PROPERTY, "");
		if (TextUtils.isEmpty(base))
			return url;
		// Joins with exactly one slash: base "x/" and "/a" give "x/a", base "x" and "a" give
		// "x/a", and "?q" is added directly as "x?q".
		if (base.endsWith("/") && url.startsWith("/"))
			url = url.substring(1);
		else if (!base.endsWith("/") && !url.startsWith("/") && !url.startsWith("?"))
			base += "/";
		return base + url;
	}
}
