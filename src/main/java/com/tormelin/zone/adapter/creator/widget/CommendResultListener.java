/*
 * Callback for a posted reply: it shows any server text and, on success (state 10000), has the
 * owning view put clickView and likeView into their done state with the stored animate flag.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.common.CommonInitializer;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * Told when the reply opened from a comment item (COMMEND / SNOOTY) was posted: the server's
 * message shows and the item is marked done.
 */
class CommendResultListener implements ReaduserdoNdAction.Callback {

	private final MockTabBaseFormView view;
	private final View clickView;
	private final View likeView;
	private final boolean animate;

	CommendResultListener(MockTabBaseFormView view, Context context, TextView voteView, View clickView,
			View likeView, boolean animate, boolean preVote, ProtocolData.PortalItem_Style7 data) {
		this.view = view;
		this.clickView = clickView;
		this.likeView = likeView;
		this.animate = animate;
	}

	@Override
	public void onActionResult(int state, String result) {
		if (!TextUtils.isEmpty(result)) {
			CommonInitializer.showToast(result);
		}
		// A failure shows only the server's text, if any; with empty text nothing appears and the
		// buttons stay as they were.
		if (state == 10000) {
			view.setButtonState(clickView, likeView, animate, true);
		}
	}
}
