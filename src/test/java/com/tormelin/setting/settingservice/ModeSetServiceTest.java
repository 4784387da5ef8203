/*
 * Tests that a bound client of the mode service has update called on a timer run by the main
 * looper, and that the calls stop once the service is destroyed. Time passes only by idling the
 * shadow main looper.
 */
package com.tormelin.setting.settingservice;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.tormelin.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ModeSetServiceTest extends AppTestCase {

	@Test
	public void boundClientIsAskedToUpdateUntilServiceIsDestroyed() throws Exception {
		ServiceController<ModeSetService> controller = Robolectric.buildService(ModeSetService.class).create();
		IBinder binder = controller.get().onBind(new Intent());
		final AtomicInteger updates = new AtomicInteger();
		// 3200 ms pass before any client is set, so the look at 500 ms finds none. The next look,
		// at 3500 ms, falls inside the following 400 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
		ModeCallback.Stub.asInterface(binder).setClient(new ModeClient.Stub() {
			@Override
			public void update() {
				updates.incrementAndGet();
			}
		});
		assertEquals(0, updates.get());
		// No client at the first look (500 ms): the next look, 3 s later, finds it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(1, updates.get());
		// Over the next 60 s the timer calls update exactly once more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(2, updates.get());

		controller.destroy();
		// After destroy, 120 s of idling add no calls, so the timer is stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertEquals(2, updates.get());
	}
}
