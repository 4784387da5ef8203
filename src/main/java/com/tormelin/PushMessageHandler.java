/*
 * Builds the system notification for each pushed message from its title and text, falling back to
 * a title from resources when the message has none.
 */
package com.tormelin;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * Handles pushed messages: one that names a page is shown as a notification (a tap opens the
 * page, see NotificationClickListener); others are dropped.
 */
public class PushMessageHandler extends UmengMessageHandler {

	private final Context context;

	public PushMessageHandler(Context context) {
		this.context = context;
	}

	@Override
	public Notification getNotification(Context ctx, UMessage msg) {
		// A message without a URL gets null here, so no notification is built for it.
		if (msg == null || TextUtils.isEmpty(msg.url)) {
			return null;
		}
		String title = TextUtils.isEmpty(msg.title) ? context.getString(R.string.push_default_title) : msg.title;
		// Auto-cancel removes the notification once it is tapped; the text may be null.
		return new Notification.Builder(ctx, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(msg.text)
				.setAutoCancel(true)
				.build();
	}
}
