/*
 * Fetches one page of the font list on the calling thread and wraps a successful answer in
 * NdPlugInData.
 */
package com.tormelin.netprotocol;

import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Synchronous requests for the server's lists.
 */
public class NdDataHelper {

	/** The server's action for a page of the font list. */
	public static final int ACTION_TYPEFACE_LIST = 9012;

	/**
	 * The only resultState accepted as success; any other value makes getTypefaceList return null.
	 */
	private static final int RESULT_SUCCESS = 10000;

	/**
	 * Page page (from 1) of the server's font list, size fonts a page; null when the request
	 * fails.
	 */
	public static NdPlugInData getTypefaceList(int page, int size) {
		// For page 2 and size 20 the parameters read "&pi=2&ps=20" and come before the session id.
		String url = new NetWriter().append("pi", page).append("ps", size).url(ACTION_TYPEFACE_LIST);
		ProtocolData.Response_9012 response = new DataRequest().requestData(DataRequest.RequestType.ACT,
				ACTION_TYPEFACE_LIST, url, ProtocolData.Response_9012.class);
		if (response == null || response.resultState != RESULT_SUCCESS) {
			return null;
		}
		return new NdPlugInData(response);
	}
}
