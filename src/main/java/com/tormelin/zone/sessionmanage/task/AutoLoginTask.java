/*
 * Logs in in the background without a login screen, then updates the shared current session and
 * its saved copy. With a stored auto-login session it re-authenticates that session; without one
 * it requests user info through protocol 1001 and builds a new session from it. login returns a
 * TaskResult whose code reaches onLoginResult: 1 for a refreshed stored session, 4 for a new one,
 * and 2 for failure. On 1 or 4 the home login label shows the account, on 1 the home login state
 * is also refreshed, and only 4 calls the callback.
 */
package com.tormelin.zone.sessionmanage.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.data.DataRequest;
import com.tormelin.home.Changdu;
import com.tormelin.home.callback.LoginStateCallback;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.LoginService;
import com.tormelin.zone.sessionmanage.SessionHelper;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserSession;
import com.tormelin.zone.sessionmanage.UserSessionDao;

public class AutoLoginTask extends AsyncTask {
    private Context context;
    private LoginStateCallback callback = null;

    public AutoLoginTask(Context context, LoginStateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    // AsyncTask
    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs execute to receive a String array, such as new String[0]; login never
        // reads the values.
        return login((String[]) params);
    }

    // android.os.AsyncTask
    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((TaskResult) result);
    }

    protected TaskResult login(String... params) {
        TaskResult taskResult = new TaskResult();
        // Locks only this task instance, so separate AutoLoginTask objects are not serialized
        // against each other.
        synchronized (this) {
            UserSession session = SessionHelper.getAutoLoginSession(context);
            // Looper.prepare throws if the thread already has a looper, and pooled worker threads
            // are reused, hence the null check.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            if (session != null) {
                LoginService serv = new LoginService(context);
                Message msg = new Message();
                msg.setData(new Bundle());
                try {
                    LoginResponse response;
                    // A non-empty userName holds stored credentials and triggers a full login;
                    // otherwise only fetchUserInfo is called.
                    if (!TextUtils.isEmpty(session.getUserName())) {
                        response = serv.login(session.getAccount(), session.getUserName(), session.getMode());
                        ErrorLogger.debug("$$ Login: operateCode: " + response.code);
                    } else {
                        response = serv.fetchUserInfo();
                    }
                    if (response == null || response.code != 0) {
                        ErrorLogger.error(serv.getMessage());
                        taskResult.setCode(2);
                        // On failure the current session falls back to the logged-in session found
                        // by UserSessionDao instead of the stored one.
                        SessionManager.setCurrentSession(new UserSessionDao().findLoggedInSession());
                    } else {
                        // The session is rebuilt from the old one and the response, with VIP level
                        // and acc taken from the user info, only when user info comes back;
                        // otherwise the stored session is saved as it was.
                        if (response.userInfo != null) {
                            session = new UserSession().copyFromSession(session, response);
                            session.setVipLv(response.userInfo.vipLv);
                            session.setAcc(response.userInfo.acc);
                        }
                        SessionHelper.saveSession(session, ApplicationInit.appContext);
                        SessionManager.setCurrentSession(session);
                        taskResult.setCode(1);
                    }
                } catch (Exception e) {
                    ErrorLogger.error(e.toString());
                    taskResult.setCode(2);
                }
            } else {
                try {
                    String url = new NetWriter().url(1001);
                    ProtocolData.GetUserInfoResponse response = new DataRequest().requestData(DataRequest.RequestType.ACT, 1001, url, ProtocolData.GetUserInfoResponse.class);
                    if (response != null) {
                        UserSession userSession = new UserSession();
                        UserSession newSession = new UserSession().copyFromUserInfo(userSession, response);
                        SessionManager.setCurrentSession(newSession);
                        SessionHelper.saveSession(newSession, ApplicationInit.appContext);
                        taskResult.setCode(4);
                    } else {
                        taskResult.setCode(2);
                        CommonInitializer.showToast(R.string.common_message_netConnectFail);
                    }
                } catch (Exception e) {
                    // An exception here is only logged and sets no code, unlike the branch above.
                    ErrorLogger.error(e.toString());
                }
            }
        }
        return taskResult;
    }

    protected void onLoginResult(TaskResult result) {
        super.onPostExecute(result);
        if (result.getCode() == 1) {
            Changdu.refreshLoginState();
        }
        if (result.getCode() == 1 || result.getCode() == 4) {
            if (Changdu.loginLabel != null) {
                // login set getCurrentSession just before, in both the code-1 and code-4 paths.
                Changdu.loginLabel.setText(context.getString(R.string.session_label_logout, SessionManager
                        .getCurrentSession().getAccount()));
            }
            if (result.getCode() == 4 && callback != null) {
                callback.onStateChanged();
            }
        }
    }
}
