package com.tormelin.zone.sessionmanage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UserLoginEditorListener implements TextView.OnEditorActionListener {
    final UserLoginActivity activity;

    UserLoginEditorListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        // IME_ACTION_NEXT moves focus to the password field and consumes the
        // event, and other actions are not consumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                if (activity.passwordInput != null) {
                    activity.passwordInput.requestFocus();
                }
                result = true;
                break;
        }
        return result;
    }
}
