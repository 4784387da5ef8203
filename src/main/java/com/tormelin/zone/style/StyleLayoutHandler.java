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
		StyleActivity a = activity;
		if (a.isFinishing()) {
			return;
		}
		// The title the screen was opened with (param_key_title) stays; otherwise the page's own.
		if (TextUtils.isEmpty(a.getIntent().getStringExtra(StyleActivity.KEY_PARAM_TITLE))
				&& !TextUtils.isEmpty(page.caption)) {
			a.title = page.caption;
		}
		a.styleData = tabs;
		a.showBottomTabs = tabs != null;

		a.showCommentZan = !TextUtils.isEmpty(page.commentUrl) || !TextUtils.isEmpty(page.upVoteUrl);
		a.commentCount = page.commentCount;
		a.upVoteCount = page.upVoteCount;
		a.commentUrl = page.commentUrl;
		a.upVoteUrl = page.upVoteUrl;
		a.commentCountView = (TextView) a.findViewById(R.id.comment_count);
		a.upVoteCountView = (TextView) a.findViewById(R.id.up_vote_count);
		a.upVoteIcon = (ImageView) a.findViewById(R.id.up_vote_icon);
		if (a.showCommentZan) {
			a.updateCommentCount();
			a.updateUpVoteCount();
			a.upVoteIcon.setBackgroundResource(page.hasUpVote ? R.drawable.icon_good_sel : R.drawable.icon_good_unsel);
		}

		a.bookId = page.bookId;
		a.shareTitle = page.shareTitle;
		a.shareSummary = page.shareSummary;
		a.shareImageUrl = page.shareImageUrl;

		// updateTitle shows the comment bar only when there is a title.
		a.updateTitle();
		if (TextUtils.isEmpty(a.title)) {
			a.updateCommentViews();
		}
		a.updateShareButtons();
		if (a.showBottomTabs) {
			a.updateBottomTabs(tabs, true, false);
		}
	}
}
