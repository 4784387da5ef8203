/*
 * Builds a horizontal row for one Style7 item: an optional 20dp icon and a caption, 6dp of padding
 * above and below, and the whole row clickable. The item's href picks the icon: up-vote, flower
 * and egg items start with the unselected icon, and all other items hide it. The handler and
 * extras go into the base-class fields actionHandler and actionExtra. A tap calls the inherited
 * handleStyleClick with the row, icon, caption and item, and result listeners in this package,
 * such as VoteUpResultListener, use the icon and caption fields directly to redraw them.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionParser;
import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * A Style7 item (a button of a page): an icon for up-vote, flower and egg items and the caption.
 * A tap runs the item's action (handleStyleClick).
 */
public class Style7FormView extends MockTabBaseFormView implements View.OnClickListener {

	final ImageView iconView;
	final TextView captionView;
	final ProtocolData.PortalItem_Style7 item;

	public Style7FormView(Context context, ProtocolData.PortalItem_Style7 item, NdActionHandler handler,
			Bundle extras) {
		super(context);
		this.item = item;
		this.actionHandler = handler;
		this.actionExtra = extras;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// dp values become pixels through the screen density, so at density 2.0 pad is 12 px and
		// the icon is 40 px; the cast truncates, so 6 × 1.5 gives 9.
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);

		iconView = new ImageView(context);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		LayoutParams iconParams = new LayoutParams(size, size);
		iconParams.rightMargin = pad;
		addView(iconView, iconParams);
		ActionParser.UserDoType type = ActionParser.getUserDoType(item.href);
		if (type == ActionParser.UserDoType.OUTER_UP || type == ActionParser.UserDoType.FLOWER
				|| type == ActionParser.UserDoType.EGG) {
			iconView.setBackgroundResource(R.drawable.icon_good_unsel);
		} else {
			// GONE, unlike INVISIBLE, takes no space, so the caption starts the row with no gap.
			iconView.setVisibility(View.GONE);
		}

		captionView = new TextView(context);
		captionView.setText(item.caption);
		captionView.setTextSize(15);
		captionView.setTextColor(0xff2a64b8);
		addView(captionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap on the row always asks for animation.
		handleStyleClick(this, iconView, true, captionView, item);
	}
}
