/*
 * Passes page-item taps to StyleActivity: the url and extras go to openUrl unchanged.
 */
package com.tormelin.zone.style;

import android.os.Bundle;

import com.tormelin.zone.style.view.SuperStyleView;

/**
 * StyleActivity's taps on page items: the item's href opens through StyleActivity.openUrl.
 */
class StyleClickHandler implements SuperStyleView.StyleViewClickListener {

	private final StyleActivity activity;

	StyleClickHandler(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStyleClick(String url, Bundle extras) {
		activity.openUrl(url, extras);
	}
}
