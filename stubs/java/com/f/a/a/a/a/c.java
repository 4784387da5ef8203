package com.f.a.a.a.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is UnlimitedDiskCache. */
public class c extends UnlimitedDiskCache implements com.f.a.a.a.a_2 {

	public c(File cacheDir) {
		super(cacheDir);
	}
}
