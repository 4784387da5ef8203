package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.utils.Log;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): a platform's handler, added to the SDK's
 * settings. Sign-in is not rebuilt: no handler starts a platform's sign-in screen.
 */
public abstract class UMSsoHandler {
	private final SHARE_MEDIA platform;
	private final int requestCode;

	protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	/** The request code under which the platform's sign-in screen would answer. */
	public int getRequestCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The answer of a sign-in screen; the stand-in starts none, so it only logs it. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// The Umeng SDK finishes the platform sign-in from this answer; here the request code and
		// data are ignored.
		Log.d("UMSsoHandler", platform + " sign-in answered " + resultCode + " (sign-in is not rebuilt)");
	}
}
