/*
 * Wraps a decoded bitmap as the value type of the application's image cache.
 */
package com.tormelin.bookread.text.cache;

import android.graphics.Bitmap;

/**
 * An image held in the application's image cache.
 */
public class CachedImage {

	private final Bitmap bitmap;

	public CachedImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
