package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the listeners told about a post and
 * about a platform sign-in.
 */
public class SocializeListeners {

	/** Told when a post starts and how it ended (status StatusCode.ST_CODE_SUCCESSED on success). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
	}

	/** Told about a platform sign-in (OAuth). */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}
}
