/*
 * A click listener that keeps the arguments of one handleStyleClick call and replays them on its
 * MockTabBaseFormView at each tap.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.view.View;
import android.widget.TextView;

import com.tormelin.netprotocol.ProtocolData;

/**
 * The tap of an up-vote item after an answer: runs the item's action again with its rewritten
 * href (30002 / 30003).
 */
class AnimationStartTask implements View.OnClickListener {

	private final MockTabBaseFormView view;
	private final View likeView;
	private final boolean animate;
	private final TextView voteView;
	private final ProtocolData.PortalItem_Style7 data;

	AnimationStartTask(MockTabBaseFormView view, View likeView, boolean animate, TextView voteView,
			ProtocolData.PortalItem_Style7 data) {
		this.view = view;
		this.likeView = likeView;
		this.animate = animate;
		this.voteView = voteView;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// The tapped view v goes in as the click view, not a view stored at construction. data is
		// the same object each time, so a changed href is what the replay runs.
		view.handleStyleClick(v, likeView, animate, voteView, data);
	}
}
