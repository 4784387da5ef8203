/*
 * Binds the activity's inner JsonCallback to an enclosing instance through outer.super(). It
 * ignores the received JSON and calls handleJsonResult on the given activity.
 */
package com.tormelin.zone.sessionmanage;

import org.json.JSONObject;

class LoginJsonCallback extends UserLoginActivity.JsonCallback {
    final UserLoginActivity activity;

    LoginJsonCallback(UserLoginActivity outer, UserLoginActivity activity) {
        outer.super();
        this.activity = activity;
    }

    @Override
    protected void onResult(JSONObject json) {
        activity.handleJsonResult();
    }
}
