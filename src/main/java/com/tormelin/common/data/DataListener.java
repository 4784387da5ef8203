package com.tormelin.common.data;

/**
 * Receives the outcome of an asynchronous DataRequest on the main looper.
 */
public interface DataListener<T> {

	/** The answer arrived and was parsed into result. */
	void onPulled(int code, T result, DataRequest.Params params);

	/**
	 * The request failed: errCode is the HTTP status, or DataRequest.ERROR_NETWORK when the server
	 * could not be reached, or DataRequest.ERROR_PARSE when the answer was not JSON.
	 */
	void onError(int code, int errCode, DataRequest.Params params);
}
