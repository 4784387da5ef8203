/*
 * Requests a freshly made account from the server on an AsyncTask and opens UserRegisterActivity
 * with it. onPreExecute shows the waiting indicator when asked. doInBackground calls
 * LoginService.requestRandomAccount and packs its code and message into a TaskResult.
 * onPostExecute hides the indicator, then opens the register screen on RESULT_OK or shows the
 * failure in a toast.
 */
package com.tormelin.zone.sessionmanage.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormelin.R;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.zone.sessionmanage.LoginService;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.tormelin.zone.sessionmanage.UserRegisterActivity;

/**
 * One-tap account: asks the server for a new account (6044) in the background and opens
 * UserRegisterActivity with it, where the user sets its password.
 */
public class AccountLoginTask extends AsyncTask {
    private final UserLoginActivity activity;
    private boolean showProgress;
    /**
     * Forwarded as the "loginAtRegister" extra for the register screen to act on.
     */
    private final boolean loginAtRegister;

    public AccountLoginTask(UserLoginActivity activity, boolean showProgress, boolean loginAtRegister) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.loginAtRegister = loginAtRegister;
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
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        LoginService serv = new LoginService(activity);
        TaskResult taskResult = new TaskResult();
        // -1 marks that no answer arrived: it stays when requestRandomAccount throws, and
        // onPostExecute then shows the connection error.
        taskResult.setCode(-1);
        try {
            taskResult.setCode(serv.requestRandomAccount());
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        // On success the message is the new account, otherwise the server's text.
        taskResult.setMessage(serv.getMessage());
        return taskResult;
    }

    @Override
    protected void onPostExecute(Object result) {
        TaskResult taskResult = (TaskResult) result;
        if (showProgress) {
            // Cleared after hiding, so the indicator is hidden only once.
            showProgress = false;
            activity.hideWaiting();
        }
        if (taskResult.getCode() == LoginService.RESULT_OK) {
            Intent intent = new Intent(activity, UserRegisterActivity.class);
            // The new account travels to the register screen as the "GetResult" extra.
            intent.putExtra("GetResult", taskResult.getMessage());
            intent.putExtra("loginAtRegister", loginAtRegister);
            activity.startActivity(intent);
        } else if (taskResult.getCode() == -1 || TextUtils.isEmpty(taskResult.getMessage())) {
            Toast.makeText(activity, R.string.common_message_netConnectFail, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, taskResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
