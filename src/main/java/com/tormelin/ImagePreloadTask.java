/*
 * Decodes one drawable through ApplicationInit.loadBitmap and stores it in the shared image cache,
 * keyed by the id as a decimal string; a failed decode stores nothing.
 */
package com.tormelin;

import android.graphics.Bitmap;

import com.tormelin.bookread.text.cache.CachedImage;

/**
 * Decodes one drawable and keeps it in the application's image cache under its id.
 */
public class ImagePreloadTask implements Runnable {

	private final int drawableId;

	public ImagePreloadTask(int drawableId) {
		this.drawableId = drawableId;
	}

	@Override
	public void run() {
		Bitmap bitmap = ApplicationInit.loadBitmap(drawableId);
		if (bitmap == null) {
			return;
		}
		// Locks the cache object itself, so the insert does not interleave with other code that
		// locks it.
		synchronized (ApplicationInit.getImageCache()) {
			ApplicationInit.putImageCache(String.valueOf(drawableId), new CachedImage(bitmap));
		}
	}
}
