package com.tormelin.zone.sessionmanage;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tormelin.util.AppUtils;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final UserLoginActivity activity;
    private final EditText inputField;

    CancelDialogClickListener(UserLoginActivity userloginactivity, EditText edittext) {
        activity = userloginactivity;
        inputField = edittext;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The keyboard is hidden before the dialog is dismissed.
        if (inputField != null)
            AppUtils.hideSoftInput(inputField);
        dialog.dismiss();
    }
}
