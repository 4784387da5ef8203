package com.tormelin.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.common.BitmapUtils;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.PopupAd;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.common.view.TabGroup;
import com.tormelin.home.callback.LoginStateCallback;
import com.tormelin.image.ImageLoader;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.skin.SkinManager;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.tormelin.zone.sessionmanage.UserSession;
import com.tormelin.zone.sessionmanage.task.AutoLoginTask;
import com.tormelin.zone.style.StyleTaskRunner;
import com.cmread.sdk.CMRead;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The home screen (launcher): the tab bar (bookshelf, book store, find, last read), the side menu
 * with the user's name, coins, recharge, daily sign-in, gift coins and phone binding, and the
 * login state. The tab screens start as ordinary activities that the group keeps in order.
 */
public class Changdu extends AbstractActivityGroup {

	/** Shows the login state ("注销(account)" or "登录"); null while no home screen is open. */
	public static TextView loginLabel;

	private static Changdu instance;

	/** Message 0: the tab-3 popup has been shown long enough. */
	static final int MSG_CLOSE_POPUP = 0;

	TabGroup tabGroup;
	SharedPreferences preferences;
	Handler handler;
	int preparedTabIndex = -1;

	/** Set by an intent carrying "book_shop_url": the next tap on the store tab goes there. */
	boolean jumpToBookShop;
	String bookShopUrl;

	boolean userInfoLoaded;
	Bitmap avatarBitmap;
	ImageView signIcon;
	/**
	 * Sign-in reminder state: 0 not looked at yet, 1 the reminder is due, 2 the hint is to show,
	 * 3 the hint was shown (or the user signed in): the sign mark follows the setting.
	 */
	int signState;
	CMRead.TokenCallback accessTokenCallback;

	private DataRequest dataRequest;
	private ImageView avatarView;
	private TextView nameView;
	private TextView nameTipView;
	private TextView coinView;
	private TextView giftCoinView;
	private TextView signText;
	private TextView signHint;
	private View signMark;
	private View phoneBindView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		com.tormelin.common.ActivityStack.getInstance().exiting = false;
		setContentView(R.layout.layout_home);
		disableFlingExit();

		preferences = getSharedPreferences(AppUtils.PREFS_SETTING, 0);
		if (!preferences.contains("is_first_in")) {
			preferences.edit().putBoolean("is_first_in", true).commit();
		}
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_CLOSE_POPUP) {
					PopupAd.dismissShowing();
				}
			}
		};
		dataRequest = new DataRequest();
		accessTokenCallback = new CMRead.TokenCallback() {
			@Override
			public void onToken(String token) {
				ErrorLogger.debug("CMRead token: " + token);
			}
		};

		tabGroup = (TabGroup) findViewById(R.id.tab_group);
		tabGroup.setOnTabChangeListener(new TabChangeListener(this));
		tabGroup.setOnTabClickListener(new HomeTabSelectListener(this));
		initSideMenu();
		readBookShopJump(getIntent());

		refreshUserState();
		updateViews();

		new AutoLoginTask(this, new LoginStateCallback() {
			@Override
			public void onStateChanged() {
				refreshLoginState();
			}
		}).execute(new String[0]);
		requestUserInfo();

		selectTab(0);
		startTabActivity(BookShelfActivity.class, null,
				Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	private void initSideMenu() {
		SideMenuClickListener listener = new SideMenuClickListener(this);
		int[] ids = { R.id.avatar, R.id.name, R.id.tv_name_tip, R.id.changdu_coin_textview, R.id.changdu_coin,
				R.id.rl_charge_area, R.id.recharge_tx, R.id.recharge_button, R.id.sign_tx, R.id.rl_sign_area,
				R.id.sign_button, R.id.gift_coin, R.id.iv_phone_bind };
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		nameTipView = (TextView) findViewById(R.id.tv_name_tip);
		coinView = (TextView) findViewById(R.id.changdu_coin);
		giftCoinView = (TextView) findViewById(R.id.gift_coin);
		giftCoinView.setText(getString(R.string.frame_gift_coin, 0));
		signIcon = (ImageView) findViewById(R.id.sign_icon);
		signText = (TextView) findViewById(R.id.sign_tx);
		signHint = (TextView) findViewById(R.id.sign_hint);
		signMark = findViewById(R.id.sign_mark);
		phoneBindView = findViewById(R.id.iv_phone_bind);
		loginLabel = (TextView) findViewById(R.id.login_label);
		loginLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SessionManager.isLoggedIn()) {
					SessionManager.setCurrentSession(null);
					NetWriter.setSessionID(null);
					AppUtils.setSessionId("");
					refreshLoginState();
				} else {
					startActivityForResult(new Intent(Changdu.this, UserLoginActivity.class), 1100);
				}
			}
		});
		avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1100) {
			refreshUserState();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readBookShopJump(intent);
	}

	private void readBookShopJump(Intent intent) {
		String url = intent != null ? intent.getStringExtra("book_shop_url") : null;
		if (!TextUtils.isEmpty(url)) {
			bookShopUrl = url;
			jumpToBookShop = true;
		}
	}

	@Override
	protected void onDestroy() {
		if (isFinishing()) {
			// the home screen's exit closes the tab screens, which then finish without detours
			com.tormelin.common.ActivityStack.getInstance().exiting = true;
			closeChildren();
			com.tormelin.common.ActivityStack.getInstance().exiting = false;
		}
		if (instance == this) {
			instance = null;
			loginLabel = null;
		}
		handler.removeCallbacksAndMessages(null);
		dataRequest.destroy();
		super.onDestroy();
	}

	// ---- tabs ----

	/** Marks the tab at index as the one shown. */
	void selectTab(int index) {
		tabGroup.setSelectedTab(index);
	}

	/** Opens cls as the screen of the current tab. */
	void startTabActivity(Class<?> cls, Bundle extras, int flags) {
		startChildActivity(this, cls, extras, flags);
	}

	void openBookStore() {
		startTabActivity(BookStoreActivity.class, null,
				Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	/** Shows or hides the home screen's tab bar (pages with their own bottom bar hide it). */
	public static void setTabBarVisibility(Activity activity, int visibility) {
		if (instance != null && instance.tabGroup != null) {
			instance.tabGroup.setVisibility(visibility);
		}
	}

	// ---- login state and user info ----

	/** The login state changed: shows it and asks for the user's info again. */
	public static void refreshLoginState() {
		ApplicationInit.isLogin = SessionManager.isLoggedIn();
		if (instance != null) {
			instance.refreshUserState();
			instance.requestUserInfo();
		}
	}

	/** Asks the server for the user's info (1001), answered to UserInfoCallback. */
	void requestUserInfo() {
		dataRequest.request(DataRequest.RequestType.ACT, 1001, new NetWriter().url(1001),
				ProtocolData.GetUserInfoResponse.class, null, null, new UserInfoCallback(this), null);
	}

	private static boolean isValid(ProtocolData.GetUserInfoResponse response) {
		return response != null && response.resultState == 10000;
	}

	/** Takes the server's user info into the current session; a failed answer applies nothing. */
	void applyUserInfo(ProtocolData.GetUserInfoResponse response) {
		if (!isValid(response)) {
			return;
		}
		UserSession session = SessionManager.getCurrentSession();
		if (session != null) {
			new UserSession().copyFromUserInfo(session, response);
		}
		userInfoLoaded = true;
		loadAvatar(response.userHeadImg);
	}

	/** Fetches the avatar image in the background; it replaces avatarBitmap once decoded. */
	private void loadAvatar(final String url) {
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return;
		}
		StyleTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					ErrorLogger.warn(e);
				}
				if (bitmap == null) {
					return;
				}
				final Bitmap round = BitmapUtils.toRoundCorner(bitmap, bitmap.getWidth() / 8);
				BitmapUtils.recycle(bitmap, round);
				handler.post(new Runnable() {
					@Override
					public void run() {
						avatarBitmap = round;
						avatarView.setImageBitmap(round);
					}
				});
			}
		});
	}

	/** Shows the user's name and coins in the side menu. */
	void updateUserViews(ProtocolData.GetUserInfoResponse response) {
		if (!isValid(response)) {
			return;
		}
		nameView.setText(!TextUtils.isEmpty(response.nickName) ? response.nickName : response.account);
		coinView.setText(String.valueOf(response.money));
		giftCoinView.setText(getString(R.string.frame_gift_coin, response.giftMoney));
	}

	/** Shows whether a user is logged in: the login label, the name and the tip under it. */
	void refreshUserState() {
		UserSession session = SessionManager.getCurrentSession();
		if (session != null) {
			loginLabel.setText(getString(R.string.session_label_logout, session.getAccount()));
			nameView.setText(!TextUtils.isEmpty(session.getNickName()) ? session.getNickName() : session.getAccount());
			nameTipView.setText(R.string.frame_name_tip_user);
		} else {
			loginLabel.setText(R.string.login);
			nameView.setText(R.string.frame_not_logged_in);
			nameTipView.setText(R.string.frame_name_tip_login);
		}
	}

	/** Shows the sign-in state and whether the phone is bound. */
	void refreshSideMenu(ProtocolData.GetUserInfoResponse response) {
		if (!isValid(response)) {
			return;
		}
		showSignState(response.signIn);
		phoneBindView.setVisibility(TextUtils.isEmpty(response.phone) ? View.VISIBLE : View.GONE);
	}

	private void showSignState(boolean signed) {
		ImageLoader.setImage(signIcon, SkinManager.getInstance().getDrawable(signed ? "sign_02" : "sign_01"));
		signText.setText(signed ? R.string.frame_signed : R.string.frame_sign);
	}

	/** The find tab's red point, until the find screen has been opened. */
	void updateViews() {
		boolean red = preferences.getBoolean("find_tab_red", true);
		tabGroup.setTabRedPoint(2, red, SkinManager.getInstance().getDrawable("tab_find_selector"));
	}

	void showSignHint() {
		signHint.setVisibility(View.VISIBLE);
		signState = 3;
	}

	void showSignedMark() {
		signMark.setVisibility(View.VISIBLE);
	}

	void hideSignMark() {
		signMark.setVisibility(View.GONE);
	}

	/** On the first start, the first user's info marks the first login as done. */
	void checkFirstLogin(SharedPreferences prefs, long userId) {
		prefs.edit().putBoolean("is_first_in", false).putLong("first_user_id", userId).commit();
	}

	/** The avatar URL as a query value. */
	String encodeUserImg(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
	}

	/** Sends the daily sign-in (1010) and shows the server's answer. */
	void signIn() {
		dataRequest.request(DataRequest.RequestType.ACT, 1010, new NetWriter().url(1010),
				ProtocolData.BaseResponse.class, null, null, new DataListener<ProtocolData.BaseResponse>() {
					@Override
					public void onPulled(int code, ProtocolData.BaseResponse result, DataRequest.Params params) {
						boolean signed = result != null && result.resultState == 10000;
						UserSession session = SessionManager.getCurrentSession();
						if (signed) {
							if (session != null) {
								session.signIn = true;
							}
							signState = 3;
							signHint.setVisibility(View.GONE);
						}
						showSignState(signed || (session != null && session.signIn));
						if (result != null && !TextUtils.isEmpty(result.errMsg)) {
							CommonInitializer.showToast(result.errMsg);
						} else {
							CommonInitializer.showToast(signed ? R.string.frame_sign_success : R.string.frame_sign_fail);
						}
					}

					@Override
					public void onError(int code, int errCode, DataRequest.Params params) {
						UserSession session = SessionManager.getCurrentSession();
						showSignState(session != null && session.signIn);
						CommonInitializer.showToast(R.string.network_request_error);
					}
				}, null);
	}
}
