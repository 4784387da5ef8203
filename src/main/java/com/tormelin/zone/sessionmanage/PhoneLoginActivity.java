/*
 * Runs a two-step phone sign-in screen. The get-code button sends the trimmed number as request
 * 50034, and PhoneLoginCallback later drives the controls through onRequestFailed,
 * updateCodeControls and setCodeEntryEnabled. The submit button then hands the number and code to
 * PhoneRegisterTask. Both buttons are disabled while the code request is out, so the callback
 * decides which of them come back. The screen's title and the submit label come from the starting
 * intent, and back hides the keyboard before finishing.
 */
package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.sessionmanage.task.PhoneRegisterTask;

/**
 * Phone login (extra type 1) and phone registration (type 2): asks the server for an SMS code for
 * the number (answered to PhoneLoginCallback), then logs in with number and code through
 * PhoneRegisterTask. The extras "title" and "button" name the screen and its submit button.
 */
public class PhoneLoginActivity extends BaseActivity {
    /** The submit button; enabled once the code request has been answered. */
    Button loginButton;
    /** The button that asks for an SMS code. */
    Button getCodeButton;
    /** True once the server has sent a code to the number. */
    boolean codeSent = false;

    private EditText phoneInput;
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_phone_login);

        ((TextView) findViewById(R.id.name_label)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, while this screen still holds it.
                AppUtils.hideSoftInput(PhoneLoginActivity.this);
                finish();
            }
        });
        phoneInput = (EditText) findViewById(R.id.input_phone);
        codeInput = (EditText) findViewById(R.id.input_code);
        getCodeButton = (Button) findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        loginButton = (Button) findViewById(R.id.submit);
        loginButton.setText(getIntent().getStringExtra("button"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * An empty or all-space number only shows a toast and focuses the field; nothing is sent and
     * both buttons keep their state.
     */
    private void requestCode() {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            CommonInitializer.showToast(R.string.phone_input_hint);
            phoneInput.requestFocus();
            return;
        }
        // Both buttons stay off until the callback answers, so neither a second request nor an
        // early submit can start meanwhile.
        getCodeButton.setEnabled(false);
        loginButton.setEnabled(false);
        // The same number, 50034, builds the URL and tags the request; PhoneLoginCallback holds
        // this activity so it can update it.
        String url = new NetWriter().append("Phone", phone).url(50034);
        new DataRequest().request(DataRequest.RequestType.ACT, 50034, url, ProtocolData.BaseResponse.class,
                null, null, new PhoneLoginCallback(this), null);
    }

    /**
     * Fields are checked in order, number before code, and only the first empty one is reported;
     * for example, both empty shows only the number hint.
     */
    private void submit() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (phone.length() == 0) {
            CommonInitializer.showToast(R.string.phone_input_hint);
            phoneInput.requestFocus();
        } else if (code.length() == 0) {
            CommonInitializer.showToast(R.string.phone_code_hint);
            codeInput.requestFocus();
        } else {
            // The keyboard goes before the background login starts; phone and code are passed in
            // that order as the task's two parameters.
            AppUtils.hideSoftInput(this);
            new PhoneRegisterTask(this, true, new UserSession(), new Intent(), true)
                    .execute(new String[] {phone, code});
        }
    }

    /** The number was refused: the code can be asked for again, for a corrected number. */
    void onRequestFailed() {
        // Only the get-code button comes back here; submit stays disabled from requestCode.
        getCodeButton.setEnabled(true);
        phoneInput.requestFocus();
    }

    /**
     * The code-sending controls: sent relabels the button to ask again; entry enables (and
     * focuses) the code field. The button is usable again once the answer is in.
     */
    static void updateCodeControls(PhoneLoginActivity activity, boolean sent, boolean entry) {
        // Example: sent true and entry false relabels the button to resend and re-enables it, but
        // leaves the code field disabled.
        activity.getCodeButton.setText(sent ? R.string.phone_code_resend : R.string.phone_get_code);
        activity.getCodeButton.setEnabled(true);
        activity.codeInput.setEnabled(entry);
        if (entry) {
            activity.codeInput.requestFocus();
        }
    }

    /** The code-entry controls: the code field and the submit button. */
    static void setCodeEntryEnabled(PhoneLoginActivity activity, boolean enabled) {
        // The code field and submit always move together here, so submit is not enabled while the
        // code cannot be typed.
        activity.codeInput.setEnabled(enabled);
        activity.loginButton.setEnabled(enabled);
    }
}
