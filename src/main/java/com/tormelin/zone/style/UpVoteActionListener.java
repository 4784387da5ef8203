/*
 * Receives the outcome of an up-vote action started from a style page and, only when the action
 * reports state 10000, passes the server's new count to StyleActivity.applyUpVote. The views, URL
 * and vote flags it passes along are all fixed at construction, so one instance serves exactly one
 * action.
 */
package com.tormelin.zone.style;

import android.view.View;
import android.widget.TextView;

import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * Told the outcome of an up-vote (or its undo) from a style page's comment bar: on success the bar
 * shows the server's new count and the vote turns around (StyleActivity.applyUpVote).
 */
class UpVoteActionListener implements ReaduserdoNdAction.Callback {
	private final StyleActivity activity;
	private final TextView countView;
	private final String url;
	private final boolean hasUpVote;
	private final View layout;
	private final View icon;
	private final boolean lastVoted;

	/** context: the screen the action was started from; activity: the page that shows the vote. */
	UpVoteActionListener(StyleActivity context, StyleActivity activity, TextView countView, String url,
			boolean hasUpVote, View layout, View icon, boolean lastVoted) {
		this.activity = activity;
		this.countView = countView;
		this.url = url;
		this.hasUpVote = hasUpVote;
		this.layout = layout;
		this.icon = icon;
		this.lastVoted = lastVoted;
	}

	@Override
	public void onActionResult(int state, String result) {
		// Any other state leaves the bar as it is; nothing is reset or retried here.
		if (state == 10000) {
			// result is the server's new count.
			activity.applyUpVote(layout, icon, countView, lastVoted, hasUpVote, url, result);
		}
	}
}
