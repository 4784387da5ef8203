/*
 * Opens PhoneLoginActivity for a phone login once AppUtils.isClickAllowed accepts the click, and
 * waits for its result in the login activity under REQUEST_PHONE.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.view.View;

import com.tormelin.R;
import com.tormelin.util.AppUtils;

class UserLoginPhoneClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    UserLoginPhoneClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isClickAllowed(view.hashCode(), 500)) {
            Intent intent = new Intent(activity, PhoneLoginActivity.class);
            intent.putExtra("title", activity.getResources().getString(R.string.reader_circle_check_tel));
            intent.putExtra("button", activity.getResources().getString(R.string.login));
            // Type 1 marks the phone-login launch; the register listener opens the same activity
            // with type 2 and the register texts.
            intent.putExtra("type", 1);
            activity.startActivityForResult(intent, UserLoginActivity.REQUEST_PHONE);
        }
    }
}
