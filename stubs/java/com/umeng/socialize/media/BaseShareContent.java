package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): what one platform's post carries.
 */
public abstract class BaseShareContent {
	public String content;
	public String title;
	public UMImage image;
	public String targetUrl;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** The platform this content is posted to. */
	public abstract SHARE_MEDIA getTargetPlatform();
}
