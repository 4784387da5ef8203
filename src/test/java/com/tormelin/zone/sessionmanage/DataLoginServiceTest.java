/*
 * Tests the login service against the stub server. It asks for a random account, logs in with it,
 * reads user info, rejects a wrong password, and checks the code each call returns once the server
 * is stopped.
 */
package com.tormelin.zone.sessionmanage;

import com.tormelin.AppTestCase;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.sessionmanage.task.LoginResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataLoginServiceTest extends AppTestCase {

	@Test
	public void randomAccountGetsPasswordLogsInAndReadsUserInfo() throws Exception {
		LoginService service = new LoginService(RuntimeEnvironment.getApplication());
		assertEquals(0, service.requestRandomAccount());
		// On code 0 the new account name is left in getMessage.
		String account = service.getMessage();
		assertTrue(account.length() > 0);
		assertEquals(0, service.loginWithAccountId(account, "pw"));

		LoginResponse login = service.login(account, "pw", 0);
		assertEquals(0, login.code);
		// A successful login sets the session id held by AppUtils to the one in the returned user
		// info.
		assertEquals(login.userInfo.sID, AppUtils.getSessionId());
		LoginResponse info = service.fetchUserInfo();
		assertEquals(0, info.code);
		assertEquals(account, info.userInfo.account);

		LoginResponse wrong = service.login(account, "other", 0);
		assertNotEquals(0, wrong.code);
		assertEquals("账号或密码错误", wrong.message);

		// Offline, the codes differ by call: -1 for a random account, 1 for logging in with an
		// account id, and -1 with null user info for fetchUserInfo.
		server.stop();
		assertEquals(-1, service.requestRandomAccount());
		assertEquals(1, service.loginWithAccountId(account, "pw"));
		info = service.fetchUserInfo();
		assertEquals(-1, info.code);
		assertNull(info.userInfo);
	}
}
