/*
 * Drives the home activity and the screens it starts, under Robolectric with the stub server.
 * start opens home and waits until the guest session's info is shown; open taps a tab and builds
 * the activity it started, which then becomes home's current screen. closeHome tears home down and
 * empties ActivityStack, so no screen carries over into the next test. The tests cover tab
 * switching and its statistics events, tapping the tab already shown, side-menu entries and their
 * request codes, refreshing user info and clearing the cache on an account change, logging out and
 * in, and rewards paid from the logged-in account's coins.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.AppTestCase;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.StatisticsAgent;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity;
import com.tormelin.bookshelf.usergrade.UserEditActivity;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.changdulib.util.CipherHelper;
import com.tormelin.changdulib.util.file.PathUtils;
import com.tormelin.common.ActivityStack;
import com.tormelin.download.DownloadData;
import com.tormelin.finder.FindActivity;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.search.SearchActivity;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.tormelin.zone.sessionmanage.UserSession;
import com.tormelin.zone.sessionmanage.task.LoginTask;
import com.tormelin.zone.style.StyleActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tabs, side menu and user info, driven through Changdu. */
public class HomeScreenTest extends AppTestCase {

	/**
	 * Set by start; closeHome depends on start having run.
	 */
	private ActivityController<Changdu> controller;
	private Changdu home;

	/** Opens the home screen and waits until the guest's info shows in the side menu. */
	private void start() {
		controller = Robolectric.buildActivity(Changdu.class).setup();
		home = controller.get();
		// Home logs in a guest by itself; the test waits for that session and its info before
		// tapping anything.
		waitFor(() -> home.userInfoLoaded && SessionManager.isLoggedIn() && text(R.id.name).startsWith("guest"));
	}

	@After
	public void closeHome() {
		controller.pause().stop().destroy();
		// Removes the bottom activity again and again until getActivity(0) returns null, which
		// leaves the stack empty.
		for (BaseActivity a; (a = ActivityStack.getInstance().getActivity(0)) != null; ) {
			ActivityStack.getInstance().remove(a);
		}
	}

	/**
	 * Taps the tab (none for -1) and builds the screen it started, which becomes the current one
	 * and leaves the tab bar shown.
	 */
	private <T extends Activity> T open(int tab, Class<T> expected) {
		if (tab >= 0) {
			// A tab of -1 only picks up a start home has already made, such as the shelf shown at
			// launch.
			home.tabGroup.getChildAt(tab).performClick();
		}
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Only create runs at first, so the tab bar can be checked before the screen starts and
		// resumes.
		ActivityController<T> screen = Robolectric.buildActivity(expected, intent).create();
		assertEquals(View.VISIBLE, home.tabGroup.getVisibility());
		T activity = screen.start().postCreate(null).resume().visible().get();
		// The screen just built must be the one home reports as current.
		assertSame(activity, home.getCurrentActivity());
		return activity;
	}

	/**
	 * Scans the recorded statistics events in order, matching the id in slot 0.
	 */
	private static boolean recorded(String id) {
		for (String[] event : StatisticsAgent.getEvents()) {
			if (event[0].equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clicks a home view and returns what it started for a result, failing if the target is
	 * another class.
	 */
	private IntentForResult click(int id, Class<?> expected) {
		home.findViewById(id).performClick();
		IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(expected.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** Logs in as the login screen does; the side menu then shows the account's nickname. */
	private void loginReader() throws Exception {
		UserSession session = new UserSession();
		session.setAccount("reader");
		session.setUserName(CipherHelper.getInstance().encrypt("n7=7=7d", "123456"));
		// Uses the same login path as the login screen; it counts as done once the side menu shows
		// the account's nickname and 100 coins.
		new LoginTask(home, false, session, (Intent) null, false).execute((Object[]) new String[0]);
		waitFor(() -> "书友".equals(text(R.id.name)) && "100".equals(text(R.id.changdu_coin)));
	}

	@Test
	public void tabsOpenTheirScreens() {
		start();
		open(-1, BookShelfActivity.class);
		BookStoreActivity store = open(1, BookStoreActivity.class);
		waitFor(() -> store.getStyleLayout().getResponse() != null);
		assertEquals(View.VISIBLE, home.tabGroup.getVisibility());

		// The Find tab's red flag defaults to true and is cleared by opening that tab.
		assertTrue(home.preferences.getBoolean("find_tab_red", true));
		open(2, FindActivity.class);
		assertFalse(home.preferences.getBoolean("find_tab_red", true));
		assertTrue(recorded("70001"));

		// Tab 3 starts no screen: it shows a dialog, records event 10013 and leaves tab 2
		// selected, and the dialog closes itself within three seconds of looper time.
		home.tabGroup.getChildAt(3).performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertTrue(recorded("10013"));
		assertEquals(2, home.tabGroup.getSelectedTab());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		open(0, BookShelfActivity.class);
	}

	@Test
	public void tappingTheShownTab() {
		start();
		BookShelfActivity shelf = open(-1, BookShelfActivity.class);
		DownloadData book = new DownloadData();
		book.setId("1001");
		book.setName("下载的书");
		CacheCleaner.getInstance().addDownload(book);
		// Tapping the shelf tab while the shelf is shown starts nothing, but it refreshes the
		// list, which then holds the newly recorded download.
		home.tabGroup.getChildAt(0).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(1, ((ListView) shelf.findViewById(R.id.book_list)).getCount());

		// the store shown after the shelf refreshes; a screen opened from it goes back to it
		BookStoreActivity store = open(1, BookStoreActivity.class);
		waitFor(() -> store.getStyleLayout().getResponse() != null);
		home.tabGroup.getChildAt(1).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertSame(store, home.getCurrentActivity());
		store.findViewById(R.id.search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(store).getNextStartedActivity()).setup().get();
		// Tapping the store tab while a screen opened from the store is on top finishes that
		// screen and starts the store again.
		home.tabGroup.getChildAt(1).performClick();
		assertTrue(search.isFinishing());
		assertEquals(BookStoreActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		String url = server.baseUrl() + "?actionid=8001&bookid=1001";
		// A book_shop_url extra makes the next store tap open that URL in a style page marked
		// from_book_shop, and jumpToBookShop is cleared afterwards.
		controller.newIntent(new Intent().putExtra("book_shop_url", url));
		home.tabGroup.getChildAt(1).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(StyleActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(url, page.getStringExtra("code_visit_url"));
		assertTrue(page.getBooleanExtra("from_book_shop", false));
		assertFalse(home.jumpToBookShop);
	}

	@Test
	public void sideMenuEntries() throws Exception {
		start();
		UserSession guest = SessionManager.getCurrentSession();
		IntentForResult edit = click(R.id.avatar, UserEditActivity.class);
		// Request codes are 9 for editing, 11100 for phone binding and 1100 for login.
		assertEquals(9, edit.requestCode);
		assertEquals(guest.getAccount(), edit.intent.getStringExtra("account"));
		assertEquals(text(R.id.name), edit.intent.getStringExtra("name"));
		assertNotNull(edit.intent.getByteArrayExtra("img"));

		IntentForResult bind = click(R.id.iv_phone_bind, PhoneBindingActivity.class);
		assertEquals(11100, bind.requestCode);
		assertEquals(guest.getAccount(), bind.intent.getStringExtra("account"));
		click(R.id.gift_coin, GiftMoneyDetailsActivity.class);
		// Recharge starts nothing here: it only shows the unpaid toast and records event 60001.
		home.findViewById(R.id.recharge_button).performClick();
		assertEquals(home.getString(R.string.recharge_unpaid), ShadowToast.getTextOfLatestToast());
		assertTrue(recorded("60001"));

		home.findViewById(R.id.sign_button).performClick();
		// As a guest, signing in only shows a toast and leaves the label unchanged; after a real
		// login, tapping the whole sign area signs in.
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("签到", text(R.id.sign_tx));
		loginReader();
		home.findViewById(R.id.rl_sign_area).performClick();
		waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已签到", text(R.id.sign_tx));

		// With no session at all, both the name and the sign label open the login screen.
		SessionManager.setCurrentSession(null);
		assertEquals(1100, click(R.id.name, UserLoginActivity.class).requestCode);
		assertEquals(1100, click(R.id.sign_tx, UserLoginActivity.class).requestCode);
	}

	@Test
	public void userInfoFillsTheSideMenu() throws Exception {
		start();
		String guest = SessionManager.getCurrentSession().getAccount();
		assertEquals("注销(" + guest + ")", Changdu.loginLabel.getText().toString());
		loginReader();
		assertEquals("100", text(R.id.changdu_coin));
		assertEquals("赠送币：20", text(R.id.gift_coin));
		assertEquals("注销(reader)", Changdu.loginLabel.getText().toString());

		// the same account keeps the user cache, another one clears it
		File cached = new File(PathUtils.resolveDirPath("/temp/"), "page");
		assertTrue(cached.createNewFile());
		// Resets the flag so the wait below can tell when the refresh has finished.
		home.userInfoLoaded = false;
		Changdu.refreshLoginState();
		waitFor(() -> home.userInfoLoaded);
		assertTrue(cached.exists());
		UserSession other = new UserSession();
		other.setUserId(1L);
		other.setAccount("other");
		// Switching to a different account deletes the temp page file, while the refresh for the
		// same account above left it in place.
		SessionManager.setCurrentSession(other);
		Changdu.refreshLoginState();
		waitFor(() -> !cached.exists());

		// a failed request applies no info
		AtomicInteger calls = new AtomicInteger();
		// Every user-info request now fails on the server side and is counted, so the test knows a
		// request was made.
		server.on(1001, (q, b) -> {
			calls.incrementAndGet();
			throw new IllegalStateException("down");
		});
		home.userInfoLoaded = false;
		other = new UserSession();
		other.setAccount("other");
		SessionManager.setCurrentSession(other);
		Changdu.refreshLoginState();
		waitFor(() -> calls.get() > 0);
		// Gives the failed answer about 300 ms to arrive and be posted, running the main looper
		// after each pause.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The failure leaves the flag false and keeps the session's account name and the earlier
		// coin count.
		assertFalse(home.userInfoLoaded);
		assertEquals("other", text(R.id.name));
		assertEquals("100", text(R.id.changdu_coin));
		assertEquals("other", SessionManager.getCurrentSession().getAccount());
		// Passing a null response straight to the callback also changes nothing.
		new UserInfoCallback(home).handleUserInfo(1001, null, null);
		assertEquals("other", text(R.id.name));
	}

	@Test
	public void loginLabelLogsOutThenOpensTheLogin() throws Exception {
		start();
		loginReader();
		// The label logs out first; the side menu then shows the logged-out texts and zero coins.
		Changdu.loginLabel.performClick();
		assertFalse(SessionManager.isLoggedIn());
		assertEquals("登录", Changdu.loginLabel.getText().toString());
		assertEquals("未登录", text(R.id.name));
		assertEquals("点击登录", text(R.id.tv_name_tip));
		waitFor(() -> "0".equals(text(R.id.changdu_coin)) && text(R.id.gift_coin).equals(home.getString(R.string.frame_gift_coin, 0)));

		IntentForResult started = click(R.id.login_label, UserLoginActivity.class);
		assertEquals(1100, started.requestCode);
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, started.intent).setup().get();
		((TextView) login.findViewById(R.id.input_user)).setText("reader");
		((TextView) login.findViewById(R.id.input_pwd)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		// Feeds the login screen's result code and intent back to home, as a return from that
		// screen would.
		shadowOf(home).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		waitFor(() -> "书友".equals(text(R.id.name)) && "查看个人资料".equals(text(R.id.tv_name_tip)));
		assertEquals("注销(reader)", Changdu.loginLabel.getText().toString());
	}

	@Test
	public void rewardsArePaidWithTheSignedInUsersCoins() throws Exception {
		start();
		loginReader();
		Intent book = new Intent().putExtra(StyleActivity.KEY_CODE_VISIT_URL, server.baseUrl() + "?actionid=8001&bookid=1001");
		StyleActivity page = Robolectric.buildActivity(StyleActivity.class, book).setup().get();
		waitFor(() -> page.getStyleLayout().getResponse() != null);
		page.findViewById(R.id.tab_text2).performClick();
		// The reward is paid from the logged-in account: after a refresh its coins drop from 100
		// to 40, and the second reward is refused for lack of coins.
		waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
		Changdu.refreshLoginState();
		waitFor(() -> "40".equals(text(R.id.changdu_coin)));
		// Advances looper time two seconds before the second reward tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		page.findViewById(R.id.tab_text2).performClick();
		waitFor(() -> "书币不足".equals(ShadowToast.getTextOfLatestToast()));
	}
}
