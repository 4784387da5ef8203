/*
 * Wraps the login-related server requests: random account, account login, third-party login and
 * user-info lookup. Each call builds parameters with NetWriter and makes a request through
 * DataRequest.requestData. It then maps the reply's resultState to a small result code, where
 * 10000 counts as success. The last reply's text is kept in message for getMessage. The random
 * account id is kept in a static field, so requestRandomAccount must run before
 * loginWithAccountId. Successful account and third-party logins push the returned session id into
 * NetWriter and AppUtils.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.changdulib.util.CipherHelper;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.util.AppUtils;
import com.tormelin.util.DeviceInfo;
import com.tormelin.zone.sessionmanage.task.LoginResponse;

import java.io.IOException;
import java.util.Locale;

public class LoginService {

	public static final int RESULT_OK = 0;

	/**
	 * Static, so it is shared by every instance. It is set by a successful requestRandomAccount
	 * and sent by loginWithAccountId. It stays 0 until the first success.
	 */
	private static long randomAccountId = 0;

	private static final String ZERO_FLAG = "0";

	private Context context;

	private String imei = "00000000";
	private String imsi;

	/**
	 * Holds text from the most recent call, and its meaning depends on that call: an account name,
	 * nickname, session id or error text.
	 */
	private String message = null;

	public LoginService(Context context) {
		this.context = context;
		// 获取IMSI and IMEI
		this.imei = DeviceInfo.getImei();
		this.imsi = DeviceInfo.getImsi();
	}

	/**
	 * Returns -1 when there is no reply, 0 on success, and otherwise the server's resultState. For
	 * example, a reply with state 10001 returns 10001 and stores its errMsg in message.
	 */
	public int requestRandomAccount() throws IOException {
		NetWriter netWriter = new NetWriter();
		String url = netWriter.url(6044);

		ProtocolData.GetRndAccountResponse response = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url, ProtocolData.GetRndAccountResponse.class);
		int result = -1;
		if (response == null)
			return result;

		if (response.resultState == 10000) {
			message = response.account;
			randomAccountId = response.accountId;
			result = 0;
		} else {
			message = response.errMsg;
			result = response.resultState;
		}
		ErrorLogger.logError(message);

		return result;
	}

	/**
	 * Returns 0 on success, with the nickname in message. It returns 1 on a missing reply or any
	 * other state, with errMsg in message when a reply arrived.
	 */
	public int loginWithAccountId(String account, String pwd)
			throws IOException {
		NetWriter netWriter = new NetWriter();
		netWriter.append("mt", 4);
		netWriter.append("Account", account);
		// Uses the id stored by the last successful requestRandomAccount, or 0 if there was none.
		netWriter.append("AccountId", randomAccountId);
		netWriter.append("Pwd", CipherHelper.getInstance().encrypt("PASSWORD_KEY_PLACEHOLDER", pwd));
		netWriter.append("imei", imei);
		netWriter.append("imsi", imsi);
		netWriter.append("ver", 73);
		netWriter.append("clientver", ApplicationInit.versionName);
		netWriter.append("chl", ApplicationInit.deviceId);
		int[] screenSize = AppUtils.getScreenSize();
		netWriter.append("sw", screenSize[0]);
		netWriter.append("sh", screenSize[1]);

		String url = netWriter.url(604);
		ProtocolData.LoginResponse response = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url, ProtocolData.LoginResponse.class);

		int result = 0;
		if (response == null)
			return 1;

		if (response.resultState == 10000) {
			message = response.nickName;
			result = 0;
		} else {
			result = 1;
			message = response.errMsg;
		}

		return result;
	}
	
	/**
	 * Sends the external type, id and access token to request 603. Results match
	 * loginWithAccountId: 0 on success, 1 otherwise. A success also updates the session id.
	 */
	public int loginWithThirdParty(int paramType, String paramExid, String paramAccessToken)
			throws IOException {
		NetWriter netWriter = new NetWriter();
		netWriter.append("mt", 4);
		netWriter.append("Type", paramType);
		netWriter.append("Exid", paramExid);
		netWriter.append("AccessToken", paramAccessToken);
		netWriter.append("imei", imei);
		netWriter.append("imsi", imsi);
		netWriter.append("ver", 73);
		netWriter.append("clientver", ApplicationInit.versionName);
		netWriter.append("chl", ApplicationInit.deviceId);
		int[] screenSize = AppUtils.getScreenSize();
		netWriter.append("sw", screenSize[0]);
		netWriter.append("sh", screenSize[1]);

		String url = netWriter.url(603);
		ProtocolData.LoginResponse response = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url, ProtocolData.LoginResponse.class);

		int result = 0;
		if (response == null)
			return 1;

		if (response.resultState == 10000) {
			message = response.nickName;
			result = 0;
			
			// NetWriter always receives the new id. AppUtils is written only when the id is
			// non-empty and differs from the stored one, which avoids needless rewrites.
			NetWriter.setSessionID(response.sID);
			if (!TextUtils.isEmpty(response.sID) && !response.sID.equals(AppUtils.getSessionId()))
				AppUtils.setSessionId(response.sID);
		} else {
			result = 1;
			message = response.errMsg;
		}

		return result;
	}

	/**
	 * Requests user info (request 1001) and repacks it as a ProtocolData.LoginResponse, so callers
	 * get the same type as from login. The result is 0 on success, 2 on state 10003 (which also
	 * clears the current session), and -1 otherwise or when there is no reply.
	 */
	public LoginResponse fetchUserInfo() {
		NetWriter netWriter = new NetWriter();
		String url = netWriter.url(1001);
		ProtocolData.GetUserInfoResponse response = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url, ProtocolData.GetUserInfoResponse.class);

		if (response == null)
			return new LoginResponse(-1, null, null);

		String errMsg = response.errMsg;
		ProtocolData.LoginResponse userInfo = null;
		if (response != null && response.resultState == 10000) {
			
			message = AppUtils.getSessionId();
			// Field-by-field copy. A field added to GetUserInfoResponse is not carried over unless
			// it is also added here.
			userInfo = ProtocolData.getInstance().new LoginResponse();
			userInfo.acc = response.acc;
			userInfo.account = response.account;
			userInfo.birthday = response.birthday;
			userInfo.city = response.city;
			userInfo.country = response.country;
			userInfo.eMail = response.eMail;
			userInfo.errMsg = response.errMsg;
			userInfo.expImg = response.expImg;
			userInfo.expLv = response.expLv;
			userInfo.giftMoney = response.giftMoney;
			userInfo.infoUrl = response.infoUrl;
			userInfo.isAutoAccount = response.isAutoAccount;
			userInfo.money = response.money;
			userInfo.newFans = response.newFans;
			userInfo.nickName = response.nickName;
			userInfo.payUrl = response.payUrl;
			userInfo.phone = response.phone;
			userInfo.province = response.province;
			userInfo.resultState = response.resultState;
			userInfo.sex = response.sex;
			userInfo.showChat = response.showChat;
			userInfo.signIn = response.signIn;
			userInfo.unReadComment = response.unReadComment;
			userInfo.userHeadImg = response.userHeadImg;
			userInfo.userId = response.userId;
			userInfo.vipLv = response.vipLv;
		}
		int result = -1;
		if (response.resultState == 10000) {
			result = 0;
		} else if (response.resultState == 10003) {
			result = 2;
			// Drops the in-memory session, so SessionManager.isLoggedIn turns false.
			SessionManager.setCurrentSession(null);
		}

		return new LoginResponse(result, errMsg, userInfo);
	}
	
	/**
	 * Fetches user info and builds a UserSession ready for saving. It returns null when there is
	 * no reply or the state is not 10000.
	 */
	public UserSession fetchSessionInfo(String nickName, String pwd){
		NetWriter netWriter = new NetWriter();
		String url = netWriter.url(1001);
		ProtocolData.GetUserInfoResponse response = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url, ProtocolData.GetUserInfoResponse.class);

		if (response == null)
			return null;

		UserSession session = null;
		if (response != null && response.resultState == 10000) {
			session = new UserSession();

			session.setSex(response.sex);
			session.setMoney(response.money);
			if (!TextUtils.isEmpty(pwd))
				session.setAccount(nickName);
			else
				session.setAccount(response.account);
			session.setNickName(response.nickName);
			session.setPayUrl(response.payUrl);
			session.setGiftMoney(response.giftMoney);
			// The userName field holds the encrypted password, which UserSessionDao stores in its
			// password column. An empty password stores an empty string.
			if (!"".equals(pwd)) {
				CipherHelper cipher = CipherHelper.getInstance();
				// Encryption on the shared CipherHelper instance runs while holding its lock.
				synchronized (cipher) {
					session.setUserName(cipher.encrypt("PASSWORD_KEY_PLACEHOLDER", pwd));
				}
			} else
				session.setUserName("");
			session.setUserHeadImg(response.userHeadImg);
			// UserSessionDao writes these three values to the autoLogin, remember and login
			// columns. A saved session is therefore the auto-login, remembered and logged-in one.
			session.setLoginType(1);
			session.setUserType(1);
			session.setStatusCode(1);

			session.setUserId(response.userId);
			session.setAccount(response.account);
		}
		
		return session;
	}

	/**
	 * Encrypts the password unless type is 1 or the password already has at least 128 characters,
	 * then sends it. For example, a 10-character password with type 0 is encrypted, while a
	 * 200-character one is sent as is.
	 */
	public LoginResponse login(String account, String pwd, int type) throws Exception {
		// 未加密
		if (type != 1 && (TextUtils.isEmpty(pwd) || pwd.length() < 128)) {
			try {
				CipherHelper cipher = CipherHelper.getInstance();
				synchronized (cipher) {
					pwd = cipher.encrypt("PASSWORD_KEY_PLACEHOLDER", pwd);
				}
			} catch (Exception e) {
				ErrorLogger.logError(e);
			}
		}

		return requestAccountLogin(account, pwd);
	}

	/**
	 * Sends the account login (request 6010). The result is 0 on state 10000, 2 on 10003, and -1
	 * otherwise or without a reply. The raw reply and errMsg travel in the returned LoginResponse.
	 * The account must not be null, since it is lower-cased.
	 */
	private LoginResponse requestAccountLogin(String account, String pwd)
			throws IOException {
		NetWriter netWriter = new NetWriter();
		netWriter.append("mt", 4);
		if(AppUtils.isWeixinClient()) {
			netWriter.append("clientapp", "weixin");
		}
		// Lower-cased before sending, the same in every locale.
		netWriter.append("Account", account.toLowerCase(Locale.ROOT));
		netWriter.append("pwd", pwd);
		netWriter.append("imei", imei);
		netWriter.append("pid", 1);
		netWriter.append("ver", 73);
		netWriter.append("clientver", ApplicationInit.versionName);
		netWriter.append("chl", ApplicationInit.deviceId);
		int[] screenSize = AppUtils.getScreenSize();
		netWriter.append("sw", screenSize[0]);
		netWriter.append("sh", screenSize[1]);
		// imsi is added only when the device supplied one.
		if (imsi != null)
			netWriter.append("imsi", imsi);

		String url = netWriter.url(6010);
		ProtocolData.LoginResponse response = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url, ProtocolData.LoginResponse.class);
		if (response == null)
			return new LoginResponse(-1, null, response);

		String errMsg = response.errMsg;
		if (response != null && response.resultState == 10000) {
			NetWriter.setSessionID(response.sID);
			if (!TextUtils.isEmpty(response.sID) && !response.sID.equals(AppUtils.getSessionId()))
				AppUtils.setSessionId(response.sID);
		}
		int result = -1;
		if (response.resultState == 10000) {
			// On success, message holds the new session id.
			message = response.sID;
			result = 0;
		} else if (response.resultState == 10003) {
			result = 2;
		}
		return new LoginResponse(result, errMsg, response);
	}

	/**
	 * Returns "" instead of null, so callers can use the text directly.
	 */
	public String getMessage() throws NullPointerException {
		return message == null ? "" : message;
	}
}
