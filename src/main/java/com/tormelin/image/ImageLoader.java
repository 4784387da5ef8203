/*
 * Static helpers that put a drawable straight onto a view, with no loading or caching of their
 * own.
 */
package com.tormelin.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a drawable into an image view or behind a view.
 */
public class ImageLoader {

	/**
	 * A null drawable clears the image.
	 */
	public static void setImage(ImageView imageView, Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
