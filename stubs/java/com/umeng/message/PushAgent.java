/*
 * Stand-in for the Umeng push SDK's agent (not available here). No push server: deliver(msg)
 * hands a pushed message to the message handler, as the SDK does when one arrives. Notification
 * taps come back as a package-local broadcast and go to the notification-click handler.
 */
package com.umeng.message;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	static final String ACTION_CLICK = "com.umeng.message.NOTIFICATION_CLICK";
	private static final String EXTRA_ID = "umeng_notification_id";

	private static PushAgent instance;

	private final Context context;
	private final SparseArray<UMessage> shown = new SparseArray<UMessage>();
	private int nextId = 1;
	private boolean debugMode;
	private boolean receiverRegistered;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler clickHandler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The agent of the context's application (a new application gets a new one). */
	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/**
	 * A pushed message arrives: the message handler gets it.
	 */
	public void deliver(UMessage msg) {
		if (messageHandler != null) {
			messageHandler.handleMessage(context, msg);
		}
	}

	synchronized int track(UMessage msg) {
		int id = nextId++;
		shown.put(id, msg);
		return id;
	}

	synchronized PendingIntent clickIntent(int id) {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter(ACTION_CLICK);
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(clickReceiver, filter);
			}
			receiverRegistered = true;
		}
		Intent intent = new Intent(ACTION_CLICK).setPackage(context.getPackageName()).putExtra(EXTRA_ID, id);
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private final BroadcastReceiver clickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			UMessage msg;
			synchronized (PushAgent.this) {
				int id = intent.getIntExtra(EXTRA_ID, 0);
				msg = shown.get(id);
				shown.remove(id);
			}
			if (msg != null && clickHandler != null) {
				clickHandler.handleMessage(context, msg);
			}
		}
	};
}
