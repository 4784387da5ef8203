package com.f.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is ImageLoader; a() is its single shared instance. */
public class d_2 extends ImageLoader {

	private static volatile d_2 instance;

	protected d_2() {
	}

	/** getInstance() */
	public static d_2 a() {
		if (instance == null) {
			synchronized (d_2.class) {
				if (instance == null) {
					instance = new d_2();
				}
			}
		}
		return instance;
	}

	/** init(configuration) */
	public void a(e_2 configuration) {
		init(configuration.configuration);
	}

	/** displayImage(uri, imageView) */
	public void a(String uri, ImageView imageView) {
		displayImage(uri, imageView);
	}

	/** displayImage(uri, imageView, options) */
	public void a(String uri, ImageView imageView, c_2 options) {
		displayImage(uri, imageView, options.options);
	}

	/** displayImage(uri, imageAware, options) */
	public void a(String uri, ImageAware imageAware, c_2 options) {
		displayImage(uri, imageAware, options.options);
	}

	/** displayImage(uri, imageAware, options, listener) */
	public void a(String uri, ImageAware imageAware, c_2 options, ImageLoadingListener listener) {
		displayImage(uri, imageAware, options.options, listener);
	}

	/** loadImageSync(uri) */
	public Bitmap a(String uri) {
		return loadImageSync(uri);
	}

	/** clearMemoryCache() */
	public void d() {
		clearMemoryCache();
	}
}
