/*
 * Opens PhoneLoginActivity for registration once AppUtils.isClickAllowed accepts the click, with
 * the register string as both title and button label.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.view.View;

import com.tormelin.R;
import com.tormelin.util.AppUtils;

class UserLoginRegisterClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    UserLoginRegisterClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isClickAllowed(view.hashCode(), 500)) {
            Intent intent = new Intent(activity, PhoneLoginActivity.class);
            intent.putExtra("title", activity.getResources().getString(R.string.register));
            intent.putExtra("button", activity.getResources().getString(R.string.register));
            intent.putExtra("type", 2);
            // Uses the same REQUEST_PHONE code as the phone-login launch, so the login activity
            // receives both outcomes under one request code; type 2 is what differs.
            activity.startActivityForResult(intent, UserLoginActivity.REQUEST_PHONE);
        }
    }
}
