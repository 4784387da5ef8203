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
	 * Shared by all instances. It stays 0 until requestRandomAccount succeeds, and
	 * loginWithAccountId sends it.
	 */
	private static long randomAccountId = 0;

	private static final String ZERO_FLAG = "0";

	private Context context;

	private String imei = "00000000";
	private String imsi;

	private String message = null;

	public LoginService(Context context) {
		this.context = context;
		// 获取IMSI and IMEI
		this.imei = DeviceInfo.getImei();
		this.imsi = DeviceInfo.getImsi();
	}

	/**
	 * Returns -1 when there is no response, 0 on resultState 10000, and otherwise the server's
	 * resultState. message holds the account on success and the error text otherwise.
	 */
	public int requestRandomAccount() throws IOException {
		NetWriter netWriter = new NetWriter();
		String url = netWriter.url(6044);

		ProtocolData.GetRndAccountResponse gr = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url.toString(), ProtocolData.GetRndAccountResponse.class);
		int res = -1;
		if (gr == null)
			return res;

		if (gr.resultState == 10000) {
			message = gr.account;
			randomAccountId = gr.accountId;
			res = 0;
		} else {
			message = gr.errMsg;
			res = gr.resultState;
		}
		ErrorLogger.logError(message);

		return res;
	}

	/**
	 * Returns 0 on resultState 10000 and 1 on failure or no response. Unlike the other logins, it
	 * does not store a session ID.
	 */
	public int loginWithAccountId(String account, String pwd)
			throws IOException {
		NetWriter netWriter = new NetWriter();
		netWriter.append("mt", 4);
		netWriter.append("Account", account);
		netWriter.append("AccountId", randomAccountId);
		netWriter.append("Pwd", CipherHelper.getInstance().encrypt("PASSWORD_KEY_PLACEHOLDER", pwd));
		netWriter.append("imei", imei);
		netWriter.append("imsi", imsi);
		netWriter.append("ver", 73);
		netWriter.append("clientver", ApplicationInit.versionName);
		netWriter.append("chl", ApplicationInit.deviceId);
		int[] wh = AppUtils.getScreenSize();
		netWriter.append("sw", wh[0]);
		netWriter.append("sh", wh[1]);

		String url = netWriter.url(604);
		ProtocolData.LoginResponse gr = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url.toString(), ProtocolData.LoginResponse.class);

		int res = 0;
		if (gr == null)
			return 1;

		if (gr.resultState == 10000) {
			message = gr.nickName;
			res = 0;
		} else {
			res = 1;
			message = gr.errMsg;
		}

		return res;
	}
	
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
		int[] wh = AppUtils.getScreenSize();
		netWriter.append("sw", wh[0]);
		netWriter.append("sh", wh[1]);

		String url = netWriter.url(603);
		ProtocolData.LoginResponse gr = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url.toString(), ProtocolData.LoginResponse.class);

		int res = 0;
		if (gr == null)
			return 1;

		if (gr.resultState == 10000) {
			message = gr.nickName;
			res = 0;
			
			// NetWriter always takes the new ID. AppUtils is written only when the ID is non-empty
			// and differs from the stored one.
			NetWriter.setSessionID(gr.sID);
			if (!TextUtils.isEmpty(gr.sID) && !gr.sID.equals(AppUtils.getSessionId()))
				AppUtils.setSessionId(gr.sID);
		} else {
			res = 1;
			message = gr.errMsg;
		}

		return res;
	}

	/**
	 * Result codes: -1 for no response or an unhandled state, 0 on success, 2 on 10003. On success
	 * the user info is copied into a LoginResponse, so callers get the same type the login calls
	 * return.
	 */
	public LoginResponse fetchUserInfo() {
		NetWriter netWriter = new NetWriter();
		String url = netWriter.url(1001);
		ProtocolData.GetUserInfoResponse gr = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url.toString(), ProtocolData.GetUserInfoResponse.class);

		if (gr == null)
			return new LoginResponse(-1, null, null);

		String m = gr.errMsg;
		ProtocolData.LoginResponse tag = null;
		if (gr != null && gr.resultState == 10000) {
			
			message = AppUtils.getSessionId();
			tag = ProtocolData.getInstance().new LoginResponse();
			tag.acc = gr.acc;
			tag.account = gr.account;
			tag.birthday = gr.birthday;
			tag.city = gr.city;
			tag.country = gr.country;
			tag.eMail = gr.eMail;
			tag.errMsg = gr.errMsg;
			tag.expImg = gr.expImg;
			tag.expLv = gr.expLv;
			tag.giftMoney = gr.giftMoney;
			tag.infoUrl = gr.infoUrl;
			tag.isAutoAccount = gr.isAutoAccount;
			tag.money = gr.money;
			tag.newFans = gr.newFans;
			tag.nickName = gr.nickName;
			tag.payUrl = gr.payUrl;
			tag.phone = gr.phone;
			tag.province = gr.province;
			tag.resultState = gr.resultState;
			tag.sex = gr.sex;
			tag.showChat = gr.showChat;
			tag.signIn = gr.signIn;
			tag.unReadComment = gr.unReadComment;
			tag.userHeadImg = gr.userHeadImg;
			tag.userId = gr.userId;
			tag.vipLv = gr.vipLv;
		}
		int res = -1;
		if (gr.resultState == 10000) {
			res = 0;
		} else if (gr.resultState == 10003) {
			res = 2;
			SessionManager.setCurrentSession(null);
		}

		LoginResponse lr = new LoginResponse(res, m, tag);
		return lr;
	}
	
	/**
	 * Returns null when there is no response or resultState is not 10000.
	 */
	public UserSession fetchSessionInfo(String nickName, String pwd){
		NetWriter netWriter = new NetWriter();
		String url = netWriter.url(1001);
		ProtocolData.GetUserInfoResponse gr = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url.toString(), ProtocolData.GetUserInfoResponse.class);

		if (gr == null)
			return null;

		UserSession session = null;
		if (gr != null && gr.resultState == 10000) {
			session = new UserSession();

			session.setSex(gr.sex);
			session.setMoney(gr.money);
			if (!TextUtils.isEmpty(pwd))
				session.setAccount(nickName);
			else
				session.setAccount(gr.account);
			session.setNickName(gr.nickName);
			session.setPayUrl(gr.payUrl);
			session.setGiftMoney(gr.giftMoney);
			if (!"".equals(pwd)) {
				CipherHelper d = CipherHelper.getInstance();
				// Locks the shared cipher instance so concurrent callers do not interleave its
				// use.
				synchronized (d) {
					session.setUserName(d.encrypt("PASSWORD_KEY_PLACEHOLDER", pwd));
				}
			} else
				session.setUserName("");
			session.setUserHeadImg(gr.userHeadImg);
			// In the table these become autoLogin, remember and login, so saving the result marks
			// it auto-login, remembered and logged in.
			session.setLoginType(1);
			session.setUserType(1);
			session.setStatusCode(1);

			session.setUserId(gr.userId);
			session.setAccount(gr.account);
		}
		
		return session;
	}

	public LoginResponse login(String flag, String pwd, int type) throws Exception {
		// 未加密
		if (type != 1 && (TextUtils.isEmpty(pwd) || pwd.length() < 128)) {
			try {
				CipherHelper d = CipherHelper.getInstance();
				synchronized (d) {
					pwd = d.encrypt("PASSWORD_KEY_PLACEHOLDER", pwd);
				}
			} catch (Exception d) {
				ErrorLogger.logError(d);
			}
		}

		return requestAccountLogin(flag, pwd);
	}

	/**
	 * Result codes match fetchUserInfo: -1, 0 or 2. On success, message holds the session ID.
	 */
	private LoginResponse requestAccountLogin(String flag, String pwd)
			throws IOException {
		NetWriter netWriter = new NetWriter();
		netWriter.append("mt", 4);
		if(AppUtils.isWeixinClient()) {
			netWriter.append("clientapp", "weixin");
		}
		// Lower-cased before sending, the same in every locale.
		netWriter.append("Account", flag.toLowerCase(Locale.ROOT));
		netWriter.append("pwd", pwd);
		netWriter.append("imei", imei);
		netWriter.append("pid", 1);
		netWriter.append("ver", 73);
		netWriter.append("clientver", ApplicationInit.versionName);
		netWriter.append("chl", ApplicationInit.deviceId);
		int[] wh = AppUtils.getScreenSize();
		netWriter.append("sw", wh[0]);
		netWriter.append("sh", wh[1]);
		// imsi is sent only when the device reported one.
		if (imsi != null)
			netWriter.append("imsi", imsi);

		String url = netWriter.url(6010);
		ProtocolData.LoginResponse gr = new DataRequest(
				Looper.getMainLooper()).requestData(DataRequest.RequestType.ACT, 7001,
				url.toString(), ProtocolData.LoginResponse.class);
		if (gr == null)
			return new LoginResponse(-1, null, gr);

		String m = gr.errMsg;
		if (gr != null && gr.resultState == 10000) {
			NetWriter.setSessionID(gr.sID);
			if (!TextUtils.isEmpty(gr.sID) && !gr.sID.equals(AppUtils.getSessionId()))
				AppUtils.setSessionId(gr.sID);
		}
		int res = -1;
		if (gr.resultState == 10000) {
			message = gr.sID;
			res = 0;
		} else if (gr.resultState == 10003) {
			res = 2;
		}
		LoginResponse lr = new LoginResponse(res, m, gr);
		return lr;
	}

	/**
	 * Never returns null; it returns "" before any request has set a message.
	 */
	public String getMessage() throws NullPointerException {
		return message == null ? "" : message;
	}
}
