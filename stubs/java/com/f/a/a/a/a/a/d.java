package com.f.a.a.a.a.a;

import java.io.File;
import java.io.IOException;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is LruDiskCache. */
public class d extends LruDiskCache implements com.f.a.a.a.a_2 {

	public d(File cacheDir, FileNameGenerator fileNameGenerator, long cacheMaxSize) throws IOException {
		super(cacheDir, fileNameGenerator, cacheMaxSize);
	}
}
