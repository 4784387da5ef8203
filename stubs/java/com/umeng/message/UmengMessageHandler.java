/*
 * Stand-in for the Umeng push SDK's message handler (not available here). handleMessage posts the
 * notification that getNotification builds for a message (none by default); a tap on it goes to
 * the PushAgent's notification-click handler.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public static final String CHANNEL_ID = "umeng_push";

	public void handleMessage(Context context, UMessage msg) {
		Notification notification = getNotification(context, msg);
		if (notification == null) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		int id = PushAgent.getInstance(context).track(msg);
		notification.contentIntent = PushAgent.getInstance(context).clickIntent(id);
		nm.notify(id, notification);
	}

	/**
	 * The notification to show for the message, or null to show none.
	 */
	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}
}
