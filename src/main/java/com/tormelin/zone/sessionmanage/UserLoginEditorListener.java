package com.tormelin.zone.sessionmanage;

import android.view.KeyEvent;
import android.widget.TextView;

class UserLoginEditorListener implements TextView.OnEditorActionListener {
    final UserLoginActivity activity;

    UserLoginEditorListener(UserLoginActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean result = false;
        // Action 5 is IME_ACTION_NEXT. It moves focus to the password field and consumes the
        // event, and other actions are not consumed.
        switch (i) {
            case 5:
                if (activity.passwordInput != null) {
                    activity.passwordInput.requestFocus();
                }
                result = true;
                break;
        }
        return result;
    }
}
