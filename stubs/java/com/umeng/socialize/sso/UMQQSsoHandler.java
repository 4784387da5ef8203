package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the QQ handler for an app id and key.
 */
public class UMQQSsoHandler extends UMSsoHandler {
	/**
	 * The activity, app id and key are ignored here; the Umeng SDK uses them to register the app
	 * with QQ.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QQ, 5657);
	}
}
