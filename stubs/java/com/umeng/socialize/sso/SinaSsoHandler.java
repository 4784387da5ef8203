package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the Sina Weibo handler.
 */
public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(SHARE_MEDIA.SINA, 5650);
	}
}
