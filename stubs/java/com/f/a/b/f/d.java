package com.f.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is SimpleImageLoadingListener: a(String, View, Bitmap) is onLoadingComplete. */
public class d extends SimpleImageLoadingListener {

	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}
}
