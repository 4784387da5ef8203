package com.f.a.b.f;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/** Thin name over Universal Image Loader 1.9.5 (com.nostra13.universalimageloader, a Maven dependency): hands each call on to it.
 * This name is PauseOnScrollListener. */
public class c extends PauseOnScrollListener {

	public c(com.f.a.b.d_2 imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
		super(imageLoader, pauseOnScroll, pauseOnFling, customListener);
	}
}
