/*
 * Callback for up-vote actions that acts only when its view is a Style7FormView; for any other
 * view the answer is ignored.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * The answer to an up-vote item (30002 / 30003): the server's count shows on the item, whose href
 * and stored flag flip (bindLikeButton); a failure puts the item back as it was.
 */
class VoteUpResultListener implements ReaduserdoNdAction.Callback {

	private final MockTabBaseFormView view;
	private final ProtocolData.PortalItem_Style7 data;

	VoteUpResultListener(MockTabBaseFormView view, Context context, ProtocolData.PortalItem_Style7 data) {
		this.view = view;
		this.data = data;
	}

	@Override
	public void onActionResult(int state, String result) {
		if (!(view instanceof Style7FormView)) {
			return;
		}
		Style7FormView item = (Style7FormView) view;
		// The stored data_comment_has_up_vote flag is read before anything changes. It goes to
		// bindLikeButton on success and picks the icon a failure restores: true gives
		// icon_good_sel and false gives icon_good_unsel.
		boolean voted = view.getBooleanParam("data_comment_has_up_vote", false);
		if (state == 10000) {
			view.bindLikeButton(item, item.iconView, item.captionView, true, voted, data, result);
		} else {
			// On failure the caption goes back to data.caption, which drops any count the item
			// showed, and the toast falls back to network_request_error when the server sent no
			// text.
			CommonInitializer.showToast(TextUtils.isEmpty(result)
					? item.getContext().getString(R.string.network_request_error) : result);
			item.iconView.setBackgroundResource(voted ? R.drawable.icon_good_sel : R.drawable.icon_good_unsel);
			item.captionView.setText(data.caption);
		}
	}
}
