/*
 * Turns each connectivity broadcast into a connected or disconnected callback on every activity
 * that ActivityStack holds. The choice is made from the active network at the moment the broadcast
 * arrives.
 */
package com.tormelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tormelin.BaseActivity;
import com.tormelin.common.ActivityStack;

/**
 * On a connectivity change, tells every open activity whether the network is up
 * (onNetworkConnected) or gone (onNetworkDisconnected).
 */
public class ConnectChangeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action delivered to this receiver is ignored.
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as disconnected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		ActivityStack stack = ActivityStack.getInstance();
		BaseActivity activity;
		// The walk stops at the first index for which getActivity gives null, so every activity
		// below that index gets the call.
		for (int i = 0; (activity = stack.getActivity(i)) != null; i++) {
			if (connected) {
				activity.onNetworkConnected(false, false);
			} else {
				activity.onNetworkDisconnected();
			}
		}
	}
}
