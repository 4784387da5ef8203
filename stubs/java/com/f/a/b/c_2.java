package com.f.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is DisplayImageOptions (a final class, so it is held); c_2.a is its Builder. */
public final class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	/** DisplayImageOptions.Builder */
	public static class a extends DisplayImageOptions.Builder {

		/** cacheInMemory */
		public a b(boolean cache) {
			cacheInMemory(cache);
			return this;
		}

		/** cacheOnDisk */
		public a d(boolean cache) {
			cacheOnDisk(cache);
			return this;
		}

		/** bitmapConfig */
		public a a(Bitmap.Config config) {
			bitmapConfig(config);
			return this;
		}

		/** cloneFrom */
		public a a(c_2 other) {
			cloneFrom(other.options);
			return this;
		}

		/** preProcessor */
		public a a(com.f.a.b.g.a processor) {
			preProcessor(processor);
			return this;
		}

		/** showImageOnLoading */
		public a c(int resId) {
			showImageOnLoading(resId);
			return this;
		}

		/** showImageForEmptyUri */
		public a d(int resId) {
			showImageForEmptyUri(resId);
			return this;
		}

		/** showImageOnFail */
		public a b(int resId) {
			showImageOnFail(resId);
			return this;
		}

		/** build */
		public c_2 d() {
			return new c_2(build());
		}
	}
}
