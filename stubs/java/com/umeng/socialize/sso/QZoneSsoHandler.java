package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the QZone handler for an app id and key.
 */
public class QZoneSsoHandler extends UMSsoHandler {
	/**
	 * The activity, app id and key are ignored here; the Umeng SDK uses them to register the app
	 * with QZone.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QZONE, 5658);
	}
}
