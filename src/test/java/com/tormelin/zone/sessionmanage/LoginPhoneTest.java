/*
 * Tests the phone login and phone registration screens reached from the login screen. open builds
 * the login screen, clicks a button and builds the phone screen from the intent that click
 * started. click fills in the phone and code fields, presses a button and waits for a toast. After
 * each test every activity on the activity stack is removed.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.AppTestCase;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login and phone registration. */
public class LoginPhoneTest extends AppTestCase {
	/**
	 * Kept so a test can check that the login screen closes along with the phone screen.
	 */
	UserLoginActivity login;

	@After
	public void clearScreens() {
		// Removes the activity at index 0 until the stack has none left.
		for (BaseActivity a; (a = ActivityStack.getInstance().getActivity(0)) != null; )
			ActivityStack.getInstance().remove(a);
	}

	PhoneLoginActivity open(int button) {
		login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(button).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
	}

	void click(PhoneLoginActivity a, int button, String phone, String code, String toast) {
		((EditText) a.findViewById(R.id.input_phone)).setText(phone);
		((EditText) a.findViewById(R.id.input_code)).setText(code);
		a.findViewById(button).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void phoneLoginWithTheSentCode() {
		// The same screen labels its submit button 注册 when opened for registration and 登录 for
		// login.
		assertEquals("注册", open(R.id.phone_register).loginButton.getText().toString());
		PhoneLoginActivity a = open(R.id.phone_login);
		assertEquals("手机验证", ((TextView) a.findViewById(R.id.name_label)).getText().toString());
		assertEquals("登录", a.loginButton.getText().toString());

		// "123" is rejected with a toast. The code button stays enabled, and submit stays disabled
		// until a code has been sent.
		click(a, R.id.get_code, "123", "", "手机号码格式不正确");
		assertTrue(a.getCodeButton.isEnabled());
		assertFalse(a.loginButton.isEnabled());
		click(a, R.id.get_code, "13800000000", "", "验证码已发送");
		assertTrue(a.loginButton.isEnabled());
		// smsSent records the code sent to each phone, so the test can submit the real code.
		String code = server.smsSent.get("13800000000");
		click(a, R.id.submit, "13800000000", "x", "验证码错误");
		assertFalse(a.isFinishing());

		// Success closes both screens: the phone screen with RESULT_PHONE_LOGGED_IN and the login
		// screen with 0. The phone number becomes the session account.
		click(a, R.id.submit, "13800000000", code, "登录成功");
		assertTrue(a.isFinishing());
		assertEquals(UserLoginActivity.RESULT_PHONE_LOGGED_IN, shadowOf(a).getResultCode());
		assertTrue(login.isFinishing());
		assertEquals(0, shadowOf(login).getResultCode());
		assertEquals("13800000000", SessionManager.getCurrentSession().getAccount());
		assertEquals("13800000000", SessionHelper.getCurrentSession(a).getAccount());
	}

	@Test
	public void codeRequestWithoutConnection() {
		PhoneLoginActivity a = open(R.id.phone_login);
		// The server is stopped after the screen opens, so only the code request fails, and the
		// code button is left enabled.
		server.stop();
		click(a, R.id.get_code, "13800000000", "", "网络请求失败");
		assertTrue(a.getCodeButton.isEnabled());
	}
}
