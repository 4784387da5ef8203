/*
 * On each click, hides the keyboard for the activity's inputView and then posts empty message 1000
 * to the activity's handler 150 ms later.
 */
package com.tormelin.zone.sessionmanage;

import android.view.View;

import com.tormelin.util.AppUtils;

class KeyboardHideClickListener implements android.view.View.OnClickListener {
    final UserLoginActivity activity;

    KeyboardHideClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideSoftInput(activity.inputView);
        activity.handler.sendEmptyMessageDelayed(1000, 150L);
    }
}
