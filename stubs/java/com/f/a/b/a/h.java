package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is ViewScaleType (an enum, so its value is handed on). */
public final class h {

	public static final ViewScaleType CROP = ViewScaleType.CROP;

	private h() {
	}
}
