/*
 * Tracks Sina authorization for a ShareUiActivity: onStart sets its authInProgress flag, while
 * error, completion and cancel clear it, showing a toast on error and logging otherwise.
 */
package com.tormelin.share;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener{
	final ShareUiActivity activity;
	ShareAuthListener(ShareUiActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		// Clearing the flag on every outcome lets the next tap on the Sina button start a new
		// authorization.
		activity.authInProgress = false;
		Toast.makeText(activity, "新浪授权失败", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		activity.authInProgress = false;
		Log.i("hello","新浪授权成功");
	}
	@Override
	public void onCancel(SHARE_MEDIA platform) {
		activity.authInProgress = false;
		Log.i("hello","新浪授权取消");
	}
	@Override
	public void onStart(SHARE_MEDIA platform) {
		activity.authInProgress = true;
		Log.i("hello","新浪授权开始");
	}						
}
