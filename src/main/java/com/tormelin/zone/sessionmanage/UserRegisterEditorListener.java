/*
 * Handles the keyboard's next action in the register form: from the password field it focuses the
 * confirm-password field when that view exists. Every next action is consumed whichever field sent
 * it, and other actions return false for default handling.
 */
package com.tormelin.zone.sessionmanage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tormelin.R;

class UserRegisterEditorListener implements TextView.OnEditorActionListener {
    final UserRegisterActivity activity;

    UserRegisterEditorListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                switch (textView.getId()) {
                    case R.id.input_pwd:
                        if (activity.confirmPasswordInput != null) {
                            activity.confirmPasswordInput.requestFocus();
                            break;
                        }
                        break;
                }
                // Set for any field, so next from other fields moves focus nowhere.
                result = true;
                break;
        }
        return result;
    }
}
