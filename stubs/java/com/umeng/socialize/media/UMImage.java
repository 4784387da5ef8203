package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): an image to share, by URL or file path.
 */
public class UMImage {
	public final String source;

	public UMImage(Context context, String source) {
		this.source = source;
	}
}
