/*
 * Tests the login screen's password login, remembered accounts, forgotten-password mail, QQ login
 * and back button. open passes the key_auto_scroll and key_auto_playbook extras so tests can check
 * they come back in the result. After each test the Tencent test user is cleared and every
 * activity on the activity stack is removed.
 */
package com.tormelin.zone.sessionmanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.tauth.Tencent;
import com.tormelin.AppTestCase;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's password login, remembered accounts, forgotten password, QQ and back. */
public class LoginScreenTest extends AppTestCase {

	@After
	public void clearScreens() {
		// With no test user, a QQ login is cancelled, as the first QQ click in
		// qqLoginSignsInOnlyTheUserTencentGives shows.
		Tencent.setTestUser(null, null);
		for (BaseActivity a; (a = ActivityStack.getInstance().getActivity(0)) != null; )
			ActivityStack.getInstance().remove(a);
	}

	static UserLoginActivity open() {
		Intent intent = new Intent().putExtra("key_auto_scroll", true).putExtra("key_auto_playbook", 3);
		return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
	}

	void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	void login(UserLoginActivity a, String account, String password) {
		a.accountInput.setText(account);
		a.passwordInput.setText(password);
		a.findViewById(R.id.login).performClick();
	}

	@Test
	public void passwordLoginSavesTheAccountAndCloses() {
		UserLoginActivity a = open();
		// An empty account or an empty password each gets its own toast and moves focus to the
		// empty field. A wrong password only shows an error and keeps the screen open.
		login(a, "", "123456");
		waitForToast("请输入账号");
		assertTrue(a.accountInput.hasFocus());
		login(a, "reader", "");
		waitForToast("请输入密码");
		assertTrue(a.passwordInput.hasFocus());
		login(a, "reader", "bad");
		waitForToast("账号或密码错误");
		assertFalse(a.isFinishing());

		// Success logs in and closes with result 0, passing back the caller's extras.
		login(a, "reader", "123456");
		waitForToast("登录成功");
		assertTrue(SessionManager.isLoggedIn());
		assertTrue(a.isFinishing());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(0, shadowOf(a).getResultCode());
		assertTrue(result.getBooleanExtra("key_auto_scroll", false));
		assertEquals(3, result.getIntExtra("key_auto_playbook", 0));

		// A newly opened screen offers "reader" first among the remembered accounts.
		UserLoginActivity again = open();
		assertEquals("reader", again.accountInput.getAdapter().getItem(0));
	}

	@Test
	public void forgottenPasswordMailsTheAddress() {
		UserLoginActivity a = open();
		a.findViewById(R.id.forget_pwd).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText email = dialog.findViewById(R.id.login_email_input);
		email.setText("nope");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("邮箱格式不正确");
		assertTrue(dialog.isShowing());
		email.setText(" a@b.com ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("邮箱格式不正确");
		assertTrue(server.mailsSent.isEmpty());
		email.setText("a@b.com");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast()); // answered later, off the main thread
		waitForToast("密码找回邮件已发送");
		// mailsSent records the address. Success also dismisses the dialog.
		assertEquals("a@b.com", server.mailsSent.get(0));
		assertFalse(dialog.isShowing());

		a.findViewById(R.id.forget_pwd).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button dismisses the dialog only once the main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void qqLoginSignsInOnlyTheUserTencentGives() {
		UserLoginActivity a = open();
		a.findViewById(R.id.qq_login).performClick();
		waitForToast("QQ登录已取消");
		assertFalse(SessionManager.isLoggedIn());

		// With a test user set, the session account is "qq_" plus the open id.
		Tencent.setTestUser("OPEN1", "TOKEN1");
		a.findViewById(R.id.qq_login).performClick();
		waitFor(a::isFinishing);
		assertEquals("qq_OPEN1", SessionManager.getCurrentSession().getAccount());
	}

	@Test
	public void backClosesWithTheCallersExtras() {
		UserLoginActivity a = open();
		// Back closes after 200 ms with -1, which is Activity.RESULT_OK, where a password login
		// gave 0. In both cases the caller's extras come back.
		a.findViewById(R.id.common_back).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(a.isFinishing());
		assertEquals(-1, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("key_auto_scroll", false));
	}
}
