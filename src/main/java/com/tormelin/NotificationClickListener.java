/*
 * Opens StyleActivity on the URL a tapped push message carries, with the push marker extra set; a
 * message with no URL opens nothing.
 */
package com.tormelin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tormelin.zone.style.StyleActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * A tapped push notification opens the page its message names in StyleActivity, marked as coming
 * from a push ("isFromRabbitMq"), so that closing it opens the home screen.
 */
public class NotificationClickListener extends UmengNotificationClickHandler {

	private final Context context;

	public NotificationClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Context ctx, UMessage msg) {
		if (msg == null || TextUtils.isEmpty(msg.url)) {
			return;
		}
		// The intent is built on the context given at construction, not on the one passed in.
		Intent intent = new Intent(context, StyleActivity.class);
		// Android requires NEW_TASK for a start from a context that is not an activity, and this
		// handler cannot tell which kind it holds.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(StyleActivity.KEY_CODE_VISIT_URL, msg.url);
		intent.putExtra("isFromRabbitMq", true);
		context.startActivity(intent);
	}
}
