package com.f.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is ImageLoaderConfiguration (a final class, so it is held); e_2.a is its Builder. */
public final class e_2 {

	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	/** ImageLoaderConfiguration.Builder */
	public static class a extends ImageLoaderConfiguration.Builder {

		public a(Context context) {
			super(context);
		}

		/** threadPoolSize */
		public a d(int size) {
			threadPoolSize(size);
			return this;
		}

		/** diskCache */
		public a b(com.f.a.a.a.a_2 cache) {
			diskCache(cache);
			return this;
		}

		/** imageDownloader */
		public a a(com.f.a.b.d.a downloader) {
			imageDownloader(downloader);
			return this;
		}

		/** imageDecoder */
		public a a(com.f.a.b.b.a decoder) {
			imageDecoder(decoder);
			return this;
		}

		/** defaultDisplayImageOptions */
		public a a(c_2 options) {
			defaultDisplayImageOptions(options.options);
			return this;
		}

		/** build */
		public e_2 c() {
			return new e_2(build());
		}
	}
}
