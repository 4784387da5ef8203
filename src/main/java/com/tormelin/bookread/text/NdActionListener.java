package com.tormelin.bookread.text;

import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * Told the outcome of an action started from the book detail screen (a bottom tab or a page item):
 * once it succeeded the comment is counted and the tabs are drawn again.
 */
class NdActionListener implements ReaduserdoNdAction.Callback {
	private final SidebarActivity activity;

	NdActionListener(SidebarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionResult(int state, String result) {
		if (state == 10000) {
			activity.incrementCommentCount();
			activity.refreshTabs(false);
		}
	}
}
