/*
 * Each test gets a fresh StubServer, and afterwards the server stops and the session id, current
 * session and OAuth helper state are reset so no test sees another's login. waitFor polls a
 * condition while driving the main looper.
 */
package com.tormelin;

import android.os.Looper;

import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.stub.StubServer;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.umeng.socialize.utils.OauthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the server stand-in runs for each test, and the looper is driven. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		NetWriter.setSessionID(null);
		SessionManager.setCurrentSession(null);
		OauthHelper.resetForTest();
	}

	/** Runs the main looper (and lets background work go on) until the condition holds. */
	protected void waitFor(BooleanSupplier condition) {
		// Two hundred tries 25 ms apart give roughly five seconds before the test fails.
		for (int i = 0; i < 200; i++) {
			// Idling runs work posted to the main thread; the sleep gives background threads real
			// time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling.
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached");
	}
}
