package com.tormelin.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's confirmation dialog: title, message and two buttons.
 */
public class CommonDialog {

	private CommonDialog() {
	}

	public static class Builder {
		private final AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public Builder setTitle(int titleId) {
			builder.setTitle(titleId);
			return this;
		}

		public Builder setMessage(int messageId) {
			builder.setMessage(messageId);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(textId, listener);
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(textId, listener);
			return this;
		}

		public Dialog create() {
			return builder.create();
		}
	}
}
