package com.tormelin.zone.sessionmanage;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tormelin.R;

class UserRegisterEditorListener implements TextView.OnEditorActionListener {
    final UserRegisterActivity activity;

    UserRegisterEditorListener(UserRegisterActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean result = false;
        // On IME_ACTION_NEXT from the password field, focus moves to the confirm field. Next is
        // consumed for every field, so the default focus move never happens.
        switch (i) {
            case 5:
                switch (textView.getId()) {
                    case R.id.input_pwd:
                        if (activity.confirmPasswordInput != null) {
                            activity.confirmPasswordInput.requestFocus();
                            break;
                        }
                        break;
                }
                result = true;
                break;
        }
        return result;
    }
}
