package com.f.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is DiskCache. */
public interface a_2 extends DiskCache {
}
