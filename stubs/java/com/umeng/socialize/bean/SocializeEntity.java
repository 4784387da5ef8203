package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): one post as the stand-in recorded it.
 */
public class SocializeEntity {
	public final SHARE_MEDIA platform;
	public final String content;
	public final String title;
	public final String imageUrl;
	public final String targetUrl;

	public SocializeEntity(SHARE_MEDIA platform, String content, String title, String imageUrl, String targetUrl) {
		this.platform = platform;
		this.content = content;
		this.title = title;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
	}

	@Override
	public String toString() {
		return platform + ": " + content;
	}
}
