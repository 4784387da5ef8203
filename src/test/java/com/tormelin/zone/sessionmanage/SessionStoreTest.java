/*
 * Saves three sessions through SessionHelper and reads them back as the account-name list, the
 * UserSessionDao rows and the current and auto-login sessions. It checks their order, which rows
 * are listed, that a null userName is kept, and that only one row stays logged in.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Context;

import com.tormelin.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class SessionStoreTest extends AppTestCase {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Every call sets statusCode 1, so the count below shows that saving a session clears it on
	 * the rows saved before.
	 */
	private UserSession save(String account, String password, int remember) {
		UserSession session = new UserSession();
		session.setAccount(account);
		session.setUserName(password);
		session.setLoginType(1);
		session.setUserType(remember);
		session.setStatusCode(1);
		SessionHelper.saveSession(session, context);
		return session;
	}

	@Test
	public void storeListsNewestFirstOnlyRememberedAccountsAndOneLoggedInRow() throws Exception {
		save("b", "pw", 0);
		save("a", null, 1);
		// More than a second between a and c keeps c's save strictly newer, and the newest-first
		// checks below rely on that.
		Thread.sleep(1100);
		UserSession c = save("c", "pw", 1);

		assertArrayEquals(new String[] { "c", "a" }, SessionHelper.getAccountNames(context));
		List<UserSession> all = new UserSessionDao().listSessions();
		assertEquals("c", all.get(0).getAccount());
		int loggedIn = 0;
		for (UserSession each : all) {
			loggedIn += each.getStatusCode();
			if (each.getAccount().equals("a"))
				assertNull(each.getUserName());
		}
		assertEquals(1, loggedIn);
		assertEquals("c", SessionHelper.getCurrentSession(context).getAccount());
		assertEquals("c", SessionHelper.getAutoLoginSession(context).getAccount());

		SessionManager.setCurrentSession(c);
		SessionManager.setCurrentSession(null);
		assertFalse(SessionManager.isLoggedIn());
	}
}
