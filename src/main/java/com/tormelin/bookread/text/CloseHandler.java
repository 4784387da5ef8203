/*
 * Finishes the reply screen when message 2 arrives and ignores any other message. Binding to the
 * main looper means the finish runs on the main thread, whichever thread sent the message.
 */
package com.tormelin.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Closes the reply screen when it gets MSG_CLOSE (2), which the back button posts with a delay.
 */
class CloseHandler extends Handler {
	private static final int MSG_CLOSE = 2;
	private final ReplyCommentActivity activity;

	CloseHandler(ReplyCommentActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_CLOSE) {
			activity.finish();
		}
	}
}
