/*
 * Checks the password fields of a UserRegisterActivity when its register button is clicked, and
 * starts a RegisterTask with the entered username and password only if the checks pass.
 */
package com.tormelin.zone.sessionmanage;

import android.view.View;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.zone.sessionmanage.task.RegisterTask;

class RegisterClickListener implements View.OnClickListener {

    final UserRegisterActivity activity;

    RegisterClickListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while any of the three views is still null, which is the case until the
        // activity's initViews has bound them.
        if (activity.usernameView != null && activity.passwordInput != null
                && activity.confirmPasswordInput != null) {
            String username = activity.usernameView.getText().toString();
            String password = activity.passwordInput.getText().toString();
            String repeatPwd = activity.confirmPasswordInput.getText()
                    .toString();

            // Accepted passwords are 6 to 12 characters inclusive: a 5-character password lands
            // here and a 13-character one in the next branch. Each failed check shows a toast,
            // focuses the password field and returns before any task starts.
            if (password.length() < 6) {
                CommonInitializer.showToast(R.string.session_message_password_length_below_error);
                activity.passwordInput.requestFocus();
                return;
            } else if (password.length() > 12) {
                CommonInitializer.showToast(R.string.session_message_password_length_above_error);
                activity.passwordInput.requestFocus();
                return;
            } else if (!password.equals(repeatPwd)) {
                CommonInitializer.showToast(R.string.session_message_passwordRepeatError);
                activity.passwordInput.requestFocus();
                return;
            }

            // isLoginAtRegister is read at click time, so it carries whatever onCreate took from
            // the intent.
            new RegisterTask(activity, true, username, password,
                    activity.isLoginAtRegister, true).execute();
        }
    }
}
