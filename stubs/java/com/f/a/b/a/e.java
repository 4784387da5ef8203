package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is ImageSize. */
public class e extends ImageSize {

	public e(int width, int height) {
		super(width, height);
	}
}
