/*
 * Static helpers sharing the "setting" preferences file, which SettingManager also uses; the
 * session id, side-menu flags and activity entry are stored there. Screen facts come from
 * DisplayConfigurator when it has metrics, otherwise from the app resources. The activity entry is
 * set in memory by setActivityEntry and only stored by refreshActivityEntry, so they are called in
 * that order. buildUrl adds the session id and version to any URL, while getBookDetailUrl builds
 * its URL through NetWriter.
 */
package com.tormelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.changdulib.util.DisplayConfigurator;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * App-wide helpers: screen and device facts, the session id, click guards, the soft keyboard,
 * request URLs, and the side-menu settings kept in the "setting" preferences.
 */
public class AppUtils {

	public static final String PREFS_SETTING = "setting";

	private static final String KEY_SESSION_ID = "session_id";
	private static final String KEY_ACTIVITY_ENTRY_CLOSED = "activity_entry_closed";
	private static final String KEY_ACTIVITY_ENTRY_SHOWN = "activity_entry_shown";
	private static final String KEY_ACTIVITY_ENTRY_IMG = "activity_entry_img";
	private static final String KEY_ACTIVITY_ENTRY_URL = "activity_entry_url";
	private static final String KEY_SIGN_REMIND = "sign_remind";
	private static final String KEY_SIGN_MARK = "sign_mark";
	private static final String KEY_FREE_WIFI = "free_wifi";
	private static final String KEY_FREE_WIFI_LOADED = "free_wifi_loaded";

	/**
	 * Holds the last allowed time for each click key for the life of the process, one entry per
	 * distinct key.
	 */
	private static final HashMap<Integer, Long> lastClicks = new HashMap<Integer, Long>();

	/** The activity entry set by setActivityEntry, saved by refreshActivityEntry. */
	private static boolean entryShown;
	private static String entryImg;
	private static String entryUrl;

	/**
	 * Needs ApplicationInit.appContext to be set before first use.
	 */
	private static SharedPreferences settings() {
		return ApplicationInit.appContext.getSharedPreferences(PREFS_SETTING, Context.MODE_PRIVATE);
	}

	private static DisplayMetrics metrics() {
		DisplayMetrics dm = DisplayConfigurator.getMetrics();
		// Falls back to the app resources' metrics when DisplayConfigurator has none.
		return dm != null ? dm : ApplicationInit.appContext.getResources().getDisplayMetrics();
	}

	/**
	 * {width, height} of the screen in pixels.
	 */
	public static int[] getScreenSize() {
		DisplayMetrics dm = metrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int dipToPx(float dip) {
		// Adding 0.5 rounds positive values to the nearest pixel: 10 dip at density 2.75 gives
		// 27.5 + 0.5 = 28 px.
		return (int) (dip * metrics().density + 0.5f);
	}

	/**
	 * The device's Android id, or ApplicationInit's default when it has none.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			// no id on this device
		}
		// A failed lookup and an empty id both fall back to ApplicationInit.deviceId.
		return TextUtils.isEmpty(id) ? ApplicationInit.deviceId : id;
	}

	public static String getSessionId() {
		// Gives an empty string, not null, when no session id was saved.
		return settings().getString(KEY_SESSION_ID, "");
	}

	public static void setSessionId(String sessionId) {
		settings().edit().putString(KEY_SESSION_ID, sessionId).apply();
	}

	/**
	 * False when the same key was allowed less than ms ago; otherwise records this click.
	 */
	public static synchronized boolean isClickAllowed(int key, long ms) {
		// elapsedRealtime does not jump when the wall clock is changed, so the guard holds across
		// clock changes.
		long now = SystemClock.elapsedRealtime();
		Long last = lastClicks.get(key);
		// With ms 500, a click at 1000 is allowed and stored. One at 1300 is refused and not
		// stored, so the window still runs from 1000. One at 1500 passes, since 500 is not below
		// 500.
		if (last != null && now - last < ms) {
			return false;
		}
		lastClicks.put(key, now);
		return true;
	}

	public static void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Activity activity) {
		if (activity == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		// Without a focused view the decor view stands in, since only its window token is needed.
		if (view == null && activity.getWindow() != null) {
			view = activity.getWindow().getDecorView();
		}
		hideSoftInput(view);
	}

	/**
	 * The URL with the common request parameters (session id, client version) added, each one
	 * only when the URL does not carry it yet.
	 */
	public static String buildUrl(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(url);
		appendParam(sb, "sessionid", getSessionId());
		appendParam(sb, "ver", ApplicationInit.versionCode);
		return sb.toString();
	}

	private static void appendParam(StringBuilder url, String name, String value) {
		if (value == null) {
			value = "";
		}
		String text = url.toString();
		// Both "?name=" and "&name=" are checked, so a parameter whose name only ends in name,
		// such as xsessionid, does not count.
		if (text.contains("?" + name + "=") || text.contains("&" + name + "=")) {
			return;
		}
		if (text.indexOf('?') < 0) {
			url.append('?');
		} else if (!text.endsWith("?") && !text.endsWith("&")) {
			url.append('&');
		}
		try {
			url.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			url.append(name).append('=').append(value);
		}
	}

	/**
	 * The request URL of a book's detail page (action 8001 with bookid and restype).
	 */
	public static String getBookDetailUrl(int resType, String bookId) {
		NetWriter writer = new NetWriter();
		writer.append("bookid", bookId);
		writer.append("restype", resType);
		// Gives base?actionid=8001&bookid=...&restype=...&sessionid=...; a null bookId is sent
		// empty.
		return writer.url(8001);
	}

	/**
	 * The screen that opens an ndaction URL: the reader for "ndaction:readbyte"; null for others.
	 */
	public static Class<?> getActivityClass(String url) {
		// A prefix match, so any URL beginning with ndaction:readbyte opens the reader.
		if (url != null && url.startsWith("ndaction:readbyte")) {
			return TextViewerActivity.class;
		}
		return null;
	}

	/**
	 * True when the book is already downloaded.
	 */
	public static boolean isBookExist(String bookId, String siteId) {
		// True only when the cache holds an entry for bookId; an empty id is never looked up.
		return !TextUtils.isEmpty(bookId) && CacheCleaner.getInstance().get(bookId) != null;
	}

	/**
	 * Opens the home screen over the activity (clearing the screens above it); animate fades it in.
	 */
	public static void launchMainActivity(Activity activity, boolean animate) {
		Intent intent = new Intent(activity, Changdu.class);
		// If the home screen is already in the task, the screens above it are finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		if (animate) {
			// The transition override must follow startActivity to apply to this launch.
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	/**
	 * No WeChat client build here.
	 */
	public static boolean isWeixinClient() {
		return false;
	}

	/**
	 * True once the user closed the side menu's activity entry.
	 */
	public static boolean isActivityEntryClosed() {
		return settings().getBoolean(KEY_ACTIVITY_ENTRY_CLOSED, false);
	}

	public static void setActivityEntry(boolean shown, String img, String url) {
		entryShown = shown;
		// Hiding the entry drops its image and URL, so a later refresh stores nulls for them.
		entryImg = shown ? img : null;
		entryUrl = shown ? url : null;
	}

	/**
	 * Saves the entry given to setActivityEntry, for the side menu to show.
	 */
	public static void refreshActivityEntry() {
		// Writes whatever is in memory; without an earlier setActivityEntry that is false and
		// nulls, which clears the stored entry.
		settings().edit().putBoolean(KEY_ACTIVITY_ENTRY_SHOWN, entryShown)
				.putString(KEY_ACTIVITY_ENTRY_IMG, entryImg)
				.putString(KEY_ACTIVITY_ENTRY_URL, entryUrl).apply();
	}

	public static boolean isSignRemindEnabled() {
		// Sign remind and sign mark default to on when never set; the two free-wifi flags default
		// to off.
		return settings().getBoolean(KEY_SIGN_REMIND, true);
	}

	public static boolean isSignMarkShown() {
		return settings().getBoolean(KEY_SIGN_MARK, true);
	}

	public static boolean isFreeWifiEnabled() {
		return settings().getBoolean(KEY_FREE_WIFI, false);
	}

	public static boolean isFreeWifiLoaded() {
		return settings().getBoolean(KEY_FREE_WIFI_LOADED, false);
	}

	public static void setFreeWifiLoaded(boolean loaded) {
		// apply writes in the background, but the new value can be read at once through
		// settings().
		settings().edit().putBoolean(KEY_FREE_WIFI_LOADED, loaded).apply();
	}
}
