/*
 * Counts a successful comment on its StyleActivity: state 10000 adds one to commentCount, and any
 * other state is ignored.
 */
package com.tormelin.zone.style;

import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * Told the outcome of a comment made from a style page's comment bar: a posted comment is counted
 * and the bar shows the new count.
 */
class DataCommentListener implements ReaduserdoNdAction.Callback {
	private final StyleActivity activity;

	/** bottom: the comment was opened from the bottom comment bar. */
	DataCommentListener(StyleActivity activity, boolean bottom) {
		this.activity = activity;
	}

	@Override
	public void onActionResult(int state, String result) {
		if (state == 10000) {
			// The count rises even when the bar's view has not been found; it is shown only once
			// the view exists and updateCommentCount runs.
			activity.commentCount++;
			if (activity.commentCountView != null) {
				activity.updateCommentCount();
			}
		}
	}
}
