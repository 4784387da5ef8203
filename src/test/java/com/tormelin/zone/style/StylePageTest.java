/*
 * Opens StyleActivity through helpers that record every controller so that @After can destroy it,
 * and checks loading, titles, errors and retries, taps that start other screens, back handling and
 * new intents. Pages come from AppTestCase's server as action 8001, and find, which
 * ShareStylePageTest shares, walks the view tree for a label.
 */
package com.tormelin.zone.style;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.AppTestCase;
import com.tormelin.R;
import com.tormelin.bookread.text.SidebarActivity;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.download.DownloadData;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.adapter.creator.widget.Style7FormView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StylePageTest extends AppTestCase {

	/**
	 * Every screen a test opens; destroyScreens ends them after each test so none carries into the
	 * next.
	 */
	private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void destroyScreens() {
		for (ActivityController<?> c : opened) {
			c.destroy();
		}
	}

	private ActivityController<StyleActivity> open(String url, String key, boolean value) {
		// Puts one boolean extra under key; callers with no flag to set pass the unused key none.
		Intent intent = new Intent().putExtra(StyleActivity.KEY_CODE_VISIT_URL, url).putExtra(key, value);
		ActivityController<StyleActivity> c = Robolectric.buildActivity(StyleActivity.class, intent).setup();
		opened.add(c);
		return c;
	}

	private StyleActivity loaded(String url) {
		StyleActivity a = open(url, "none", false).get();
		waitFor(() -> a.getStyleLayout().getResponse() != null);
		return a;
	}

	private String book() {
		return server.baseUrl() + "?actionid=8001&bookid=1001&restype=5";
	}

	/** The view that shows text, or null. */
	public static View find(View v, String text) {
		// Depth first in child order: the view itself is tested before its children, and the first
		// exact match of the whole text wins, so a longer label that only contains the text does
		// not match.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String title(StyleActivity a) {
		return ((TextView) a.findViewById(R.id.style_title)).getText().toString();
	}

	@Test
	public void bookPageShowsItsSectionsAndTitle() {
		StyleActivity a = loaded(book());
		assertEquals("西游记", title(a));
		View content = a.findViewById(R.id.style_content);
		assertTrue(find(content, "回复").getParent() instanceof Style7FormView);
		assertTrue(find(content, "悟空：俺老孙来也！") != null && find(content, "悟空") != null);
		assertTrue(find(content, "第一回 灵根育孕源流出 心性修持大道生") != null);

		Intent titled = new Intent().putExtra(StyleActivity.KEY_CODE_VISIT_URL, book())
				.putExtra(StyleActivity.KEY_PARAM_TITLE, "我的书");
		ActivityController<StyleActivity> c = Robolectric.buildActivity(StyleActivity.class, titled).setup();
		opened.add(c);
		waitFor(() -> c.get().getStyleLayout().getResponse() != null);
		assertEquals("我的书", title(c.get()));
	}

	@Test
	public void animationDelaysTheLoadAndUserGradeNeedsALogin() {
		// With KEY_START_WITH_ANIMATION the layout is not built during setup; it appears only
		// after 300 ms of main-looper time.
		StyleActivity a = open(book(), StyleActivity.KEY_START_WITH_ANIMATION, true).get();
		assertNull(a.getStyleLayout());
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		waitFor(() -> a.getStyleLayout() != null && a.getStyleLayout().getResponse() != null);

		// Opened from the user grade with no one signed in, the page finishes at once.
		assertTrue(open(book(), StyleActivity.KEY_FROM_USERGRADE, true).get().isFinishing());
	}

	@Test
	public void aFailedPageShowsTheErrorAndLoadsAgainOnReconnection() throws Exception {
		StyleActivity a = open(server.baseUrl() + "?actionid=8001&pageid=nope", "none", false).get();
		TextView error = (TextView) a.findViewById(R.id.style_error);
		waitFor(() -> "页面不存在".contentEquals(error.getText()) && error.getVisibility() == View.VISIBLE);

		// resultState 10000 makes the stored store page a success answer; from here every 8001
		// request gets it, whatever the query.
		String store = new JSONObject(server.data("page_store.json")).put("resultState", 10000).toString();
		server.on(8001, (q, b) -> store);
		// A restored connection makes the page load again, and the good answer hides the error
		// text.
		a.onNetworkConnected(false, false);
		waitFor(() -> find(a.getStyleLayout(), "书城公告") != null);
		assertEquals(View.GONE, error.getVisibility());
	}

	@Test
	public void tappedItemsLeadToTheReaderTheBrowserOrTheAction() {
		StyleActivity a = loaded(book());
		// A chapter opens the reader, whose text loads and whose detail button opens the sidebar
		// on book 1001.
		find(a.getStyleLayout(), "第一回 灵根育孕源流出 心性修持大道生").performClick();
		Intent reader = shadowOf(a).getNextStartedActivity();
		assertEquals(TextViewerActivity.class.getName(), reader.getComponent().getClassName());
		ActivityController<TextViewerActivity> r = Robolectric.buildActivity(TextViewerActivity.class, reader).setup();
		opened.add(r);
		TextView text = (TextView) r.get().findViewById(R.id.book_text);
		waitFor(() -> text.getText().toString().contains("花果山"));
		r.get().findViewById(R.id.book_detail).performClick();
		ActivityController<SidebarActivity> detail = Robolectric.buildActivity(SidebarActivity.class,
				shadowOf(r.get()).getNextStartedActivity()).setup();
		opened.add(detail);
		waitFor(() -> detail.get().getStyleLayout().getResponse() != null);
		assertEquals("1001", detail.get().getStyleLayout().getResponse().bookId);

		// A readuserdo action on book 1001 only shows a toast while the book is not among the
		// downloads; once it is, the action runs with request id 1.
		String reward = "ndaction:readuserdo(" + server.baseUrl() + "?actionid=40006&bookid=1001&x=1,0)";
		a.openUrl(reward, null);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		DownloadData d = new DownloadData();
		d.setId("1001");
		CacheCleaner.getInstance().addDownload(d);
		a.openUrl(reward, null);
		assertEquals(1, a.getActionRequestId());

		StyleActivity store = loaded(server.baseUrl() + "?actionid=8001&pageid=store");
		((View) find(store.getStyleLayout(), "书城公告").getParent()).performClick();
		Intent browser = shadowOf(store).getNextStartedActivity();
		assertEquals(ShowInfoBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(server.baseUrl() + "help/notice", browser.getStringExtra(StyleActivity.KEY_CODE_VISIT_URL));
	}

	@Test
	public void backFinishesAndAPushedPageOpensHomeFirst() {
		StyleActivity a = loaded(book());
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());

		// The home screen is built and then destroyed, so none is open when the page marked
		// isFromRabbitMq handles back.
		ActivityController<Changdu> home = Robolectric.buildActivity(Changdu.class).setup();
		home.get().finish();
		home.pause().stop().destroy();
		StyleActivity pushed = open(book(), "isFromRabbitMq", true).get();
		pushed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pushed.isFinishing());
		assertEquals(Changdu.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFindPagesUserItemShowsItsPicture() {
		StyleActivity find = loaded(server.baseUrl() + "?actionid=8001&pageid=find");
		// The picture is the first child of the parent of the user's name label, and it is set
		// only once the image has loaded.
		ImageView image = (ImageView) ((ViewGroup) find(find.getStyleLayout(), "悟空").getParent()).getChildAt(0);
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void aNewIntentLoadsItsPageRestoresThePausedOneOrReloads() throws Exception {
		StyleActivity a = loaded(book());
		ActivityController<?> c = opened.get(0);
		// A new intent that arrives while the page is paused and carries a URL loads that page on
		// resume.
		c.pause();
		c.newIntent(new Intent().putExtra(StyleActivity.KEY_CODE_VISIT_URL,
				server.baseUrl() + "?actionid=8001&pageid=store"));
		c.resume();
		waitFor(() -> find(a.getStyleLayout(), "书城公告") != null);

		// An intent without a URL brings back the book page instead of loading anew.
		c.newIntent(new Intent());
		waitFor(() -> find(a.getStyleLayout(), "回复") != null);
		assertNull(find(a.getStyleLayout(), "书城公告"));

		// After the network drops and returns, an intent without a URL fetches again; the 8001
		// answer has been switched to the find page, so that page's item proves a new request was
		// made.
		a.onNetworkDisconnected();
		a.onNetworkConnected(false, false);
		String find = new JSONObject(server.data("page_find.json")).put("resultState", 10000).toString();
		server.on(8001, (q, b) -> find);
		c.newIntent(new Intent());
		waitFor(() -> find(a.getStyleLayout(), "活动专区") != null);
	}
}
