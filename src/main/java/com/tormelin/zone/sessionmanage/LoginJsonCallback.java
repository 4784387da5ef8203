package com.tormelin.zone.sessionmanage;

import org.json.JSONObject;

class LoginJsonCallback extends UserLoginActivity.JsonCallback {
    final UserLoginActivity activity;

    LoginJsonCallback(UserLoginActivity userloginactivity, UserLoginActivity userloginactivity1) {
        // Binds the inner JsonCallback to the first activity; the JSON itself is ignored.
        userloginactivity.super();
        activity = userloginactivity1;
    }

    @Override
    protected void onResult(JSONObject jsonobject) {
        activity.handleJsonResult();
    }
}
