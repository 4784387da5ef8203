/*
 * Applies a ReaduserdoNdAction answer to one label: an empty answer does nothing, a success writes
 * the text into the label, and anything else, or a success with no label, shows the text as a
 * toast.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.text.TextUtils;
import android.widget.TextView;

import com.tormelin.common.CommonInitializer;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * The answer to a chapter, batch or content item: the item's label becomes the server's answer.
 */
class ChangeLabelClickListener implements ReaduserdoNdAction.Callback {

	private final MockTabBaseFormView view;
	private final TextView textView;

	ChangeLabelClickListener(MockTabBaseFormView view, TextView textView) {
		this.view = view;
		this.textView = textView;
	}

	@Override
	public void onActionResult(int state, String result) {
		// An empty answer is dropped even on failure, so no error toast appears.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		if (state == 10000 && textView != null) {
			textView.setText(result);
		} else {
			CommonInitializer.showToast(result);
		}
	}
}
