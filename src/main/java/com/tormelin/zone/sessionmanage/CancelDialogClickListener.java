/*
 * Handles a dialog button click by hiding the soft keyboard for the given input field, when one
 * was supplied, and then dismissing the dialog.
 */
package com.tormelin.zone.sessionmanage;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tormelin.util.AppUtils;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final UserLoginActivity activity;
    private final EditText inputField;

    CancelDialogClickListener(UserLoginActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null field skips only the keyboard step; the dialog is still dismissed.
        if (inputField != null)
            AppUtils.hideSoftInput(inputField);
        dialog.dismiss();
    }
}
