/*
 * Tests the one-tap account. Tapping account_login on the login screen asks for an account and
 * starts the register screen, with the account in "GetResult" and loginAtRegister false. register
 * builds that screen from the intent, fills both password fields, taps register and waits for a
 * toast. After each test every activity on the activity stack is removed.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.os.Looper;

import com.tormelin.AppTestCase;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ActivityStack;
import com.tormelin.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-tap account and its registration. */
public class LoginRegisterTest extends AppTestCase {

	@After
	public void clearScreens() {
		for (BaseActivity a; (a = ActivityStack.getInstance().getActivity(0)) != null; )
			ActivityStack.getInstance().remove(a);
	}

	/** Clicks the one-tap button and returns the intent it starts. */
	Intent oneTap() {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.account_login).performClick();
		Intent[] started = new Intent[1];
		// The register screen starts only after the network answer, so the test polls. The
		// one-element array lets the lambda store the intent.
		waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
		return started[0];
	}

	UserRegisterActivity register(Intent intent, String password, String repeat, String toast) {
		UserRegisterActivity a = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
		a.passwordInput.setText(password);
		a.confirmPasswordInput.setText(repeat);
		a.findViewById(R.id.register).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		return a;
	}

	@Test
	public void oneTapAccountRegistersWithItsPassword() {
		Intent intent = oneTap();
		String account = intent.getStringExtra("GetResult");
		assertTrue(account.startsWith("cd"));
		// The extra defaults to true here, so false proves the intent set it.
		assertFalse(intent.getBooleanExtra("loginAtRegister", true));

		// Registering without login closes the screen with result 0 and stays logged out, but
		// saves the account among the stored names.
		UserRegisterActivity a = register(intent, "abcdefg", "abcdefg", "注册成功");
		assertTrue(a.isFinishing());
		assertEquals(0, shadowOf(a).getResultCode());
		assertFalse(SessionManager.isLoggedIn());
		assertTrue(Arrays.asList(SessionHelper.getAccountNames(a)).contains(account));
	}

	@Test
	public void registrationChecksThePasswordsAndReportsFailure() {
		Intent intent = oneTap();
		int[] sent = {0};
		// Counts the requests made to 604 and answers each with failure 10001.
		server.on(604, (q, b) -> {
			sent[0]++;
			return StubServer.json("resultState", 10001, "errMsg", "服务器忙");
		});
		// Three local checks: 3 characters are under the minimum of 6, 13 are over the maximum of
		// 12, and the two entries differ. None reaches the server, so sent stays 0.
		register(intent, "abc", "abc", "密码不能少于6位");
		register(intent, "abcdefghijklm", "abcdefghijklm", "密码不能多于12位");
		register(intent, "abcdefg", "abcdefh", "两次输入的密码不一致");
		assertEquals(0, sent[0]);
		// A valid 7-character password does reach the server. Its failure shows as a toast and
		// leaves the screen open.
		UserRegisterActivity a = register(intent, "abcdefg", "abcdefg", "服务器忙");
		assertFalse(a.isFinishing());

		a.findViewById(R.id.common_back).performClick();
		// Back closes the screen only after the looper idles 200 ms, and the result is 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(a.isFinishing());
		assertEquals(0, shadowOf(a).getResultCode());
	}

	@Test
	public void registrationLogsInWhenAsked() {
		// Setting loginAtRegister on the returned intent makes the registration also log the new
		// account in.
		Intent intent = oneTap().putExtra("loginAtRegister", true);
		UserRegisterActivity a = register(intent, "abcdefg", "abcdefg", "登录成功");
		assertTrue(SessionManager.isLoggedIn());
		assertEquals(intent.getStringExtra("GetResult"), SessionManager.getCurrentSession().getAccount());
		assertTrue(a.isFinishing());
	}
}
