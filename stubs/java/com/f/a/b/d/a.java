package com.f.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is BaseImageDownloader. */
public class a extends BaseImageDownloader {

	public a(Context context) {
		super(context);
	}
}
