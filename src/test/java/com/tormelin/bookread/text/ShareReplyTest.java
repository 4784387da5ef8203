/*
 * Tests the reply-to-comment screen the way a page item opens it. A readuserdo action on a bare
 * activity starts ReplyCommentActivity, and the action's callback records each outcome in heard as
 * state:result. The tests cover the hint, the send button, the empty and length checks, the
 * server's answer, smileys and leaving with back.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tormelin.AppTestCase;
import com.tormelin.R;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareReplyTest extends AppTestCase {

	private final List<String> heard = new ArrayList<>();

	/** Opens the reply page the way a page's "reply" item does, its outcome told to heard. */
	private ReplyCommentActivity open(String query) {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		// Example: a successful reply records 10000 followed by the server's message.
		RechargeAction.execute(page, "ndaction:readuserdo(" + server.baseUrl() + "?actionid=7001" + query + ",1)", "", null,
				(state, result) -> heard.add(state + ":" + result));
		// Built from the intent the action started, so the screen receives the action's extras.
		return Robolectric.buildActivity(ReplyCommentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	private EditText box(ReplyCommentActivity a) {
		return a.findViewById(R.id.editText_content);
	}

	private void send(ReplyCommentActivity a, String text) {
		box(a).setText(text);
		a.findViewById(R.id.tv_send).performClick();
	}

	private void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs what the dialog button posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void replyIsPostedAndThePageTold() throws Exception {
		// username is URL-encoded in the query; the hint shows it decoded after the reply prefix.
		ReplyCommentActivity a = open("&commentid=c1&username=%E6%82%9F%E7%A9%BA");
		assertEquals("回复悟空: ", box(a).getHint().toString());
		// Send stays disabled while the box is empty.
		assertFalse(a.findViewById(R.id.tv_send).isEnabled());
		box(a).setText("说得好");
		assertTrue(a.findViewById(R.id.tv_send).isEnabled());
		a.findViewById(R.id.tv_send).performClick();
		// A successful reply finishes the screen; waitFor also drives the background request.
		waitFor(a::isFinishing);
		assertEquals("[10000:回复成功]", heard.toString());
		// The server's page 8001 for book 1001 then contains the reply with its prefix, which
		// shows that it was stored.
		try (InputStream in = new URL(server.baseUrl() + "?actionid=8001&bookid=1001").openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("回复悟空: 说得好"));
		}
	}

	@Test
	public void refusedEmptyAndTooLongRepliesStay() {
		UserSession session = new UserSession();
		session.setUserName("encrypted-password");
		session.setNickName("八戒");
		// A logged-in session whose nick name must become the reply's author.
		SessionManager.setCurrentSession(session);
		ReplyCommentActivity a = open("&username=%E6%82%9F%E7%A9%BA");
		// Blank text is refused on the device with a toast.
		send(a, "   ");
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		// The limit counts the hint prefix: the prefix has 6 characters, so 995 characters of text
		// make 1001, one over the limit.
		send(a, "长".repeat(1000 - "回复悟空: ".length() + 1));
		assertEquals("回复内容不能超过1000字", ShadowToast.getTextOfLatestToast());
		// Texts that were refused never reach the portal item.
		assertNull(a.portalItem.content);

		// no comment id: the server refuses, its message shows and the text stays
		send(a, "说得好");
		// The session's nick name, not its user name, fills userName.
		assertEquals("八戒", a.portalItem.userName);
		// The server's refusal shows the same text as the local empty check, so the test also
		// waits for the wait state to end.
		waitFor(() -> "回复内容不能为空".equals(ShadowToast.getTextOfLatestToast()) && !a.isWaiting());
		assertFalse(a.isFinishing());
		assertEquals("说得好", box(a).getText().toString());
		// A refused reply tells the opener nothing.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void smileysAndLeaving() {
		ReplyCommentActivity a = open("&commentid=c1");
		// The smiley button toggles the panel.
		a.findViewById(R.id.chat_img_type_selected).performClick();
		assertEquals(View.VISIBLE, a.smileyView.getVisibility());
		((ViewGroup) a.smileyView).getChildAt(0).performClick();
		// Tapping the first smiley inserts its code into the box.
		assertEquals("[微笑]", box(a).getText().toString());
		a.findViewById(R.id.chat_img_type_selected).performClick();
		assertEquals(View.GONE, a.smileyView.getVisibility());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back with text in the box asks for confirmation; the negative button keeps the screen
		// open.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());

		ReplyCommentActivity empty = open("&commentid=c1");
		// With an empty box, back asks nothing, and the screen finishes only after a short delay,
		// not at once.
		empty.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(empty.isFinishing());
		shadowOf(empty.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(empty.isFinishing());
	}
}
