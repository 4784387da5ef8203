package com.f.a.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is BaseImageDecoder. */
public class a extends BaseImageDecoder {

	public a(boolean loggingEnabled) {
		super(loggingEnabled);
	}
}
