/*
 * A vertical container for one page section: the constructor sets padding and an optional caption,
 * and item views are stacked below it through addItemView. Item views report taps through
 * StyleViewClickListener.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One section of a style page: a caption and the views of the items of its forms, stacked. Built
 * by StyleViewBuilder, shown by StyleLayout.
 *
 * The listener the activities implement:
 * <pre>
 *   public interface StyleViewClickListener {
 *       void onStyleClick(String url, Bundle extras);
 *   }
 * </pre>
 * A tapped item that leads somewhere (a Style17 chapter, a Style7 item with no user-do type) tells
 * its activity the item's href and the item's extras ("item_position": the section's index).
 */
public class SuperStyleView extends LinearLayout {

	/** What a tapped item tells its activity. */
	public interface StyleViewClickListener {
		void onStyleClick(String url, Bundle extras);
	}

	public SuperStyleView(Context context, String caption) {
		super(context);
		setOrientation(VERTICAL);
		// 8 dp in pixels, truncated: at density 2.0 this gives 16 px, and at 1.5 it gives 12.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		// With a null or empty caption no title is added, so the first child is an item view.
		if (!TextUtils.isEmpty(caption)) {
			TextView title = new TextView(context);
			title.setText(caption);
			title.setTextSize(16);
			title.setTextColor(0xff333333);
			addView(title);
		}
	}

	/** Adds an item's view below the others. */
	public void addItemView(View view) {
		// Item views fill the section's width and take their own height.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
