/*
 * Singleton that re-authenticates the stored auto-login session on the calling thread and reports
 * success as a boolean. It returns false when no session is stored, the response is missing or
 * non-zero, or an exception is thrown. On success it saves the stored session as loaded and makes
 * it current.
 */
package com.tormelin.zone.sessionmanage.task;

import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.zone.sessionmanage.LoginService;
import com.tormelin.zone.sessionmanage.SessionHelper;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserSession;

public class SessionVerifier {
    private SessionVerifier() {
    }

    public static SessionVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    private static final class InstanceHolder {
        public static final SessionVerifier INSTANCE = new SessionVerifier();
    }

    public boolean refreshSession() {
        boolean result = false;
        UserSession session = SessionHelper.getAutoLoginSession(ApplicationInit.appContext);
        TaskResult taskResult = new TaskResult();
        // Code 3 is kept when no session is stored; only code 1 turns the result true.
        taskResult.setCode(3);
        if (session != null) {
            LoginService serv = new LoginService(ApplicationInit.appContext);
            try {
                LoginResponse response;
                if (!TextUtils.isEmpty(session.getUserName())) {
                    response = serv.login(session.getAccount(), session.getUserName(), session.getMode());
                } else {
                    response = serv.fetchUserInfo();
                }
                if (response == null || response.code != 0) {
                    taskResult.setCode(2);
                    ErrorLogger.error(serv.getMessage());
                } else {
                    // Unlike AutoLoginTask, user info in the response is not copied into the
                    // session before saving.
                    SessionHelper.saveSession(session, ApplicationInit.appContext);
                    SessionManager.setCurrentSession(session);
                    taskResult.setCode(1);
                }
            } catch (Exception e) {
                ErrorLogger.error(e);
                taskResult.setCode(2);
            }
            if (taskResult.getCode() == 1) {
                result = true;
            }
        }
        return result;
    }
}
