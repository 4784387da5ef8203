package com.f.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is ViewAware: a(Bitmap, View) is setImageBitmapInto, a(Drawable, View) setImageDrawableInto. */
public abstract class d extends ViewAware {

	public d(View view) {
		super(view);
	}

	protected abstract void a(Bitmap bitmap, View view);

	protected abstract void a(Drawable drawable, View view);

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		a(bitmap, view);
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		a(drawable, view);
	}
}
