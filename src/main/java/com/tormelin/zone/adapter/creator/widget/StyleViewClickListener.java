/*
 * Callback for flower and egg actions. A failure shows only the server's text and changes nothing.
 * A success writes the answer into countView, which for these types is the new count that
 * RechargeAction sends. It then puts the buttons into their done state and sets a boolean param on
 * the view: data_has_egg for an EGG href and data_has_flower for any other.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.common.CommonInitializer;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionParser;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * The answer to a flower or egg item: the server's count shows, the item is marked given and the
 * page keeps the flag (data_has_flower / data_has_egg) that the next tap sends.
 */
class StyleViewClickListener implements ReaduserdoNdAction.Callback {

	private final MockTabBaseFormView view;
	private final TextView countView;
	private final ProtocolData.PortalItem_Style7 data;
	private final View clickView;
	private final View likeView;
	private final boolean animate;

	StyleViewClickListener(MockTabBaseFormView view, TextView countView, ProtocolData.PortalItem_Style7 data,
			View clickView, View likeView, boolean animate) {
		this.view = view;
		this.countView = countView;
		this.data = data;
		this.clickView = clickView;
		this.likeView = likeView;
		this.animate = animate;
	}

	@Override
	public void onActionResult(int state, String result) {
		if (state != 10000) {
			if (!TextUtils.isEmpty(result)) {
				CommonInitializer.showToast(result);
			}
			return;
		}
		if (countView != null) {
			countView.setText(result);
		}
		view.setButtonState(clickView, likeView, animate, true);
		ActionParser.UserDoType type = ActionParser.getUserDoType(data.href);
		// Any type other than EGG, including NONE for an href that does not parse, sets
		// data_has_flower.
		view.setBooleanParam(type == ActionParser.UserDoType.EGG ? "data_has_egg" : "data_has_flower", true);
	}
}
