/*
 * Runs the login tasks against AppTestCase's server and reads the outcome from SessionManager's
 * current session, the home screen's login label and UserSessionDao's rows. The session and
 * NetWriter's session id are static, so a test clears both to make a later start depend only on
 * what was saved; waitFor polls until the background tasks are done.
 */
package com.tormelin.zone.sessionmanage.task;

import android.content.Context;

import com.tormelin.AppTestCase;
import com.tormelin.changdulib.util.CipherHelper;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.sessionmanage.SessionHelper;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserSession;
import com.tormelin.zone.sessionmanage.UserSessionDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SessionAutoLoginTest extends AppTestCase {

	private final Context context = RuntimeEnvironment.getApplication();

	/** The session the login screen hands to LoginTask for a typed account and password. */
	private static UserSession typed(String account, String password) throws Exception {
		// userName carries the password encrypted by CipherHelper under a fixed key.
		UserSession session = new UserSession();
		session.setAccount(account);
		session.setUserName(CipherHelper.getInstance().encrypt("n7=7=7d", password));
		session.setLoginType(1);
		session.setUserType(1);
		return session;
	}

	private static String current() {
		// Returns null rather than failing, since waitFor may poll before any session exists.
		UserSession session = SessionManager.getCurrentSession();
		return session == null ? null : session.getAccount();
	}

	@Test
	public void secondStartLogsInWithWhatTheFirstSaved() throws Exception {
		ActivityController<Changdu> first = Robolectric.buildActivity(Changdu.class).setup();
		// Waiting for the start-up session first makes the typed login below the last one to
		// finish.
		waitFor(() -> current() != null && Changdu.loginLabel.getText().toString().contains(current()));
		new LoginTask(first.get(), false, typed("reader", "123456"), null, false).execute(new String[0]);
		waitFor(() -> "reader".equals(current()));
		String firstSid = AppUtils.getSessionId();
		// Destroying the screen and clearing the static session and session id leaves only the
		// saved row for the next start to use.
		first.pause().stop().destroy();
		SessionManager.setCurrentSession(null);
		NetWriter.setSessionID(null);

		Robolectric.buildActivity(Changdu.class).setup();
		waitFor(() -> "注销(reader)".equals(Changdu.loginLabel.getText().toString()));
		assertEquals("reader", current());
		// The second start logged in again and got a new session id.
		assertNotEquals(firstSid, AppUtils.getSessionId());
		assertEquals("reader", new UserSessionDao().findLoggedInSession().getAccount());
	}

	@Test
	public void withoutSavedSessionAGuestIsBuiltAndAFailedLoginFallsBack() throws Exception {
		AtomicInteger callbacks = new AtomicInteger();
		new AutoLoginTask(context, callbacks::incrementAndGet).execute(new String[0]);
		waitFor(() -> callbacks.get() == 1);
		assertTrue(current().startsWith("guest"));

		// A saved row marked logged in whose password the server refuses: it still becomes
		// current, and the count staying at 1 shows the callback did not run again.
		UserSession saved = typed("reader", "wrong");
		saved.setStatusCode(1);
		SessionHelper.saveSession(saved, context);
		SessionManager.setCurrentSession(null);
		new AutoLoginTask(context, callbacks::incrementAndGet).execute(new String[0]);
		waitFor(() -> "reader".equals(current()));
		assertEquals(1, callbacks.get());
	}

	@Test
	public void verifierAcceptsOnlyASavedSessionTheServerTakes() throws Exception {
		SessionVerifier verifier = SessionVerifier.getInstance();
		assertFalse(verifier.refreshSession());
		SessionHelper.saveSession(typed("reader", "wrong"), context);
		assertFalse(verifier.refreshSession());
		assertFalse(SessionManager.isLoggedIn());
		SessionHelper.saveSession(typed("reader", "123456"), context);
		assertTrue(verifier.refreshSession());
		assertEquals("reader", current());
	}

	@Test
	public void laterRequestsCarryThePhoneLoginSession() {
		Changdu home = Robolectric.buildActivity(Changdu.class).setup().get();
		waitFor(() -> current() != null && Changdu.loginLabel.getText().toString().contains(current()));
		// The server accepts this code for this number.
		server.smsSent.put("13800000000", "123456");
		new PhoneRegisterTask(home, false, new UserSession(), null, false)
				.execute(new String[] { "13800000000", "123456" });
		waitFor(() -> "注销(13800000000)".equals(Changdu.loginLabel.getText().toString()));
		// A new request for action 1001 is split into its parameters, and the server maps them
		// back to the phone user, so later requests carry that session.
		assertEquals("13800000000", server.userOf(NetWriter.splitParameters(new NetWriter().url(1001))));
	}
}
