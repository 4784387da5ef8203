package com.f.a.b.g;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is BitmapProcessor: a(Bitmap) is process. */
public interface a extends BitmapProcessor {

	Bitmap a(Bitmap bitmap);

	@Override
	default Bitmap process(Bitmap bitmap) {
		return a(bitmap);
	}
}
