/*
 * A handler bound to the main looper that overrides nothing, so any message it gets falls to
 * Handler's empty default.
 */
package com.tormelin.bookread.text;

import android.os.Handler;
import android.os.Looper;

/**
 * The reply screen's reply handler, on the main looper. Nothing in the app sends it a message.
 */
class ReplyHandler extends Handler {
	ReplyHandler(ReplyCommentActivity activity) {
		super(Looper.getMainLooper());
	}
}
