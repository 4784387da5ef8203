/*
 * Handler tied to the login activity whose handleMessage body is empty, so every message it
 * receives is dropped.
 */
package com.tormelin.zone.sessionmanage;

import android.os.Handler;
import android.os.Message;

class UserLoginIdleHandler extends Handler {
    final UserLoginActivity activity;

    UserLoginIdleHandler(UserLoginActivity activity) {
        super();
        this.activity = activity;
    }

    // android.os.Handler
    @Override
    public void handleMessage(Message message) {
    }
}
