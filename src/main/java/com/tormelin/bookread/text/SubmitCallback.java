/*
 * Handles the server's answer to a posted comment reply for ReplyCommentActivity. Every outcome
 * first hides the wait indicator. On success the state and message go to the callback that
 * RechargeAction returns, the keyboard is hidden and the screen closes; on failure only a toast
 * shows.
 */
package com.tormelin.bookread.text;

import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.ndaction.RechargeAction;

import java.util.HashMap;

/**
 * The answer to a posted reply (7001). Posted: the page that opened the reply hears of it through
 * the callback RechargeAction kept, and the reply screen closes. Refused: the server's message
 * shows and the screen stays, the text kept.
 */
class SubmitCallback implements DataListener {
	private final ReplyCommentActivity activity;

	/** params: the parameters of the URL the reply was posted to. */
	SubmitCallback(ReplyCommentActivity activity, HashMap<String, String> params) {
		this.activity = activity;
	}

	@Override
	public void onPulled(int code, Object result, DataRequest.Params params) {
		ProtocolData.Response_7001 response = (ProtocolData.Response_7001) result;
		activity.hideWaiting();
		// Only resultState 10000 counts as posted; a null response falls through to the generic
		// error.
		if (response != null && response.resultState == 10000) {
			ReaduserdoNdAction.Callback callback = RechargeAction.takeReplyCallback();
			if (callback != null) {
				callback.onActionResult(response.resultState, response.errMsg);
			}
			AppUtils.hideSoftInput(activity.mainView);
			activity.finish();
		} else if (response != null && !TextUtils.isEmpty(response.errMsg)) {
			CommonInitializer.showToast(response.errMsg);
		} else {
			CommonInitializer.showToast(R.string.network_request_error);
		}
	}

	@Override
	public void onError(int code, int errCode, DataRequest.Params params) {
		// A transport error keeps the screen and its text, just like a refusal.
		activity.hideWaiting();
		CommonInitializer.showToast(R.string.network_request_error);
	}
}
