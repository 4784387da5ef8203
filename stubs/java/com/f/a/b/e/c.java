package com.f.a.b.e;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is NonViewAware. */
public class c extends NonViewAware {

	public c(ImageSize size, ViewScaleType scaleType) {
		super(size, scaleType);
	}
}
