/*
 * Opens StyleActivity on book and store pages from AppTestCase's server and drives its controls:
 * the tabs and read button, the vote and comment bar, sharing, search, the user-grade label, and
 * comments after a phone sign-in. Screens that a page starts are taken from Robolectric's
 * started-activity queue and, where needed, built and driven in turn, so the checks cover the
 * round trip back to the page.
 */
package com.tormelin.zone.style;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormelin.AppTestCase;
import com.tormelin.R;
import com.tormelin.bookread.text.ReplyCommentActivity;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.download.DownloadData;
import com.tormelin.home.Changdu;
import com.tormelin.share.ShareUiActivity;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.search.SearchActivity;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserSession;
import com.tormelin.zone.sessionmanage.task.PhoneRegisterTask;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.utils.OauthHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareStylePageTest extends AppTestCase {

	private ActivityController<StyleActivity> open(String query, boolean fromUsergrade) {
		// Returning only after getResponse is set means every check sees a loaded page.
		Intent intent = new Intent().putExtra(StyleActivity.KEY_CODE_VISIT_URL, server.baseUrl() + "?actionid=8001&" + query)
				.putExtra(StyleActivity.KEY_FROM_USERGRADE, fromUsergrade);
		ActivityController<StyleActivity> c = Robolectric.buildActivity(StyleActivity.class, intent).setup();
		waitFor(() -> c.get().getStyleLayout().getResponse() != null);
		return c;
	}

	private Intent started(StyleActivity a, Class<?> expected) {
		// Taking the intent off the queue lets repeated calls see successive starts; if nothing
		// was started, the test fails.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void click(StyleActivity a, int id) {
		a.findViewById(id).performClick();
		// Idling 1.1 s of main-looper time lets delayed work that the click posts run before the
		// test looks.
		shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	private String text(StyleActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bookPageTabsAndReadButton() {
		ActivityController<Changdu> home = Robolectric.buildActivity(Changdu.class).setup();
		// Robolectric keeps one started-activity queue for the app, so the intent the home screen
		// starts is taken off here; otherwise started() below would meet it first.
		shadowOf(home.get()).getNextStartedActivity();
		ActivityController<StyleActivity> c = open("bookid=1001&restype=5&id=1001", false);
		StyleActivity a = c.get();
		// With the book page open, the home screen's tab group is hidden.
		assertEquals(View.GONE, home.get().findViewById(R.id.tab_group).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.buttom_menu).getVisibility());
		assertEquals("评论打赏月票", text(a, R.id.tab_text1) + text(a, R.id.tab_text2) + text(a, R.id.tab_text3));

		click(a, R.id.tab_text2);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		click(a, R.id.tab_text1);
		assertTrue(started(a, ReplyCommentActivity.class).getStringExtra(ReplyCommentActivity.ACTION_URL_KEY).contains("actionid=30001"));
		// Each press of the read button starts the reader with a request id one higher than the
		// last, 1 then 2.
		for (long id = 1; id <= 2; id++) {
			click(a, R.id.btn_read);
			assertEquals(id, started(a, TextViewerActivity.class).getLongExtra(RechargeAction.EXTRA_REQUEST_ID, 0));
		}

		// Once book 1001 is among the downloads, a pause and resume refreshes the read button's
		// label.
		DownloadData d = new DownloadData();
		d.setId("1001");
		CacheCleaner.getInstance().addDownload(d);
		c.pause().resume();
		assertEquals("继续阅读", text(a, R.id.btn_read));

		// a page whose tab item holds fewer than four items: the read button does nothing
		a.styleData.items.remove(3);
		click(a, R.id.btn_read);
		assertNull(shadowOf(a).getNextStartedActivity());
		c.pause().stop().destroy();
		home.pause().stop().destroy();
	}

	@Test
	public void commentBarVotesAndCounts() {
		StyleActivity a = open("bookid=1001&restype=5", false).get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.comment_zan).getVisibility());
		assertEquals("12", text(a, R.id.up_vote_count));
		assertEquals("1", text(a, R.id.comment_count));

		// A first click adds the vote and switches the icon, and a second takes it back;
		// getBoolean is read with the opposite default each time, so each check proves the key was
		// written and not merely missing.
		click(a, R.id.left_layout);
		waitFor(() -> "13".equals(text(a, R.id.up_vote_count)));
		assertEquals(R.drawable.icon_good_sel, shadowOf(a.findViewById(R.id.up_vote_icon).getBackground()).getCreatedFromResId());
		assertTrue(a.getStyleLayout().getBoolean("data_comment_has_up_vote", false));
		click(a, R.id.left_layout);
		waitFor(() -> "12".equals(text(a, R.id.up_vote_count)));
		assertFalse(a.getStyleLayout().getBoolean("data_comment_has_up_vote", true));

		// Sending a reply from the comment screen raises the page's comment count from 1 to 2 and
		// closes that screen.
		click(a, R.id.right_layout);
		ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class,
				started(a, ReplyCommentActivity.class)).setup().get();
		((TextView) reply.findViewById(R.id.editText_content)).setText("好书");
		reply.findViewById(R.id.tv_send).performClick();
		waitFor(() -> "2".equals(text(a, R.id.comment_count)));
		assertTrue(reply.isFinishing());
	}

	@Test
	public void shareSearchAndChangeLabel() {
		StyleActivity a = open("bookid=1001&restype=5", false).get();
		assertEquals(View.GONE, a.findViewById(R.id.search).getVisibility());
		// The first share to QQ fails because QQ is not yet authorised; grantForTest then
		// authorises it, so the second pass succeeds, which fixes the order of the two texts.
		for (String told : new String[] { "分享失败", "分享成功" }) {
			click(a, R.id.share);
			Robolectric.buildActivity(ShareUiActivity.class, started(a, ShareUiActivity.class)).setup().get()
					.findViewById(R.id.QQ).performClick();
			assertEquals(told, ShadowToast.getTextOfLatestToast());
			OauthHelper.grantForTest(SHARE_MEDIA.QQ);
		}
		List<SocializeEntity> posts = UMServiceFactory.getUMSocialService(StyleActivity.UMENG_SHARE_KEY).getPosts();
		SocializeEntity post = posts.get(posts.size() - 1);
		assertEquals("西游记", post.title);
		assertEquals(server.baseUrl() + "files/cover.png", post.imageUrl);

		StyleActivity store = open("pageid=store", false).get();
		assertEquals(View.GONE, store.findViewById(R.id.share).getVisibility());
		click(store, R.id.search);
		started(store, SearchActivity.class);

		// A page opened from the user grade needs a signed-in user, so an empty session is made
		// current first.
		SessionManager.setCurrentSession(new UserSession());
		StyleActivity grade = open("pageid=store", true).get();
		// The response is compared by identity, so the reload after the label click shows up as a
		// new object.
		Object first = grade.getStyleLayout().getResponse();
		assertEquals("换标签", text(grade, R.id.right_view));
		click(grade, R.id.right_view);
		waitFor(() -> grade.getStyleLayout().getResponse() != first);
	}

	private void post(Intent reply, String text) {
		ReplyCommentActivity r = Robolectric.buildActivity(ReplyCommentActivity.class, reply).setup().get();
		((TextView) r.findViewById(R.id.editText_content)).setText(text);
		r.findViewById(R.id.tv_send).performClick();
		waitFor(r::isFinishing);
	}

	@Test
	public void commentsAndRepliesArePostedUnderTheSignedInUser() {
		StyleActivity a = open("bookid=1001&restype=5", false).get();
		server.smsSent.put("13700451122", "2468");
		new PhoneRegisterTask(a, false, new UserSession(), null, false).execute((Object[]) new String[] { "13700451122", "2468" });
		waitFor(SessionManager::isLoggedIn);
		click(a, R.id.right_layout);
		post(started(a, ReplyCommentActivity.class), "好书");
		((View) StylePageTest.find(a.getStyleLayout(), "回复").getParent()).performClick();
		post(started(a, ReplyCommentActivity.class), "说得好");
		Object before = a.getStyleLayout().getResponse();
		// Reloading brings the new comment and reply back from the server under the phone account.
		a.getStyleLayout().refresh(true, false);
		waitFor(() -> a.getStyleLayout().getResponse() != before);
		assertNotNull(StylePageTest.find(a.getStyleLayout(), "13700451122：好书"));
		assertNotNull(StylePageTest.find(a.getStyleLayout(), "13700451122：回复悟空: 说得好"));
	}
}
