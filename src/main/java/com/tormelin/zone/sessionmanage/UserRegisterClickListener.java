/*
 * Hides the soft keyboard on click, then sends message 1000 to the register activity's handler
 * after a 150 millisecond delay.
 */
package com.tormelin.zone.sessionmanage;

import android.view.View;

import com.tormelin.util.AppUtils;

class UserRegisterClickListener implements View.OnClickListener {
    final UserRegisterActivity activity;

    UserRegisterClickListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideSoftInput(activity);
        activity.handler.sendEmptyMessageDelayed(1000, 150);
    }
}
