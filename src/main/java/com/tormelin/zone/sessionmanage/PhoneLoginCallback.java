package com.tormelin.zone.sessionmanage;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;

class PhoneLoginCallback implements DataListener {
    final PhoneLoginActivity activity;

    PhoneLoginCallback(PhoneLoginActivity phoneloginactivity) {
        activity = phoneloginactivity;
    }

    @Override
    public void onPulled(int arg0, Object result, DataRequest.Params step) {
        // Any result that is not a BaseResponse throws ClassCastException here.
        ProtocolData.BaseResponse response = (ProtocolData.BaseResponse) result;
        handleResponse(arg0, response, step);
    }

    public void handleResponse(int arg0, ProtocolData.BaseResponse baseresponse, DataRequest.Params d1) {
        // The button is re-enabled before branching, so it is enabled whatever the result.
        activity.loginButton.setEnabled(true);
        CommonInitializer.showToast(baseresponse.errMsg);
        if (baseresponse.resultState == 10000) {
            PhoneLoginActivity.updateCodeControls(activity, true, true);
            activity.loggedIn = true;
        } else {
            activity.onRequestFailed();
            PhoneLoginActivity.setCodeEntryEnabled(activity, false);
            PhoneLoginActivity.updateCodeControls(activity, false, false);
            activity.loggedIn = false;
        }
    }

    @Override
    public void onError(int arg0, int i1, DataRequest.Params request) {
        // Both buttons are re-enabled so the user can retry.
        CommonInitializer.showToast(R.string.network_request_error);
        activity.registerButton.setEnabled(true);
        activity.loginButton.setEnabled(true);
    }
}
