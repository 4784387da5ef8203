/*
 * Handler bound to the creating thread's looper that closes the login activity on message 1000 and
 * passes any other message to Handler. If there is no current session, or SessionManager reports
 * no login, it clears the session and returns RESULT_OK with extras. Otherwise the result is 1 or
 * 0, taken from loginFlag.
 */
package com.tormelin.zone.sessionmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UserLoginHandler extends Handler {
    final UserLoginActivity activity;

    UserLoginHandler(UserLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override// android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                if (SessionHelper.getCurrentSession(activity) == null || !SessionManager.isLoggedIn()) {
                    SessionManager.setCurrentSession(null);
                    Intent resultData = new Intent();
                    // Both extras echo the launching intent's values, defaulting to false and 0.
                    resultData.putExtra("key_auto_scroll", activity.getIntent().getBooleanExtra(
                            "key_auto_scroll", false));
                    resultData.putExtra("key_auto_playbook", activity.getIntent().getIntExtra(
                            "key_auto_playbook", 0));
                    activity.setResult(Activity.RESULT_OK, resultData);
                } else {
                    activity.setResult(activity.loginFlag ? 1 : 0);
                }
                activity.finish();
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
