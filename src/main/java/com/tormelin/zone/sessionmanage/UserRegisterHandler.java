/*
 * Handler that, on message 1000, hides the shared Wait indicator and finishes the register
 * activity with result 0; other messages go to Handler. UserRegisterClickListener sends 1000 after
 * hiding the keyboard.
 */
package com.tormelin.zone.sessionmanage;

import android.os.Handler;
import android.os.Message;

import com.tormelin.common.Wait;

class UserRegisterHandler extends Handler {
    final UserRegisterActivity activity;

    UserRegisterHandler(UserRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    // android.os.Handler
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                Wait.hide();
                activity.setResult(0);
                activity.finish();
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
