/*
 * Extends the toast callback so the detail screen reacts to an action's result: the toast still
 * shows through super, and state 10000 also counts a comment and redraws the tabs.
 */
package com.tormelin.bookread.text;

import com.tormelin.zone.ndaction.RechargeAction;

/**
 * Told the outcome of an action started from the book detail screen (a bottom tab or a page item):
 * the server's answer shows, and once it succeeded the comment is counted and the tabs are drawn again.
 */
class NdActionListener extends RechargeAction.ToastCallback {
	private final SidebarActivity activity;

	NdActionListener(SidebarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionResult(int state, String result) {
		super.onActionResult(state, result);
		if (state == 10000) {
			activity.incrementCommentCount();
			activity.refreshTabs(false);
		}
	}
}
