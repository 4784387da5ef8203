package com.tormelin.download;

/**
 * Download settings: in sync mode DownloadManager downloads on the calling thread.
 */
public class DownloadSettings {

	private static volatile boolean syncMode;

	public static void setSyncMode(boolean sync) {
		syncMode = sync;
	}

	public static boolean isSyncMode() {
		return syncMode;
	}
}
