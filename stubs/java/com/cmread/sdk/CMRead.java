package com.cmread.sdk;

/**
 * Stand-in for the CMRead reading-platform SDK (not rebuilt here): it keeps the user it is told
 * about and answers every token request with no token.
 */
public class CMRead {

	/** Told the platform's access token, or null when there is none. */
	public interface TokenCallback {
		void onToken(String token);
	}

	private static final CMRead instance = new CMRead();

	private String userId;
	private String account;
	private String nickName;

	private CMRead() {
	}

	public static CMRead getInstance() {
		return instance;
	}

	public synchronized void setUserInfo(String userId, String account, String nickName) {
		this.userId = userId;
		this.account = account;
		this.nickName = nickName;
	}

	/** The platform is not reachable from here: the callback hears of no token. */
	public void getAccessToken(TokenCallback callback) {
		if (callback != null) {
			callback.onToken(null);
		}
	}
}
