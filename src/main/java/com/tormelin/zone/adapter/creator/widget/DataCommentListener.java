/*
 * After a revert or outer comment action, shows any server text and, on success, sends the page a
 * data_comment_revert command carrying 1 when built with revert true and 0 otherwise.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.text.TextUtils;

import com.tormelin.common.CommonInitializer;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * The answer to a revert or outer comment item: the server's message shows, and a done action
 * sends its flag ("data_comment_revert": 1 revert, 0 outer) to the page's comments.
 */
class DataCommentListener implements ReaduserdoNdAction.Callback {

	private final MockTabBaseFormView view;
	private final boolean revert;

	DataCommentListener(MockTabBaseFormView view, boolean revert) {
		this.view = view;
		this.revert = revert;
	}

	@Override
	public void onActionResult(int state, String result) {
		if (!TextUtils.isEmpty(result)) {
			CommonInitializer.showToast(result);
		}
		if (state == 10000) {
			// The command goes to view.getStyleLayout(), the page's layout, rather than to this
			// item.
			view.sendCommandToPage(view.getStyleLayout(), "data_comment_revert", revert ? 1 : 0);
		}
	}
}
