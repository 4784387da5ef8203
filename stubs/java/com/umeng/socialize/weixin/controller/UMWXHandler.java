package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the WeChat handler for an app id; set
 * to the circle, it serves WeChat Moments instead.
 */
public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;

	/**
	 * The context and app id are ignored here, unlike the Umeng SDK, which registers the app id
	 * with WeChat.
	 */
	public UMWXHandler(Context context, String appId) {
		super(SHARE_MEDIA.WEIXIN, 5659);
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}
}
