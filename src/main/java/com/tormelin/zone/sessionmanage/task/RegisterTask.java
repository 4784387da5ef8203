/*
 * Sets the one-tap account's password in the background through LoginService.loginWithAccountId
 * and builds a UserSession for it. The session is kept in a field between doInBackground and
 * onPostExecute. The TaskResult code is 1 for success and 2 for anything else. On success the
 * session goes to startRegister, or a toast is shown and, when finish is set, the screen closes
 * with result 0. Failures show the server's message or a default text.
 */
package com.tormelin.zone.sessionmanage.task;

import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormelin.R;
import com.tormelin.changdulib.util.CipherHelper;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.zone.sessionmanage.LoginService;
import com.tormelin.zone.sessionmanage.SessionHelper;
import com.tormelin.zone.sessionmanage.UserRegisterActivity;
import com.tormelin.zone.sessionmanage.UserSession;

/**
 * Sets the password of the one-tap account (604) in the background. On success the account is
 * logged in (loginAtRegister, through UserRegisterActivity.startRegister) or saved, and the
 * screen closes.
 */
public class RegisterTask extends AsyncTask {
    private final UserRegisterActivity activity;
    private boolean showProgress;
    private final String username;
    private final String password;
    private final boolean loginAtRegister;
    private final boolean finish;
    /**
     * Written on the worker thread and read in onPostExecute; set to null when the try block
     * throws.
     */
    private UserSession session;

    public RegisterTask(UserRegisterActivity activity, boolean showProgress, String username, String password,
                        boolean loginAtRegister, boolean finish) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.username = username;
        this.password = password;
        this.loginAtRegister = loginAtRegister;
        this.finish = finish;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            activity.showWaiting(0);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The worker gets a Looper, when it has none, before LoginService is built.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        LoginService serv = new LoginService(activity);
        TaskResult taskResult = new TaskResult();
        // 2 stays unless every step of the try block finishes, the save included.
        taskResult.setCode(2);
        try {
            if (serv.loginWithAccountId(username, password) == LoginService.RESULT_OK) {
                // Stored as LoginService.fetchSessionInfo stores a session: the encrypted password
                // in userName, auto-login, remembered and logged in.
                session = new UserSession();
                session.setAccount(username);
                CipherHelper cipher = CipherHelper.getInstance();
                // Encryption holds the shared CipherHelper's lock, so it does not interleave with
                // other code that locks the same instance.
                synchronized (cipher) {
                    session.setUserName(cipher.encrypt("PASSWORD_KEY_PLACEHOLDER", password));
                }
                session.setLoginType(1);
                session.setUserType(1);
                session.setStatusCode(1);
                // With loginAtRegister the session is not saved here; it is passed to
                // startRegister instead.
                if (!loginAtRegister) {
                    SessionHelper.saveSession(session, activity);
                }
                taskResult.setCode(1);
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
            // An exception after the session was built, for example while saving, drops the
            // session; the code stays 2.
            session = null;
        }
        taskResult.setMessage(serv.getMessage());
        return taskResult;
    }

    @Override
    protected void onPostExecute(Object result) {
        TaskResult taskResult = (TaskResult) result;
        if (showProgress) {
            showProgress = false;
            activity.hideWaiting();
        }
        // Only code 1 counts as success, and the server's message is not shown then.
        if (taskResult.getCode() == 1) {
            if (loginAtRegister) {
                activity.startRegister(session);
            } else {
                Toast.makeText(activity, R.string.session_message_registerSuccess, Toast.LENGTH_LONG).show();
                // Without finish the screen stays open after the success toast.
                if (finish) {
                    activity.setResult(0);
                    activity.finish();
                }
            }
        } else if (TextUtils.isEmpty(taskResult.getMessage())) {
            Toast.makeText(activity, R.string.session_message_registerFail, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, taskResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
