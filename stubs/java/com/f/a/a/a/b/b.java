package com.f.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is HashCodeFileNameGenerator. */
public class b extends HashCodeFileNameGenerator {
}
