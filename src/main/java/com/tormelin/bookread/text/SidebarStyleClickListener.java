/*
 * Forwards item taps through StyleViewBuilder.processUrl to RechargeAction, with a fresh
 * NdActionListener each time, so a successful action updates the comment count and the tabs.
 */
package com.tormelin.bookread.text;

import android.os.Bundle;

import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.style.StyleViewBuilder;
import com.tormelin.zone.style.view.SuperStyleView;

/**
 * Taps on the book detail page's items: the item's URL runs through RechargeAction, which opens
 * the reader, runs an action or shows a plain URL in ShowInfoBrowserActivity.
 */
class SidebarStyleClickListener implements SuperStyleView.StyleViewClickListener {
	private final SidebarActivity activity;

	SidebarStyleClickListener(SidebarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStyleClick(String url, Bundle extras) {
		RechargeAction.execute(activity, StyleViewBuilder.processUrl(url), "", extras, new NdActionListener(activity));
	}
}
