/*
 * Click listener for the account-login control: when AppUtils.isClickAllowed accepts this view's
 * hash with 500, it starts an AccountLoginTask for the login activity with arguments true and
 * false.
 */
package com.tormelin.zone.sessionmanage;

import android.view.View;

import com.tormelin.util.AppUtils;
import com.tormelin.zone.sessionmanage.task.AccountLoginTask;

class UserLoginAccountClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    UserLoginAccountClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isClickAllowed(view.hashCode(), 500)) {
            new AccountLoginTask(activity, true, false).execute(new String[0]);
        }
    }
}
