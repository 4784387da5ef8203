/*
 * Opens a GET connection to the url with 15-second connect and read timeouts and returns the body
 * stream of a 200 answer. Any other status disconnects and returns null, and so does an
 * IOException, a malformed URL included, after it is printed; the caller owns the returned stream
 * and closes it.
 */
package com.tormelin.util.net;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a resource from the server by HTTP GET.
 */
public class ResourceFetcher {

	private static final int TIMEOUT_MS = 15000;

	/** The answer's body, or null when the request fails or is not answered with 200. */
	public static InputStream fetch(Activity activity, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return connection.getInputStream();
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
