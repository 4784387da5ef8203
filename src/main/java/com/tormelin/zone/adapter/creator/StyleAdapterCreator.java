/*
 * Reports the outcome of a page-level action. It shows the server's text when there is some, and
 * otherwise the network error toast on failure; a success (state 10000) reloads the StyleLayout
 * given at construction.
 */
package com.tormelin.zone.adapter.creator;

import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.view.StyleLayout;

/**
 * The callback of a page's own actions (its bottom tabs: comment, reward, monthly ticket). The
 * server's message shows; a done action loads the page again so its counts and comments are new.
 * actionType is the tab the action came from.
 */
public class StyleAdapterCreator implements ReaduserdoNdAction.Callback {

	public int actionType;

	private final StyleLayout layout;

	public StyleAdapterCreator(StyleLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onActionResult(int state, String result) {
		if (!TextUtils.isEmpty(result)) {
			CommonInitializer.showToast(result);
		} else if (state != 10000) {
			CommonInitializer.showToast(R.string.network_request_error);
		}
		// The reload runs on every success, even when a message was also shown, so the page's
		// counts follow the action.
		if (state == 10000) {
			layout.refresh(false, true);
		}
	}
}
