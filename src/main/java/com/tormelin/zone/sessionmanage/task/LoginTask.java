/*
 * Logs in with a session's credentials off the main thread and applies the outcome to the screen.
 * onPreExecute may show a waiting view, and doLogin logs in or fetches user info, then saves the
 * resulting session and makes it current. onLoginResult receives the TaskResult. Code 1 toasts
 * success, refreshes the home login state, calls the optional callback and may finish the activity
 * and a login activity found on the stack. Any other code toasts the server message or a generic
 * failure and calls onFailure. Only createTask sets a callback.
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
import com.tormelin.download.DownloadManager;
import com.tormelin.download.DownloadSettings;
import com.tormelin.home.Changdu;
import com.tormelin.wxapi.WXEntryActivity;
import com.tormelin.zone.sessionmanage.LoginService;
import com.tormelin.zone.sessionmanage.SessionHelper;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.tormelin.zone.sessionmanage.UserSession;

public class LoginTask extends AsyncTask {
    private BaseActivity activity;
    private UserSession account;
    private LoginCallback callback;
    /**
     * Whether success finishes the activity; both constructors start it at true, and the second
     * constructor and createTask can change it.
     */
    private boolean finishActivity;
    private boolean flag;
    private Intent resultIntent;
    private boolean showProgress;

    public interface LoginCallback {
        void onFailure();

        void onSuccess(UserSession userSession);
    }

    /**
     * finishActivity stays true here, so a successful login always closes the activity.
     */
    public LoginTask(BaseActivity baseActivity, boolean showProgress, UserSession userSession, boolean loginFlag, Intent intent) {
        flag = false;
        resultIntent = null;
        finishActivity = true;
        activity = baseActivity;
        this.showProgress = showProgress;
        account = userSession;
        flag = loginFlag;
        resultIntent = intent;
    }

    /**
     * Leaves flag false and lets the caller decide whether success finishes the activity.
     */
    public LoginTask(BaseActivity baseActivity, boolean showProgress, UserSession userSession, Intent intent, boolean finish) {
        flag = false;
        resultIntent = null;
        finishActivity = true;
        activity = baseActivity;
        this.showProgress = showProgress;
        account = userSession;
        resultIntent = intent;
        finishActivity = finish;
    }

    // AsyncTask
    @Override
    protected Object doInBackground(Object... params) {
        return doLogin((String[]) params);
    }

    // android.os.AsyncTask
    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((TaskResult) result);
    }

    // android.os.AsyncTask
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onLoginResult hides this waiting view on both of its paths and clears showProgress, so
        // the view is hidden only once.
        if (showProgress) {
            activity.showWaiting(0);
        }
    }

    protected TaskResult doLogin(String... params) {
        LoginResponse response;
        LoginService serv = new LoginService(activity);
        TaskResult taskResult = new TaskResult();
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            // A non-empty userName, such as the encrypted password set by the submit listener,
            // means a full login; otherwise only user info is fetched.
            if (!TextUtils.isEmpty(account.getUserName())) {
                response = serv.login(account.getAccount(), account.getUserName(), account.getMode());
                ErrorLogger.debug("$$ Login: operateCode: " + response.code);
            } else {
                response = serv.fetchUserInfo();
            }
            if (response == null || response.code != 0) {
                taskResult.setCode(2);
                // The failure message prefers the server text and falls back to the service's own
                // message; only response code 2 also clears the current session.
                if (response == null || TextUtils.isEmpty(response.message)) {
                    taskResult.setMessage(serv.getMessage());
                } else {
                    taskResult.setMessage(response.message);
                }
                if (response != null && response.code == 2) {
                    SessionManager.setCurrentSession(null);
                }
            } else {
                if (response.userInfo != null) {
                    // When user info is returned, the session is rebuilt from the old one plus the
                    // response before it is saved.
                    account = new UserSession().copyFromSession(account, response);
                }
                SessionHelper.saveSession(account, activity);
                SessionManager.setCurrentSession(account);
                taskResult.setCode(1);
                CacheCleaner.clean();
                onLoginSucceeded();
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
            // Exceptions are logged and give code 2 without setting a message.
            taskResult.setCode(2);
        }
        return taskResult;
    }

    private void onLoginSucceeded() {
    }

    protected void onLoginResult(TaskResult taskResult) {
        super.onPostExecute(taskResult);
        ErrorLogger.debug("$$ Login: onPostExecute: " + taskResult.getCode());
        if (taskResult.getCode() == 1) {
            Toast.makeText(activity, R.string.session_message_loginSuccess, Toast.LENGTH_LONG).show();
            if (showProgress) {
                showProgress = false;
                activity.hideWaiting();
                ErrorLogger.debug("$$ Login: hideWaiting!");
            }
            Changdu.refreshLoginState();
            if (callback != null) {
                callback.onSuccess(account);
            }
            if (finishActivity) {
                // Result 0 carries the intent prepared by the caller, such as the auto-scroll and
                // auto-playbook extras from the submit listener.
                activity.setResult(0, resultIntent);
                activity.finish();
                // A second activity found with the StyleLayoutListener filter is finished too, but
                // only if it is a UserLoginActivity.
                BaseActivity baseActivity = ActivityStack.getInstance().findActivity(new StyleLayoutListener(this));
                if (baseActivity != null && (baseActivity instanceof UserLoginActivity)) {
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
            if (callback != null) {
                callback.onFailure();
            }
            // On failure only a WXEntryActivity is finished; any other activity stays open.
            if (activity != null && (activity instanceof WXEntryActivity)) {
                activity.finish();
            }
            ErrorLogger.debug("$$ Login: return: ACTION_UNKNOW");
        }
    }

    public static LoginTask createTask(BaseActivity activity, boolean showProgress, UserSession account,
                                       Intent resultIntent, LoginCallback callback, boolean finishActivity) {
        // Goes through the first constructor with loginFlag false, then sets finishActivity and
        // the callback, which no constructor accepts.
        LoginTask task = new LoginTask(activity, showProgress, account, false, resultIntent);
        task.finishActivity = finishActivity;
        task.callback = callback;
        return task;
    }

    /**
     * Downloads the URL synchronously by turning DownloadSettings sync mode on around the call,
     * then sleeps one second, so it blocks the calling thread; a null or empty URL does nothing.
     */
    public static void prefetchUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ErrorLogger.debug(url);
            ErrorLogger.debug("$$ Login: 访问1001接口.");
            DownloadSettings.setSyncMode(true);
            DownloadManager.getInstance().download(url, -1, null);
            DownloadSettings.setSyncMode(false);
            ErrorLogger.debug("$$ Login: 1001 ok");
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
        }
    }
}
