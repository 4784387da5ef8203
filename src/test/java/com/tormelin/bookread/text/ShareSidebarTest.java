/*
 * Drives the book-detail sidebar under Robolectric against the stub server. Each test that uses
 * open first builds the home activity, so its tab bar exists, then opens the sidebar for a book id
 * and checks how the sidebar hides and restores that bar. The helpers share the home controller,
 * so open must run before tabBar, and each test destroys home when it is done. The tests cover the
 * bottom tabs, the read button's label once a download is recorded, the share text cut to a fixed
 * total length, closing when there is no book, and the reward and ticket tabs before and after
 * login.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tormelin.AppTestCase;
import com.tormelin.R;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.changdulib.util.CipherHelper;
import com.tormelin.download.DownloadData;
import com.tormelin.home.Changdu;
import com.tormelin.share.ShareUiActivity;
import com.tormelin.stub.StubServer;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserSession;
import com.tormelin.zone.sessionmanage.task.LoginTask;
import com.tormelin.zone.style.StyleActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.utils.OauthHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareSidebarTest extends AppTestCase {

	/**
	 * Set by open and read by tabBar; a second call to open replaces it, so a test destroys the
	 * old one before calling open again.
	 */
	private ActivityController<Changdu> home;

	private ActivityController<SidebarActivity> open(String bookId) {
		home = Robolectric.buildActivity(Changdu.class).setup();
		// Takes the start the home screen makes during setup off the queue, so that started()
		// later sees only the sidebar's own starts.
		shadowOf(home.get()).getNextStartedActivity();
		Intent intent = new Intent().putExtra(SidebarActivity.BUNDLE_BOOK_ID, bookId)
				.putExtra(SidebarActivity.BUNDLE_BOOK_NAME, "西游记");
		return Robolectric.buildActivity(SidebarActivity.class, intent).setup();
	}

	private int tabBar() {
		return home.get().findViewById(R.id.tab_group).getVisibility();
	}

	/**
	 * Takes the activity's next started intent and fails unless it targets the expected class; if
	 * nothing was started, the null intent fails with an exception rather than the assert.
	 */
	private Intent started(SidebarActivity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String text(SidebarActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bookDetailTabsReadAndBack() {
		ActivityController<SidebarActivity> c = open("1001");
		SidebarActivity a = c.get();
		// The title fills in only after the page loads in the background, so the test waits
		// instead of asserting at once.
		waitFor(() -> "西游记".equals(text(a, R.id.style_title)));
		// While the sidebar shows, the home tab bar is hidden; the back press at the end must show
		// it again.
		assertEquals(View.GONE, tabBar());
		assertEquals(View.VISIBLE, a.findViewById(R.id.detail_bottom_tab).getVisibility());
		assertEquals("评论打赏月票", text(a, R.id.tab_text1) + text(a, R.id.tab_text2) + text(a, R.id.tab_text3));

		List<String> sent = new ArrayList<>();
		// Collects the bookid of each request to action 40019 and answers with a result state and
		// an empty errMsg, so the third tab's click can complete.
		server.on(40019, (q, b) -> {
			sent.add(q.get("bookid"));
			return StubServer.json("resultState", 10000, "errMsg", "");
		});
		a.findViewById(R.id.tab_layout3).performClick();
		waitFor(() -> sent.contains("1001"));
		a.findViewById(R.id.tab_layout1).performClick();
		// Tapping the first tab must start the reply screen; that screen is built from the very
		// intent it was started with, and sending text must finish it.
		ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class,
				started(a, ReplyCommentActivity.class)).setup().get();
		((TextView) reply.findViewById(R.id.editText_content)).setText("好书");
		reply.findViewById(R.id.tv_send).performClick();
		waitFor(reply::isFinishing);
		a.findViewById(R.id.btn_read).performClick();
		assertTrue(started(a, TextViewerActivity.class).getStringExtra(StyleActivity.KEY_CODE_VISIT_URL).startsWith("ndaction:readbyte("));

		// Records a download with the same id, then cycles pause and resume so the read button
		// picks up the new state and changes its label.
		DownloadData d = new DownloadData();
		d.setId("1001");
		CacheCleaner.getInstance().addDownload(d);
		c.pause().resume();
		assertEquals("继续阅读", text(a, R.id.btn_read));

		// Back restores the home tab bar and finishes the sidebar.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, tabBar());
		assertTrue(a.isFinishing());
		home.pause().stop().destroy();
	}

	@Test
	public void shareCutsTheSummaryAndFlingOrNoBookCloses() {
		SidebarActivity a = open("1001").get();
		// bookId is set only once loading has finished; the summary is overwritten after that
		// point so the loaded summary cannot replace it.
		waitFor(() -> a.bookId != null);
		a.bookSummary = "长".repeat(200);
		a.findViewById(R.id.share).performClick();
		// Grants QQ before the share screen's QQ button is tapped.
		OauthHelper.grantForTest(SHARE_MEDIA.QQ);
		Robolectric.buildActivity(ShareUiActivity.class, started(a, ShareUiActivity.class)).setup().get()
				.findViewById(R.id.QQ).performClick();
		List<SocializeEntity> posts = UMServiceFactory.getUMSocialService(SidebarActivity.SHARE_PACKAGE).getPosts();
		String fixed = a.getString(R.string.changdu_share) + a.getString(R.string.app_name)
				+ a.getString(R.string.book_details_share_url) + "BookId=1001";
		// The summary is cut so that the posted content plus the fixed pieces comes to 130
		// characters: with the 200-character summary and, say, 40 characters of fixed text, the
		// content is 130 - 40 = 90 characters long.
		assertEquals(130 - fixed.length(), posts.get(posts.size() - 1).content.length());
		home.pause().stop().destroy();

		// With no book id, no style layout is built, yet the bottom tab still shows, and a fling
		// both closes the screen and restores the home tab bar.
		SidebarActivity empty = open(null).get();
		assertNull(empty.getStyleLayout());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.detail_bottom_tab).getVisibility());
		assertTrue(empty.onFlingExitExcute());
		assertEquals(View.VISIBLE, tabBar());
		assertTrue(empty.isFinishing());
		home.pause().stop().destroy();
	}

	@Test
	public void rewardAndTicketTabsShowTheServersAnswer() throws Exception {
		// Built without the home screen or a book name, so tabBar is never called in this test.
		SidebarActivity a = Robolectric.buildActivity(SidebarActivity.class,
				new Intent().putExtra(SidebarActivity.BUNDLE_BOOK_ID, "1001")).setup().get();
		waitFor(() -> a.getStyleLayout().getResponse() != null);
		a.findViewById(R.id.tab_layout2).performClick();
		// Before login, the reward tab only shows a toast.
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		UserSession session = new UserSession();
		session.setAccount("reader");
		session.setUserName(CipherHelper.getInstance().encrypt("n7=7=7d", "123456"));
		// Logs in the test account through the same task the login screen uses.
		new LoginTask(a, false, session, (Intent) null, false).execute((Object[]) new String[0]);
		waitFor(SessionManager::isLoggedIn);
		int[] tabs = { R.id.tab_layout2, R.id.tab_layout3, R.id.tab_layout2 };
		String[] answers = { "打赏成功", "投月票成功", "书币不足" };
		// Each round taps a tab and waits for that tab's toast: reward, then ticket, then reward
		// again with a different server answer.
		for (int i = 0; i < tabs.length; i++) {
			String answer = answers[i];
			// Advances the main looper's clock two seconds before each tap, so the taps are spaced
			// in time as well as in order.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			a.findViewById(tabs[i]).performClick();
			waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}
