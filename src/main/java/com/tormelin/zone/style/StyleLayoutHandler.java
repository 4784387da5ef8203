/*
 * Copies a freshly loaded page into StyleActivity's fields, then runs the activity's update
 * methods, which read those fields. The title, tab data, comment and up-vote counts and urls, book
 * id and share data are stored first. The comment bar's views are then looked up. Only after that
 * are the title, comment views, share buttons and tabs refreshed.
 */
package com.tormelin.zone.style;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.view.StyleLayout;

/**
 * StyleActivity's hearing of its page: takes the title, the bottom tabs (Style19), the comment and
 * up-vote bar and the share data from the page that arrived, and updates the screen.
 */
class StyleLayoutHandler implements StyleLayout.StyleLayoutListener {

	private final StyleActivity activity;

	StyleLayoutHandler(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageLoaded(ProtocolData.Response_8001 page, ProtocolData.PortalItem_Style19 tabs) {
		// A page that arrives while the screen is closing is dropped.
		if (activity.isFinishing()) {
			return;
		}
		// The title the screen was opened with (param_key_title) stays; otherwise the page's own.
		if (TextUtils.isEmpty(activity.getIntent().getStringExtra(StyleActivity.KEY_PARAM_TITLE))
				&& !TextUtils.isEmpty(page.caption)) {
			activity.title = page.caption;
		}
		activity.styleData = tabs;
		// A page without Style19 tabs hides the bottom tabs.
		activity.showBottomTabs = tabs != null;

		// The bar shows when either the comment url or the up-vote url is present.
		activity.showCommentBar = !TextUtils.isEmpty(page.commentUrl) || !TextUtils.isEmpty(page.upVoteUrl);
		activity.commentCount = page.commentCount;
		activity.upVoteCount = page.upVoteCount;
		activity.commentUrl = page.commentUrl;
		activity.upVoteUrl = page.upVoteUrl;
		// These views are looked up again on every page load.
		activity.commentCountView = (TextView) activity.findViewById(R.id.comment_count);
		activity.upVoteCountView = (TextView) activity.findViewById(R.id.up_vote_count);
		activity.upVoteIcon = (ImageView) activity.findViewById(R.id.up_vote_icon);
		if (activity.showCommentBar) {
			activity.updateCommentCount();
			activity.updateUpVoteCount();
			// The icon shows whether an up-vote is already recorded, taken from page.hasUpVote.
			activity.upVoteIcon.setBackgroundResource(page.hasUpVote ? R.drawable.icon_good_sel : R.drawable.icon_good_unsel);
		}

		activity.bookId = page.bookId;
		activity.shareTitle = page.shareTitle;
		activity.shareSummary = page.shareSummary;
		activity.shareImageUrl = page.shareImageUrl;

		// updateTitle shows the comment bar only when there is a title.
		activity.updateTitle();
		if (TextUtils.isEmpty(activity.title)) {
			activity.updateCommentViews();
		}
		// The share buttons use the share fields stored just above.
		activity.updateShareButtons();
		if (activity.showBottomTabs) {
			// The tabs are drawn from the same object stored in styleData, passing true and false.
			activity.updateBottomTabs(tabs, true, false);
		}
	}
}
