package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README). Nothing leaves the device: a post is
 * recorded in getPosts() (platform, text, title, image, link) and reported to its listener. A post
 * fails when it has no text, or goes to a platform nobody is signed in to: only a test's own call
 * (OauthHelper.grantForTest) signs a platform in.
 */
public class UMSocialService {
	private String shareContent;
	private UMImage shareImage;
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	private final List<SocializeEntity> posts = new ArrayList<SocializeEntity>();

	UMSocialService() {
	}

	/** The text of a platform with no content of its own. */
	public void setShareContent(String content) {
		shareContent = content;
	}

	/** The image of a platform with no image of its own. */
	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	/** The content of its platform. */
	public void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** The posts made through this service, oldest first. */
	public synchronized List<SocializeEntity> getPosts() {
		return new ArrayList<SocializeEntity>(posts);
	}

	/** Signs in to the platform: completes only if a test granted it (OauthHelper.grantForTest). */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		// No platform sign-in screen is shown, unlike the Umeng SDK; without a grant the listener
		// gets onCancel at once and never onError.
		listener.onStart(platform);
		if (OauthHelper.authorize(platform)) {
			Bundle value = new Bundle();
			value.putString("platform", platform.name());
			listener.onComplete(value, platform);
		} else {
			listener.onCancel(platform);
		}
	}

	/**
	 * Unlike the Umeng SDK, which sends the post to the chosen platform, this stub only records a
	 * successful post and calls the listener before returning.
	 */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		BaseShareContent own = media.get(platform);
		String text = own != null && own.content != null ? own.content : shareContent;
		UMImage image = own != null && own.image != null ? own.image : shareImage;
		SocializeEntity entity = new SocializeEntity(platform, text, own != null ? own.title : null,
				image != null ? image.source : null, own != null ? own.targetUrl : null);
		int status = StatusCode.ST_CODE_ERROR;
		if (text != null && OauthHelper.authorize(platform)) {
			synchronized (this) {
				posts.add(entity);
			}
			status = StatusCode.ST_CODE_SUCCESSED;
		}
		if (getConfig().isToastOpen()) {
			Toast.makeText(context, status == StatusCode.ST_CODE_SUCCESSED ? "分享成功" : "分享失败",
					Toast.LENGTH_SHORT).show();
		}
		if (listener != null) {
			listener.onComplete(platform, status, entity);
		}
	}
}
