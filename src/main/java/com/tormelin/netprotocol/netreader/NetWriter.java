/*
 * Collects URL-encoded query parameters in call order and turns them into the request URL for an
 * action id; splitParameters does the reverse for a received URL. The session id, appended last,
 * comes from a process-wide override set by setSessionID, else from the id stored by AppUtils.
 */
package com.tormelin.netprotocol.netreader;

import android.text.TextUtils;

import com.tormelin.common.UrlHelper;
import com.tormelin.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Builds the URL of a server request: the server's base URL (the system property
 * "tormelin.server"), the action id, the appended parameters and the session id.
 */
public class NetWriter {

	/** The setting that holds the server's base URL. */
	public static final String SERVER_PROPERTY = "tormelin.server";

	/**
	 * Shared by every writer; when it is null or empty, the stored session id is used.
	 */
	private static String sessionID;

	private final StringBuilder params = new StringBuilder();

	public NetWriter append(String key, String value) {
		// Key and value are UTF-8 form-encoded, so a space becomes "+", and a null value is sent
		// as an empty one.
		params.append('&').append(encode(key)).append('=').append(encode(value == null ? "" : value));
		return this;
	}

	public NetWriter append(String key, int value) {
		return append(key, String.valueOf(value));
	}

	public NetWriter append(String key, long value) {
		return append(key, String.valueOf(value));
	}

	/**
	 * The request URL of the action: base + "?actionid=" + id + the parameters + "&amp;sessionid=".
	 * The session id is the one set by setSessionID, else the stored one.
	 */
	public String url(int actionId) {
		String sid = TextUtils.isEmpty(sessionID) ? AppUtils.getSessionId() : sessionID;
		// Without the "tormelin.server" property the URL starts at "?actionid=". Example: pi=1,
		// ps=20 and action 9012 give base?actionid=9012&pi=1&ps=20&sessionid=...
		return System.getProperty(SERVER_PROPERTY, "") + "?actionid=" + actionId + params
				+ "&sessionid=" + encode(sid == null ? "" : sid);
	}

	public static void setSessionID(String id) {
		sessionID = id;
	}

	/**
	 * The query parameters of url (an ndaction URL counts as its inner URL), values decoded. Never
	 * null.
	 */
	public static HashMap<String, String> splitParameters(String url) {
		HashMap<String, String> result = new HashMap<String, String>();
		if (TextUtils.isEmpty(url))
			return result;
		url = UrlHelper.getRequestUrl(url);
		int start = url.indexOf('?');
		if (start < 0)
			return result;
		String query = url.substring(start + 1);
		// For "a&b=1&&b=2" the result is a→"" and b→"2": empty pairs are skipped, a repeated key
		// keeps its last value, and keys are not decoded.
		for (String pair : query.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			if (eq < 0)
				result.put(pair, "");
			else
				result.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
		}
		return result;
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private static String decode(String text) {
		try {
			// A malformed escape such as a lone % throws here, and the raw text is kept instead.
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
