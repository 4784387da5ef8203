/*
 * Click listener that asks StyleActivity to refresh with the arguments true and false, which loads
 * the page again.
 */
package com.tormelin.zone.style;

import android.view.View;

/**
 * The change-label button of a page opened from the user grade screen: asks the server for the page
 * again, which answers with another set of labels.
 */
class ChangeLabelClickListener implements View.OnClickListener {
	private final StyleActivity activity;

	ChangeLabelClickListener(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh(true, false);
	}
}
