/*
 * Copies a loaded page's title, share fields and book id into the detail screen and renders its
 * bottom tabs.
 */
package com.tormelin.bookread.text;

import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.view.StyleLayout;

/**
 * The book detail screen's hearing of its page: shows the title, renders the bottom tabs from the
 * page's Style19 item and keeps the share data.
 */
class SidebarStyleLayoutListener implements StyleLayout.StyleLayoutListener {
	private final SidebarActivity activity;

	SidebarStyleLayoutListener(SidebarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageLoaded(ProtocolData.Response_8001 page, ProtocolData.PortalItem_Style19 tabs) {
		// A page that arrives after the screen began closing is ignored.
		if (activity.isFinishing()) {
			return;
		}
		// An empty caption keeps the current title.
		if (!TextUtils.isEmpty(page.caption)) {
			activity.setTitleText(page.caption);
		}
		// The share fields and book id are overwritten on every load, even with null values.
		activity.shareTitle = page.shareTitle;
		activity.shareImageUrl = page.shareImageUrl;
		activity.bookId = page.bookId;
		activity.bookSummary = page.shareSummary;
		// A page without tab items leaves the previous portalStyle and tabs in place.
		if (tabs != null && tabs.items != null) {
			activity.portalStyle = tabs;
			activity.bottomTabVisible = true;
			activity.renderTabs(tabs, true, false);
		}
	}
}
