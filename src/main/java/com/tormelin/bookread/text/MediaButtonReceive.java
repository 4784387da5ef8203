/*
 * Logs the key name of each media button press. Other broadcasts, a missing key event and key
 * releases are ignored.
 */
package com.tormelin.bookread.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.tormelin.changdulib.util.ErrorLogger;

/**
 * Receives the media button presses the app registers for (headset and media keys) and logs them.
 */
public class MediaButtonReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			return;
		}
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Only ACTION_DOWN is logged, so a press and its release give a single line.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			ErrorLogger.debug("media button: " + KeyEvent.keyCodeToString(event.getKeyCode()));
		}
	}
}
