package com.tormelin.zone.style;

import android.widget.Toast;

import com.tormelin.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Told how a share from a style page ended: shows the outcome in a toast.
 */
class SocializeSnsListener implements SocializeListeners.SnsPostListener {
	private final StyleActivity activity;

	SocializeSnsListener(StyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		Toast.makeText(activity, status == StatusCode.ST_CODE_SUCCESSED ? R.string.share_success : R.string.share_fail,
				Toast.LENGTH_SHORT).show();
	}
}
