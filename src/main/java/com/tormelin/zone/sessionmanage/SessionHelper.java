/*
 * Reads and saves stored sessions through UserSessionDao. Each method opens a new DAO, and none of
 * them uses the Context argument. Lists come back newest login first, because listSessions orders
 * rows by lastLoginTime.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Context;

import java.util.List;

public class SessionHelper {

	/**
	 * Keeps only sessions whose user type, the remember column, is not 0, and returns their
	 * accounts.
	 */
	public static String[] getAccountNames(Context context) {
		UserSessionDao dao = new UserSessionDao();
		List<UserSession> sessions = dao.listSessions();
		for (int i = 0; i < sessions.size(); i ++) {
			if (sessions.get(i).getUserType() == 0) {
				sessions.remove(i);
				// Stepping back keeps the element that shifted into slot i from being skipped. For
				// example, in [A(0), B(0), C(1)], removing A moves B to 0 and i returns to 0, so B
				// is checked.
				i --;
			}
		}
		
		String[] accounts = new String[sessions.size()];
		for (int i = 0; i < sessions.size(); i++) {
			accounts[i] = sessions.get(i).getAccount();
		}
		return accounts;
	}

	/**
	 * Returns the newest session whose login type, the autoLogin column, is 1, or null if none is.
	 */
	public static UserSession getAutoLoginSession(Context context) {
		UserSessionDao dao = new UserSessionDao();
		List<UserSession> sessions = dao.listSessions();

		UserSession session = null;
		for (int i = 0; i < sessions.size(); i++) {
			if (sessions.get(i).getLoginType() == 1) {
				session = sessions.get(i);
				break;
			}
		}
		return session;
	}

	public static UserSession getCurrentSession(Context context) {
		UserSessionDao dao = new UserSessionDao();
		return dao.findLoggedInSession();
	}

	public static void saveSession(UserSession session, Context context) {
		UserSessionDao dao = new UserSessionDao();
		dao.saveOrUpdateSession(session);
	}

}
