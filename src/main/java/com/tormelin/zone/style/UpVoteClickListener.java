/*
 * Handles a tap on the comment bar's up-vote button by reading the current vote flag and starting
 * the next vote action through the activity.
 */
package com.tormelin.zone.style;

import android.view.View;

/**
 * The up-vote button of the comment bar once a vote was answered: sends the next vote (or its undo)
 * with the page's current up-vote URL and the vote flag kept in the layout.
 */
class UpVoteClickListener implements View.OnClickListener {
	private final StyleActivity activity;

	UpVoteClickListener(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is false when the page has not stored it.
		boolean hasUpVote = activity.getBooleanFlag("data_comment_has_up_vote", false);
		activity.openUpVoteAction(activity.leftLayout, activity.upVoteIcon, true, activity.upVoteCountView,
				activity.upVoteUrl, hasUpVote);
	}
}
