package com.tormelin.zone.sessionmanage;

import android.app.Activity;
import android.content.Context;

import com.tormelin.util.AppUtils;

public class SessionManager {
	
	public static final String GUEST_ID  = "COM.ND.ANDROID.GUEST";
    
    private static UserSession currentSession;

	
	private SessionManager(){}
	
	
	public static UserSession getCurrentSession(){
		return currentSession;
	}
	
	/**
	 * Null ends the current session, so isLoggedIn turns false.
	 */
	public static void setCurrentSession(UserSession session) {
		currentSession = session;
	}

	/**
	 * Returns the current session's user id, or "" when there is no session or no user id.
	 */
	public static String getCurrentUserIdOrEmpty(){
		String result = "";
		if (currentSession != null){
			result = currentSession.getUserId() == null ? null : currentSession.getUserId().toString();
			if (result== null){
				result = "";
			}
		}
		return result;
	}
	
	public static boolean isLoggedIn(){
		return currentSession != null;
	}

	/**
	 * All three overloads ignore their argument and return the same value.
	 */
	public static String getSessionId(Context context) {
		return AppUtils.getSessionId();
	}

	public static String getSessionIdValue() {
		return AppUtils.getSessionId();
	}
	
	public static String getSessionId(Activity context) {
		return AppUtils.getSessionId();
	}
	
}
