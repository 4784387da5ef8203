/*
 * Takes the user-info response and pushes it into the home activity and the CMRead SDK. It first
 * detects an account change against the current session. Then it gives the user to CMRead,
 * requests an access token, and applies and displays the info. The user cache is cleared only
 * after that, and then state, side menu and views are refreshed before the activity entry and
 * sign-in mark are handled. A null response still passes through the home update methods, while
 * onError only calls applyUserInfo(null).
 */
package com.tormelin.home;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormelin.cache.CacheCleaner;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.cmread.sdk.CMRead;

/**
 * 用于获取用户信息的数据回调
 *
 */
class UserInfoCallback implements DataListener
{
	private final Changdu home;

	UserInfoCallback(Changdu home) {
		this.home = home;
	}

	@Override
	public void onPulled(int tag, Object netData, DataRequest.Params params) {
		ProtocolData.GetUserInfoResponse response = (ProtocolData.GetUserInfoResponse) netData;
		handleUserInfo(tag, response, params);
	}

	/**
	 * 处理响应的用户数据
	 * @param tag
	 * @param response
	 * @param requestParams
	 */
	public void handleUserInfo(int tag, ProtocolData.GetUserInfoResponse response,
			DataRequest.Params requestParams) {
		// 是否账号变更
		boolean accountChanged = false;
		try {
			// A null response throws here; the exception is caught, so accountChanged stays false.
			// For example, a session with user 5 and a response for user 7 set it to true.
			if (SessionManager.getCurrentSession() != null
					&& response.userId != SessionManager
							.getCurrentSession().getUserId()) {
				accountChanged = true;
			}
		} catch (Exception e) {
			accountChanged = false;
			e.printStackTrace();
		}
		
		if (response != null) {
			/** 设置灿读获取的用户信息 */
			CMRead.getInstance().setUserInfo(response.userId + "",
					response.account, response.nickName);
			CMRead.getInstance().getAccessToken(home.accessTokenCallback);
	
			SharedPreferences preferences = home
					.getSharedPreferences(AppUtils.PREFS_SETTING, 0);
			// The first-login check runs only when "is_first_in" is stored as true. The default is
			// false.
			if (preferences.getBoolean("is_first_in", false)) {
				home.checkFirstLogin(preferences, response.userId);
			}
		}
		home.applyUserInfo(response);
		home.updateUserViews(response);

		if (accountChanged) {
			CacheCleaner.clearUserCache();
		}

		home.refreshUserState();

		home.refreshSideMenu(response);

		home.updateViews();

		if (response == null) {
			return;
		}
		// The entry is shown only when both image and URL are non-empty and the user has not
		// closed it. In every other case it is cleared.
		if (!TextUtils.isEmpty(response.activityImg)&& !TextUtils.isEmpty(response.activityUrl)) {
			if (!AppUtils.isActivityEntryClosed()) {
				AppUtils.setActivityEntry(true, response.activityImg,response.activityUrl);
			} else {
				AppUtils.setActivityEntry(false, null, null);
			}
		} else {
			AppUtils.setActivityEntry(false, null, null);
		}
		AppUtils.refreshActivityEntry();
		// Not signed in today: state 0 becomes 1 if reminders are on, or 2 otherwise; state 2
		// shows the hint; and state 3 shows or hides the mark as setting.
		if (!response.signIn) {
			if (home.signState == 0) {
				if (AppUtils.isSignRemindEnabled()) {
					home.signState = 1;
				} else {
					home.signState = 2;
				}
			} else if (home.signState == 2) {
				home.showSignHint();
			} else if (home.signState == 3) {
				if (AppUtils.isSignMarkShown()) {
					home.showSignedMark();
				} else {
					home.hideSignMark();
				}
			}
			if (AppUtils.isFreeWifiEnabled()) {
				if (!AppUtils.isFreeWifiLoaded()) {
					FreeWifiLayer.load();
				}
			}
		} else {
			// Already signed in: with the mark enabled, state 0 becomes 2 and state 3 shows the
			// mark. With it disabled, the mark is hidden whatever the state.
			if (AppUtils.isSignMarkShown()) {
				if (home.signState == 0) {
					home.signState = 2;
				} else if (home.signState == 3) {
					home.showSignedMark();
				}
			} else {
				home.hideSignMark();
			}
		}
	}

	@Override
	public void onError(int tag, int errCode, DataRequest.Params params) {
		home.applyUserInfo(null);
	}

}
