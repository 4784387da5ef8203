package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the platforms a share can go to.
 */
public enum SHARE_MEDIA {
	SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE
}
