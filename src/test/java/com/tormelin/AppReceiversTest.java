/*
 * Robolectric tests of app-wide behaviour against the StubServer from AppTestCase. A push message
 * with a URL becomes a notification that opens StyleActivity, and closing that page opens home.
 * The media button receiver is declared, and image preloading keeps within the cache's limits.
 * Background work on StyleTaskRunner is awaited by queueing a latch task behind it.
 */
package com.tormelin;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tormelin.bookread.text.MediaButtonReceive;
import com.tormelin.bookread.text.cache.CachedImage;
import com.tormelin.home.Changdu;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.StyleTaskRunner;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppReceiversTest extends AppTestCase {

	@Test
	public void pushedPageOpensInStyleActivityAndClosingItOpensHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		String url = server.baseUrl() + "?actionid=8001&pageid=find";
		// A push with an empty URL must show no notification.
		PushAgent.getInstance(app).deliver(new UMessage("标题", "内容", ""));
		assertEquals(0, shadowOf(nm).getAllNotifications().size());

		PushAgent.getInstance(app).deliver(new UMessage("标题", "内容", url));
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		// Sending the PendingIntent and idling the main looper lets the resulting activity start
		// be recorded.
		shown.get(0).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(StyleActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getStringExtra(StyleActivity.KEY_CODE_VISIT_URL));
		// The false default makes a missing extra fail the check.
		assertTrue(started.getBooleanExtra("isFromRabbitMq", false));

		ActivityController<StyleActivity> page = Robolectric.buildActivity(StyleActivity.class, started).setup();
		// Finishing a page opened from a push must start the home screen.
		page.get().finish();
		Intent home = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(Changdu.class.getName(), home.getComponent().getClassName());
		page.destroy();
	}

	@Test
	public void mediaButtonReceiverIsDeclared() {
		Application app = RuntimeEnvironment.getApplication();
		// The query is limited to this package, so one result means MediaButtonReceive alone takes
		// the media button.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
				new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName()), 0);
		assertEquals(1, receivers.size());
		assertEquals(MediaButtonReceive.class.getName(), receivers.get(0).activityInfo.name);
		((ApplicationInit) app).registerMediaButton();
	}

	@Test
	public void preloadFillsTheImageCacheWithinItsLimits() throws Exception {
		String sign1 = String.valueOf(R.drawable.sign_01);
		String sign2 = String.valueOf(R.drawable.sign_02);
		// the start preloads both sign icons (a task that queues the two preloads)
		drainTasks();
		// The second drain waits for the preloads that the first drained task queued.
		drainTasks();
		assertTrue(ApplicationInit.getImageCache().containsKey(sign2));
		ApplicationInit.clearImageCache();
		assertTrue(ApplicationInit.getImageCache().isEmpty());

		ApplicationInit.preloadImage(R.drawable.sign_01);
		drainTasks();
		// The soft reference must still hold the image right after the preload.
		Bitmap bitmap = ApplicationInit.getImageCache().get(sign1).get().getBitmap();
		assertNotNull(bitmap);

		Map<String, SoftReference<CachedImage>> cache = ApplicationInit.getImageCache();
		// sign1 plus k0 to k3 make the five entries.
		for (int i = 0; i < 4; i++) {
			ApplicationInit.putImageCache("k" + i, new CachedImage(bitmap));
		}
		// five entries: no more preloads
		ApplicationInit.preloadImage(R.drawable.sign_02);
		drainTasks();
		// At five entries the preload is skipped, so sign2 never arrives.
		assertFalse(cache.containsKey(sign2));

		// Direct puts go past five, but the cache never exceeds six entries and the newest key
		// stays.
		for (int i = 4; i < 12; i++) {
			ApplicationInit.putImageCache("k" + i, new CachedImage(bitmap));
			assertTrue(cache.size() <= 6);
		}
		assertTrue(cache.containsKey("k11"));
		ApplicationInit.clearImageCache();
		assertTrue(ApplicationInit.getImageCache().isEmpty());
	}

	/** Waits until the tasks queued on StyleTaskRunner so far have run. */
	private static void drainTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The latch task is queued behind the earlier tasks; the test fails if it has not run
		// within 5 seconds.
		StyleTaskRunner.execute(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
