/*
 * Registers a phone account from a phone number and SMS code, passed as the first two execute
 * arguments, and applies the outcome much like LoginTask. register builds a 50035 request URL and
 * sends it through a DataRequest given the main looper. On resultState 10000 it stores the
 * returned session ID, saves the session copied from the response, makes it current and clears the
 * cache. onRegisterResult hides any waiting view and toasts the server message or a default. On
 * success it refreshes the home login state and may close this activity and a login activity on
 * the stack.
 */
package com.tormelin.zone.sessionmanage.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.common.ActivityStack;
import com.tormelin.common.data.DataRequest;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.wxapi.WXEntryActivity;
import com.tormelin.zone.sessionmanage.LoginService;
import com.tormelin.zone.sessionmanage.SessionHelper;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.tormelin.zone.sessionmanage.UserSession;

public class PhoneRegisterTask extends AsyncTask {
    BaseActivity activity;
    UserSession account;
    /**
     * Whether a successful registration finishes this activity and a user-login activity on the
     * stack; on failure this activity is finished only if it is a WXEntryActivity.
     */
    private boolean finishOnSuccess = true;
    Intent resultIntent;
    boolean showProgress;

    public PhoneRegisterTask(BaseActivity baseActivity, boolean showProgress, UserSession userSession, Intent intent, boolean finishOnSuccess) {
        activity = baseActivity;
        this.showProgress = showProgress;
        account = userSession;
        resultIntent = intent;
        this.finishOnSuccess = finishOnSuccess;
    }

    // AsyncTask
    @Override
    protected Object doInBackground(Object... params) {
        return register((String[]) params);
    }

    // android.os.AsyncTask
    @Override
    protected void onPostExecute(Object result) {
        onRegisterResult((TaskResult) result);
    }

    // android.os.AsyncTask
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Hidden again in onRegisterResult on both paths.
        if (showProgress) {
            activity.showWaiting(0);
        }
    }

    protected TaskResult register(String... params) {
        LoginService serv = new LoginService(activity);
        TaskResult taskResult = new TaskResult();
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            NetWriter netWriter = new NetWriter();
            // With fewer than two strings passed to execute, this throws inside the try, and the
            // catch turns it into code 2.
            netWriter.append("Phone", params[0]);
            netWriter.append("SMSCode", params[1]);
            String strUrl = netWriter.url(50035);
            ProtocolData.RegPhoneAccountResponse response= new DataRequest(
                    Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001, strUrl, ProtocolData.RegPhoneAccountResponse.class);
            // The message is chosen before the state is checked, so a success carrying errMsg
            // shows that text instead of the default success toast.
            if (response == null || TextUtils.isEmpty(response.errMsg)) {
                taskResult.setMessage(serv.getMessage());
            } else {
                taskResult.setMessage(response.errMsg);
            }
            // Only state 10000 is success; state 10003 also clears the current session, while
            // other failing states leave it.
            if (response != null && response.resultState == 10000) {
                // The new session ID goes to both NetWriter and AppUtils before the session object
                // is rebuilt from the response.
                NetWriter.setSessionID(response.sID);
                com.tormelin.util.AppUtils.setSessionId(response.sID);
                account = new UserSession().copyFromRegPhone(account, response);
                SessionHelper.saveSession(account, activity);
                SessionManager.setCurrentSession(account);
                taskResult.setCode(1);
                CacheCleaner.clean();
            } else {
                taskResult.setCode(2);
                if (response != null && response.resultState == 10003) {
                    SessionManager.setCurrentSession(null);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and gives code 2, keeping whatever message was already set.
            ErrorLogger.error(e);
            taskResult.setCode(2);
        }
        return taskResult;
    }

    protected void onRegisterResult(TaskResult taskResult) {
        super.onPostExecute(taskResult);
        ErrorLogger.debug("$$ Login: onPostExecute: " + taskResult.getCode());
        if (taskResult.getCode() == 1) {
            if (!TextUtils.isEmpty(taskResult.getMessage())) {
                Toast.makeText(activity, taskResult.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.session_message_loginSuccess, Toast.LENGTH_LONG).show();
            }
            if (showProgress) {
                showProgress = false;
                activity.hideWaiting();
                ErrorLogger.debug("$$ Login: hideWaiting!");
            }
            Changdu.refreshLoginState();
            // On success, this activity finishes with RESULT_PHONE_LOGGED_IN. A user-login activity in the
            // stack is finished with result 0 and the same intent.
            if (finishOnSuccess) {
                activity.setResult(UserLoginActivity.RESULT_PHONE_LOGGED_IN, resultIntent);
                activity.finish();
                BaseActivity baseActivity = ActivityStack.getInstance().findActivity(new LoginActivityFilter(this));
                if (baseActivity != null && (baseActivity instanceof UserLoginActivity)) {
                    baseActivity.setResult(0, resultIntent);
                    baseActivity.finish();
                }
            }
            ErrorLogger.debug("$$ Login: return: ACTION_SUCCESS");
        } else {
            if (showProgress) {
                showProgress = false;
                activity.hideWaiting();
                ErrorLogger.debug("$$ Login: hideWaiting!");
            }
            if (!TextUtils.isEmpty(taskResult.getMessage())) {
                Toast.makeText(activity, taskResult.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.session_message_loginFail, Toast.LENGTH_LONG).show();
            }
            // No callback exists here, so failure only toasts and, for a WXEntryActivity, finishes
            // it.
            if (activity != null && (activity instanceof WXEntryActivity)) {
                activity.finish();
            }
            ErrorLogger.debug("$$ Login: return: ACTION_UNKNOW");
        }
    }
}
