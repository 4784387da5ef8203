/*
 * Forwards each click to the activity's doLogin method and keeps no state of its own.
 */
package com.tormelin.zone.sessionmanage;

import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {
    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogin();
    }
}
