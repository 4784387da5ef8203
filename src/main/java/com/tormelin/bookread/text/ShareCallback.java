package com.tormelin.bookread.text;

import android.widget.Toast;

import com.tormelin.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Told how a share of a book from its detail page ended: shows the outcome in a toast.
 */
class ShareCallback implements SocializeListeners.SnsPostListener {
	private final SidebarActivity activity;

	ShareCallback(SidebarActivity activity) {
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
