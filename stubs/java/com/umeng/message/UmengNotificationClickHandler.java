/*
 * Stand-in for the Umeng push SDK's notification-click handler (not available here): called with
 * the message whose notification was tapped.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	/**
	 * Does nothing in this stub, unlike the Umeng push SDK, whose handler acts on the tapped
	 * message.
	 */
	public void handleMessage(Context context, UMessage msg) {
	}
}
