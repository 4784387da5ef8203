/*
 * Tests the share chooser screen. configureShare puts text, image, summary, title and link on a
 * shared social service, and launch starts the chooser from a host activity whose started intent
 * is then built into a real ShareUiActivity. Posts collect in the service's post list, and
 * completion callbacks are recorded in heard as "platform:status". Checks that QQ, QZONE, WEIXIN
 * and WEIXIN_CIRCLE post at once and close, that tapping the frame closes the chooser, and that
 * SINA asks for sign-in first and ignores clicks that come too soon.
 */
package com.tormelin.share;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.AppTestCase;
import com.tormelin.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareChooserTest extends AppTestCase {

	private final List<String> heard = new ArrayList<>();
	/**
	 * One service serves every launch in a test, so posts accumulate. Tests read the last post, or
	 * the index noted before a click.
	 */
	private final UMSocialService service = UMServiceFactory.getUMSocialService("share-chooser-test");

	private ShareUiActivity launch() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUiActivity.configureShare(host, service, "新浪文字", "img.png", "摘要", "标题", "http://x/");
		ShareUiActivity.launch(host, service, new SocializeListeners.SnsPostListener() {
			public void onStart() {
			}

			public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
				heard.add(platform + ":" + status);
			}
		});
		// getNextStartedActivity yields the intent that launch started, and the chooser under test
		// is built from it.
		return Robolectric.buildActivity(ShareUiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void platformsPostAndClose() {
		for (SHARE_MEDIA m : new SHARE_MEDIA[] { SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE }) {
			// Granting the platform first means its button posts at once, with no sign-in step.
			// Buttons are found by a tag equal to the enum name.
			OauthHelper.grantForTest(m);
			ShareUiActivity ui = launch();
			ui.findViewById(R.id.fl_share).findViewWithTag(m.name()).performClick();
			assertTrue(ui.isFinishing());
			SocializeEntity post = service.getPosts().get(service.getPosts().size() - 1);
			assertEquals(m + ":摘要:标题", post.platform + ":" + post.content + ":" + post.title);
		}
		assertEquals("[QQ:200, QZONE:200, WEIXIN:200, WEIXIN_CIRCLE:200]", heard.toString());

		ShareUiActivity ui = launch();
		// Clicking the frame itself, not a platform button, also closes the chooser.
		ui.findViewById(R.id.fl_share).performClick();
		assertTrue(ui.isFinishing());
	}

	@Test
	public void sinaAsksForSignInFirst() {
		ShareUiActivity ui = launch();
		int before = service.getPosts().size();
		// Without a grant, the SINA click posts nothing, does not close the chooser and leaves
		// authInProgress false.
		ui.findViewById(R.id.SINA).performClick();
		assertFalse(ui.isFinishing());
		assertFalse(ui.authInProgress);
		assertEquals(before, service.getPosts().size());

		OauthHelper.grantForTest(SHARE_MEDIA.SINA);
		ui.findViewById(R.id.SINA).performClick(); // within 3 s: nothing
		assertFalse(OauthHelper.isAuthenticated(ui, SHARE_MEDIA.SINA));
		// After 3 s the click signs in but posts nothing. Another 3 s later the next click posts
		// the Sina text and closes the chooser.
		shadowOf(ui.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ui.findViewById(R.id.SINA).performClick();
		assertTrue(OauthHelper.isAuthenticated(ui, SHARE_MEDIA.SINA));
		assertFalse(ui.isFinishing());
		shadowOf(ui.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ui.findViewById(R.id.SINA).performClick();
		assertTrue(ui.isFinishing());
		assertEquals("新浪文字", service.getPosts().get(before).content);
		assertEquals("[SINA:200]", heard.toString());

		// recreated after its process died, with no service: the sign-in's answer is dropped
		ShareUiActivity.launch(ui, null, null);
		// Request code 1 with a cancelled result and no data must return without throwing.
		ui.onActivityResult(1, Activity.RESULT_CANCELED, null);
	}
}
