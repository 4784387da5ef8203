/*
 * Tests taps on the items of a styled book page for book 1001, loaded from the stub server with
 * action 8001. openBook starts StyleActivity on that URL and waits for the layout's response. tap
 * finds a caption by its text and clicks its parent item, and started reads the class of the next
 * started activity, or null. The tests cover toggles that flip counts and flags, links that
 * relabel captions, open the reply screen or post comment actions, reader captions that prefer a
 * downloaded file, and user-name links.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.tormelin.AppTestCase;
import com.tormelin.bookread.text.ReplyCommentActivity;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.PageCommandManager;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.stub.StubServer;
import com.tormelin.zone.adapter.creator.listener.UserNameClickListener;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.view.StyleLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.tormelin.zone.style.StylePageTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StyleItemActionTest extends AppTestCase {

	private ActivityController<StyleActivity> controller;
	private StyleActivity activity;
	private StyleLayout layout;

	@After
	public void destroyScreen() {
		// controller is set only by openBook, so every test must call openBook before it ends.
		controller.destroy();
	}

	/** The book page, shown. */
	private void openBook() {
		controller = Robolectric.buildActivity(StyleActivity.class, new Intent().putExtra(
				StyleActivity.KEY_CODE_VISIT_URL, server.baseUrl() + "?actionid=8001&bookid=1001&restype=5")).setup();
		activity = controller.get();
		layout = activity.getStyleLayout();
		// The page response arrives off the main thread, so the test polls for it.
		waitFor(() -> layout.getResponse() != null);
	}

	/** Taps the item whose caption is text; returns its caption view. */
	private TextView tap(String text) {
		TextView caption = (TextView) find(layout, text);
		((View) caption.getParent()).performClick();
		return caption;
	}

	private String started() {
		// Reading the next started intent takes it off the queue, so null means nothing was
		// started since the previous read.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void upVoteFlipsAndGiftsSendTheirFlags() {
		openBook();
		// The first tap turns the count to 1, leaves an href with actionid 30003 and sets the
		// up-vote flag. A second tap turns it back to 0, leaves 30002 and clears the flag.
		TextView vote = tap("赞");
		waitFor(() -> "1".contentEquals(vote.getText()));
		Style7FormView item = (Style7FormView) vote.getParent();
		assertTrue(item.item.href.contains("actionid=30003") && layout.getBoolean("data_comment_has_up_vote", false));
		item.performClick();
		waitFor(() -> "0".contentEquals(vote.getText()));
		assertTrue(item.item.href.contains("actionid=30002") && !layout.getBoolean("data_comment_has_up_vote", true));

		TextView egg = tap("扔鸡蛋");
		waitFor(() -> "1".contentEquals(egg.getText()));
		// The egg sets only its own flag and leaves the flower flag false.
		assertTrue(layout.getBoolean("data_has_egg", false) && !layout.getBoolean("data_has_flower", false));
		TextView flower = tap("送花");
		waitFor(() -> "1".contentEquals(flower.getText()));
		// The refresh rebuilds the page, so the test waits for a new 送花 view. Tapping that view
		// gives the already-sent toast, so the sent flower outlasts the rebuild.
		activity.refresh(true, false);
		waitFor(() -> find(layout, "送花") != flower && find(layout, "送花") != null);
		tap("送花");
		waitFor(() -> "今天已经送过了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void linksRelabelRepliesOpenAndCommentActionsAnswer() {
		// The 40006 handler echoes its param in the toast, so "打赏 5" shows that param 5 was sent.
		server.on(40006, (q, b) -> StubServer.json("resultState", 10000, "errMsg", "打赏 " + q.get("param")));
		server.on(30004, (q, b) -> StubServer.json("resultState", 10000, "errMsg", "评论已撤回"));
		openBook();
		TextView chapter = tap("订阅本章");
		waitFor(() -> "已订阅".contentEquals(chapter.getText()));

		// Reply opens ReplyCommentActivity with a URL for comment c1 and the user name. It also
		// leaves a CommendResultListener that RechargeAction hands out as the reply callback.
		tap("回复");
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
		assertTrue(reply.getStringExtra(ReplyCommentActivity.ACTION_URL_KEY).contains("actionid=7001&commentid=c1"));
		assertEquals("悟空", reply.getStringExtra(ReplyCommentActivity.ACTION_USERNAME_KEY));
		assertTrue(RechargeAction.takeReplyCallback() instanceof CommendResultListener);

		tap("撤回");
		waitFor(() -> "评论已撤回".equals(ShadowToast.getTextOfLatestToast()));
		// The revert stores data_comment_revert = 1 for c1 in the page command manager. remove
		// both returns that data and clears it.
		assertEquals(1, PageCommandManager.getInstance().remove("c1").getInt("data_comment_revert"));
		tap("打赏评论");
		waitFor(() -> "打赏 5".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void readerCaptionsUseTheDownloadedFileElseTheHandler() throws Exception {
		openBook();
		// With no file on disk, the reading tap opens TextViewerActivity through its handler. Once
		// Changdu/xiyouji.umd exists, the same tap passes that path instead.
		tap("去阅读");
		assertEquals(TextViewerActivity.class.getName(), started());

		File umd = new File(Environment.getExternalStorageDirectory(), "Changdu/xiyouji.umd");
		assertTrue(umd.getParentFile().mkdirs() && umd.createNewFile());
		tap("去阅读");
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(umd.getAbsolutePath(), opened.getStringExtra(TextViewerActivity.KEY_PATH));
		// With the book downloaded, the listening tap only shows a toast and starts nothing.
		tap("去听书");
		assertEquals("本书已下载，请到书架收听", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		// A Style7 item whose href is a plain URL starts no activity when clicked.
		ProtocolData.PortalItem_Style7 plain = new ProtocolData.PortalItem_Style7();
		plain.caption = "公告";
		plain.href = server.baseUrl() + "help/notice";
		new Style7FormView(activity, plain, null, new Bundle()).performClick();
		assertNull(started());
	}

	@Test
	public void aUserNameOpensThatUsersMessagesOnlyForReadusermessage() {
		openBook();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		// The page's user name opens another StyleActivity on the user_msg page.
		find(layout, "悟空").performClick();
		Intent messages = shadowOf(activity).getNextStartedActivity();
		assertEquals(StyleActivity.class.getName(), messages.getComponent().getClassName());
		assertTrue(messages.getStringExtra(StyleActivity.KEY_CODE_VISIT_URL).contains("pageid=user_msg"));

		// A name link using the readbyte action starts nothing.
		ProtocolData.PortalItem_Style10 user = new ProtocolData.PortalItem_Style10();
		user.userNameHref = "ndaction:readbyte(" + server.baseUrl() + "files/book_1001.txt)";
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		new UserNameClickListener(user).onClick(find(layout, "悟空"));
		assertNull(started());
	}
}
