/*
 * Dispatches the detail screen's clicks by view id. Tabs and the read buttons look up their item
 * in the activity's portalStyle at click time, so they follow whatever page loaded last.
 */
package com.tormelin.bookread.text;

import android.view.View;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.search.SearchLauncher;

/**
 * The book detail screen's buttons: back, share, search, the three bottom tabs (items 1 to 3 of
 * the page's Style19 item) and the read button (its fourth item). A tab or the read button with no
 * item of its own does nothing.
 */
class SidebarClickListener implements View.OnClickListener {
	private final SidebarActivity activity;

	SidebarClickListener(SidebarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.hideBottomTabAndExit();
			activity.finish();
			break;
		case R.id.share:
			activity.shareBook();
			activity.shareWithDialog();
			break;
		case R.id.search:
			SearchLauncher.launch(activity, null);
			break;
		case R.id.tab_layout1:
			openTab(0);
			break;
		case R.id.tab_layout2:
			openTab(1);
			break;
		case R.id.tab_layout3:
			openTab(2);
			break;
		case R.id.open_read:
		case R.id.btn_read:
			// Both read buttons run item 3 with no extras and no callback, so no outcome comes
			// back to the screen.
			ProtocolData.PortalItem_Style19_Child read = getItem(3);
			if (read != null) {
				RechargeAction.execute(activity, read.actionUrl, "", null, null);
			}
			break;
		default:
			break;
		}
	}

	private void openTab(int index) {
		ProtocolData.PortalItem_Style19_Child tab = getItem(index);
		if (tab != null) {
			// Tabs are indexed from 0 here but handed on numbered from 1: tab_layout3 uses
			// items[2] and passes 3.
			activity.handleTabAction(tab.actionUrl, index + 1);
		}
	}

	private ProtocolData.PortalItem_Style19_Child getItem(int index) {
		ProtocolData.PortalItem_Style19 style = activity.portalStyle;
		// Null when no page has loaded, the page has no items, or there are too few: with three
		// items the tabs work and the read buttons do nothing.
		if (style == null || style.items == null || style.items.size() <= index) {
			return null;
		}
		return style.items.get(index);
	}
}
