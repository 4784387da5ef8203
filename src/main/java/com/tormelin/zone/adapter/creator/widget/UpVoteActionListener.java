/*
 * Callback for a reward-comment action: it always shows a toast, using the server's text or the
 * network error string when that text is empty, and on success marks the given text view as
 * selected.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.text.TextUtils;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * The answer to a reward-comment item: the server's message shows; a done reward marks the item.
 */
class UpVoteActionListener implements ReaduserdoNdAction.Callback {

	private final MockTabBaseFormView view;
	private final TextView textView;

	UpVoteActionListener(MockTabBaseFormView view, TextView textView) {
		this.view = view;
		this.textView = textView;
	}

	@Override
	public void onActionResult(int state, String result) {
		CommonInitializer.showToast(TextUtils.isEmpty(result)
				? view.getContext().getString(R.string.network_request_error) : result);
		// A null textView still gets the toast; only the selected state is skipped.
		if (state == 10000 && textView != null) {
			textView.setSelected(true);
		}
	}
}
