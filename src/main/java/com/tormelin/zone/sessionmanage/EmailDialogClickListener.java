/*
 * Handles the dialog's confirm click. It reads the typed address, checks it with
 * UserLoginActivity.isValidEmail and sends it to the server as the "EMail" parameter of request
 * 606. The reply chooses the toast: success text, the server's own error text, or a failure text
 * on a network error. The dialog closes only once the request has been sent. An invalid address
 * shows an error toast and leaves the dialog open. An empty address does nothing more than hide
 * the keyboard.
 */
package com.tormelin.zone.sessionmanage;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.util.AppUtils;

class EmailDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final UserLoginActivity activity;
    private final EditText emailInput;

    EmailDialogClickListener(UserLoginActivity activity, EditText emailInput) {
        this.activity = activity;
        this.emailInput = emailInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email;
        boolean validEmail;
        if (emailInput != null) {
            AppUtils.hideSoftInput(emailInput);
            // A null Editable counts as an empty address, so the empty check below catches it.
            if (emailInput.getText() == null)
                email = "";
            else
                email = emailInput.getText().toString();
            if (emailInput != null && !TextUtils.isEmpty(email)) {
                validEmail = UserLoginActivity.isValidEmail(activity, email);
                // An address that fails the check shows an error toast and never reaches the
                // network.
                if (!validEmail) {
                    CommonInitializer.showToast(R.string.usergrade_edit_error_email);
                } else {
                    // The address travels as a request parameter built into the url for request
                    // code 606.
                    NetWriter writer = new NetWriter();
                    writer.append("EMail", email);
                    String url = writer.url(606);
                    // The request runs in the background, and its response decides which toast is
                    // shown.
                    new DataRequest(Looper.getMainLooper()).request(DataRequest.RequestType.ACT, 7001,
                            url, ProtocolData.BaseResponse.class, null, null,
                            new DataListener<ProtocolData.BaseResponse>() {
                        @Override
                        public void onPulled(int code, ProtocolData.BaseResponse response, DataRequest.Params params) {
                            // Only resultState 10000 counts as success. Any other state shows the
                            // server's errMsg instead of a fixed string.
                            if (response.resultState == 10000)
                                CommonInitializer.showToast(R.string.usergrade_login_email_success);
                            else
                                CommonInitializer.showToast(response.errMsg);
                        }

                        @Override
                        public void onError(int code, int errCode, DataRequest.Params params) {
                            CommonInitializer.showToast(R.string.usergrade_login_email_fail);
                        }
                    }, null);
                    // Dismissal happens right after the request starts, so the dialog is already
                    // gone when the toast appears.
                    dialog.dismiss();
                }
            }
        }
    }
}
