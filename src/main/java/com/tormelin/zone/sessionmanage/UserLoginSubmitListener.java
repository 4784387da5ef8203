/*
 * Reads the account and password when submit is pressed, checks them, and starts a LoginTask with
 * a session built from them. The password is encrypted before any check, and the account is
 * checked first. An empty account, or a password whose encryption is empty or failed, shows a
 * toast and focuses that field. The task receives the activity's loginFlag and a result intent
 * that echoes the caller's auto-scroll and auto-playbook extras.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.view.View;

import com.tormelin.R;
import com.tormelin.changdulib.util.CipherHelper;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.common.CommonInitializer;
import com.tormelin.zone.sessionmanage.task.LoginTask;

class UserLoginSubmitListener implements View.OnClickListener {
    final UserLoginActivity activity;

    UserLoginSubmitListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while either input view is null.
        if (activity.accountInput != null && activity.passwordInput != null) {
            String account = activity.accountInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            String encryptedPassword = null;
            // An encryption failure is only logged, and encryptedPassword then stays null, which
            // counts as no password.
            try {
                encryptedPassword = CipherHelper.getInstance()
                        .encrypt("n7=7=7d", password);
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
            if (account.length() == 0) {
                CommonInitializer.showToast(R.string.session_message_91AcountError);
                activity.accountInput.requestFocus();
            } else if (encryptedPassword == null || encryptedPassword.length() == 0) {
                CommonInitializer.showToast(R.string.session_message_passwordError);
                activity.passwordInput.requestFocus();
            } else {
                UserSession session = new UserSession();
                session.setAccount(account);
                // The encrypted password goes in the userName slot; because it is non-empty,
                // LoginTask sends it to LoginService.login as the credential.
                session.setUserName(encryptedPassword);
                session.setLoginType(1);
                session.setUserType(1);
                Intent intent = new Intent();
                intent.putExtra("key_auto_scroll", activity.getIntent()
                        .getBooleanExtra("key_auto_scroll", false));
                intent.putExtra("key_auto_playbook", activity.getIntent()
                        .getIntExtra("key_auto_playbook", 0));
                // Runs with showProgress true, so a waiting view shows until the task finishes.
                new LoginTask(activity, true, session, activity.loginFlag, intent).execute(new String[0]);
            }
        }
    }
}
