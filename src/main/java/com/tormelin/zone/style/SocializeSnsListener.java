/*
 * Share-end listener that shows a short toast on the given activity. The toast has the success
 * text for ST_CODE_SUCCESSED and the fail text for every other status.
 */
package com.tormelin.zone.style;

import android.app.Activity;
import android.widget.Toast;

import com.tormelin.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Told how a share from a style page (or a book's detail page) ended: shows the outcome in a toast.
 */
public class SocializeSnsListener implements SocializeListeners.SnsPostListener {
	private final Activity activity;

	public SocializeSnsListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		// The platform and entity are not looked at; any status other than success, whatever the
		// platform, shows the fail text.
		Toast.makeText(activity, status == StatusCode.ST_CODE_SUCCESSED ? R.string.share_success : R.string.share_fail,
				Toast.LENGTH_SHORT).show();
	}
}
