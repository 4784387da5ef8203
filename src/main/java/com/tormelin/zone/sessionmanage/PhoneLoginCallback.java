/*
 * Receives the server reply to a request started from PhoneLoginActivity and updates that
 * activity's controls. It shows the reply's errMsg as a toast in every case. Success enables the
 * code controls and sets codeSent. Failure calls onRequestFailed, disables code entry and clears
 * codeSent. A network error only re-enables both buttons.
 */
package com.tormelin.zone.sessionmanage;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;

class PhoneLoginCallback implements DataListener {
    final PhoneLoginActivity activity;

    PhoneLoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int code, Object result, DataRequest.Params params) {
        // The cast assumes the request was made for a BaseResponse type; any other result type
        // throws ClassCastException.
        ProtocolData.BaseResponse response = (ProtocolData.BaseResponse) result;
        handleResponse(code, response, params);
    }

    public void handleResponse(int code, ProtocolData.BaseResponse response, DataRequest.Params params) {
        // The login button is re-enabled on both success and failure, before the state is checked.
        activity.loginButton.setEnabled(true);
        CommonInitializer.showToast(response.errMsg);
        if (response.resultState == 10000) {
            PhoneLoginActivity.updateCodeControls(activity, true, true);
            activity.codeSent = true;
        } else {
            activity.onRequestFailed();
            PhoneLoginActivity.setCodeEntryEnabled(activity, false);
            PhoneLoginActivity.updateCodeControls(activity, false, false);
            activity.codeSent = false;
        }
    }

    @Override
    public void onError(int code, int errCode, DataRequest.Params params) {
        CommonInitializer.showToast(R.string.network_request_error);
        activity.getCodeButton.setEnabled(true);
        activity.loginButton.setEnabled(true);
    }
}
