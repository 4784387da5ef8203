/*
 * Holds a user's profile and account values and copies them between protocol responses and a
 * session. Each copyFrom method writes its response's values into the session passed in, not into
 * this object. Each also forces loginType to TYPE_DEFAULT and statusCode to 1, and returns that
 * same session. toUserInfoResponse copies in the opposite direction, into a GetUserInfoResponse. A
 * dirty flag is set by two of the copies and cleared by consumeDirty, so a reader can tell whether
 * those copies have run since it last checked.
 */
package com.tormelin.zone.sessionmanage;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.sessionmanage.task.LoginResponse;

public class UserSession {
    /**
     * The value every copy method writes into loginType, and also the starting value of mode.
     */
    public static final int TYPE_DEFAULT = 1;
    private int loginType;
    private int userType;
    private int statusCode;
    private String userName;
    private String nickName; // 昵称
    /**
     * Starts at TYPE_DEFAULT. No copy method touches mode, userName or userType, so these keep
     * whatever their setters last stored.
     */
    private int mode = TYPE_DEFAULT;

    private int sex; // 性别

    private int money; // 钱

    private int giftMoney;

    private String payUrl;

    private String account;

    /**
     * Boxed Long, so it stays null until a copy or setUserId stores a value, whereas the int
     * fields default to 0.
     */
    private Long userId;

    private String userHeadImg;

    private int acc;

    private int vipLv;

    private String infoUrl;

    private String eMail; // 邮箱

    private boolean isAutoAccount;

    private int expLv;

    private String expImg;

    private String phone;

    private String birthday;

    private String city;

    private String province;

    private String country;

    /**
     * Public, and also written through the private setSignIn during copies, so callers can read or
     * set it directly.
     */
    public boolean signIn = false;

    public int unReadComment = 0;

    /**
     * Reads every value from response.userInfo and writes it into the given session; with a null
     * response the session comes back untouched. infoUrl is not copied here and keeps its previous
     * value.
     */
    public UserSession copyFromSession(UserSession session,
            LoginResponse response) {
        if (response != null) {
            session.setNickName(response.userInfo.nickName);
            session.setGiftMoney(response.userInfo.giftMoney);
            session.setUserId(response.userInfo.userId);
            session.setSex(response.userInfo.sex);
            session.setMoney(response.userInfo.money);
            session.setAccount(response.userInfo.account);
            session.setPayUrl(response.userInfo.payUrl);
            session.setUserHeadImg(response.userInfo.userHeadImg);
            session.setAcc(response.userInfo.acc);
            session.setVipLv(response.userInfo.vipLv);
            session.setEMail(response.userInfo.eMail);
            session.setAutoAccount(response.userInfo.isAutoAccount);
            session.setUnReadComment(response.userInfo.unReadComment);
            session.setSignIn(response.userInfo.signIn);
            session.setExpLv(response.userInfo.expLv);
            session.setPhone(response.userInfo.phone);
            session.setExpImg(response.userInfo.expImg);
            // Written no matter what the response contains, so after any copy getLoginType returns
            // 1 and getStatusCode returns 1.
            session.setLoginType(UserSession.TYPE_DEFAULT);
            session.setStatusCode(1);
            session.setCity(response.userInfo.city);
            session.setBirthday(response.userInfo.birthday);
            session.setProvince(response.userInfo.province);
            session.setCountry(response.userInfo.country);
            // Set last, after every field has been written, so a consumeDirty call that sees true
            // finds the copied values in place.
            session.setDirty(true);
        }
        return session;
    }

    /**
     * Fills the given response from session and returns that response, unchanged when session is
     * null. unReadComment and signIn are not written, and account is read from the field directly
     * rather than through getAccount.
     */
    public ProtocolData.GetUserInfoResponse toUserInfoResponse(ProtocolData.GetUserInfoResponse response,
            UserSession session) {
        if (session != null) {
            response.account = session.account;
            response.giftMoney = session.getGiftMoney();
            response.money = session.getMoney();
            response.nickName = session.getNickName();
            response.payUrl = session.getPayUrl();
            response.sex = session.getSex();
            response.userHeadImg = session.getUserHeadImg();
            response.userId = session.getUserId();
            response.acc = session.getAcc();
            response.vipLv = session.getVipLv();
            response.infoUrl = session.getInfoUrl();
            response.eMail = session.getEMail();
            response.isAutoAccount = session.isAutoAccount();
            response.expLv = session.getExpLv();
            response.phone = session.getPhone();
            response.expImg = session.getExpImg();
            response.city = session.getCity();
            response.birthday = session.getBirthday();
            response.province = session.getProvince();
            response.country = session.getCountry();
        }
        return response;
    }

    /**
     * Copies the same fields as copyFromSession plus infoUrl, read from the response's top-level
     * fields. Unlike the other two copies it leaves the dirty flag alone, so a later consumeDirty
     * does not report this update. With a null session nothing is written and null is returned.
     */
    public UserSession copyFromUserInfo(UserSession session,
            ProtocolData.GetUserInfoResponse response) {
        if (session != null) {
            session.setNickName(response.nickName);
            session.setGiftMoney(response.giftMoney);
            session.setUserId(response.userId);
            session.setSex(response.sex);
            session.setMoney(response.money);
            session.setAccount(response.account);
            session.setMoney(response.money);
            session.setPayUrl(response.payUrl);
            session.setUserHeadImg(response.userHeadImg);
            session.setAcc(response.acc);
            session.setVipLv(response.vipLv);
            session.setInfoUrl(response.infoUrl);
            session.setEMail(response.eMail);
            session.setAutoAccount(response.isAutoAccount);
            session.setUnReadComment(response.unReadComment);
            session.setSignIn(response.signIn);
            session.setExpLv(response.expLv);
            session.setPhone(response.phone);
            session.setExpImg(response.expImg);
            session.setLoginType(UserSession.TYPE_DEFAULT);
            session.setStatusCode(1);
            session.setCity(response.city);
            session.setBirthday(response.birthday);
            session.setProvince(response.province);
            session.setCountry(response.country);
        }
        return session;
    }

    /**
     * Works like copyFromUserInfo for a phone-registration response, but also marks the session
     * dirty at the end.
     */
    public UserSession copyFromRegPhone(UserSession session,
            ProtocolData.RegPhoneAccountResponse response) {
        if (session != null) {
            session.setNickName(response.nickName);
            session.setGiftMoney(response.giftMoney);
            session.setUserId(response.userId);
            session.setSex(response.sex);
            session.setMoney(response.money);
            session.setAccount(response.account);
            session.setPayUrl(response.payUrl);
            session.setUserHeadImg(response.userHeadImg);
            session.setAcc(response.acc);
            session.setVipLv(response.vipLv);
            session.setInfoUrl(response.infoUrl);
            session.setEMail(response.eMail);
            session.setAutoAccount(response.isAutoAccount);
            session.setUnReadComment(response.unReadComment);
            session.setSignIn(response.signIn);
            session.setExpLv(response.expLv);
            session.setPhone(response.phone);
            session.setExpImg(response.expImg);
            session.setLoginType(UserSession.TYPE_DEFAULT);
            session.setStatusCode(1);
            session.setCity(response.city);
            session.setBirthday(response.birthday);
            session.setProvince(response.province);
            session.setCountry(response.country);
            session.setDirty(true);
        }
        return session;
    }

    /**
     * Private setters that only the copy methods route through; the fields themselves are public.
     */
    private void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    private void setUnReadComment(int unReadComment) {
        this.unReadComment = unReadComment;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final int getLoginType() {
        return loginType;
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final int getUserType() {
        return userType;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(int giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public int getAcc() {
        return acc;
    }

    public final void setAcc(int acc) {
        this.acc = acc;
    }
    
    public int getVipLv() {
		return vipLv;
	}

	public final void setVipLv(int vipLv) {
		this.vipLv = vipLv;
	}

	public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public boolean isAutoAccount() {
        return isAutoAccount;
    }

    public void setAutoAccount(boolean isAutoAccount) {
        this.isAutoAccount = isAutoAccount;
    }

    public int getExpLv() {
        return expLv;
    }

    public void setExpLv(int expLv) {
        this.expLv = expLv;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExpImg() {
        return expImg;
    }

    public void setExpImg(String expImg) {
        this.expImg = expImg;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Public, so it can be changed directly as well as through setDirty and the copy methods.
     */
    public boolean dirty = false;

    /**
     * Setting false here drops a pending change signal without reading it, while consumeDirty
     * reads and clears in one call.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    // Returns the flag and clears it
    public boolean consumeDirty() {
        // Example: after copyFromRegPhone the first call returns true, and a second call returns
        // false until something sets the flag again.
        boolean result = dirty;
        dirty = false;
        return result;
    }
}
