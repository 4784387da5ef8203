/*
 * Builds the login screen and wires each control to its own listener class; those listeners call
 * back into this activity's fields and into doLogin, isValidEmail and handleJsonResult. QQ login
 * creates the Tencent instance on the first tap. When its JSON callback fires, handleJsonResult
 * logs in to the server on a plain thread and returns to the UI thread through onThirdPartyLogin.
 * A QQ login closes the screen with result 0, and a phone login closes it by forwarding
 * PhoneLoginActivity's result in onActivityResult. Other login paths close it through the handler
 * and loginFlag.
 */
package com.tormelin.zone.sessionmanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.home.Changdu;

import org.json.JSONObject;

/**
 * Login screen: account and password, the remembered accounts, one-tap account, phone login and
 * registration, forgotten password by e-mail and QQ login. Its listeners hold the behaviour.
 */
public class UserLoginActivity extends BaseActivity {
    /** The request code PhoneLoginActivity is started with, and the result code of its login. */
    static final int REQUEST_PHONE = 1;
    /**
     * onActivityResult closes this screen only when the phone screen returns exactly this code for
     * REQUEST_PHONE.
     */
    public static final int RESULT_PHONE_LOGGED_IN = 21842;
    /** The third-party type LoginService.loginWithThirdParty sends for QQ. */
    private static final int THIRD_PARTY_QQ = 1;
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Offers the remembered account names as suggestions; UserLoginEditorListener handles its
     * editor action.
     */
    AutoCompleteTextView accountInput;
    EditText passwordInput;
    View inputView;
    /**
     * Made together with the activity, so it already exists before onCreate runs.
     */
    Handler handler = new UserLoginHandler(this);
    /** Passed to LoginTask, and makes UserLoginHandler close a logged-in screen with result 1. */
    boolean loginFlag = false;

    private View loginButton;
    /**
     * Kept as a field so doLogin can run the same checks without a real tap.
     */
    private final View.OnClickListener submitListener = new UserLoginSubmitListener(this);
    /**
     * Null until the first QQ tap, then reused for later taps; handleJsonResult reads it, so it
     * must only run after a QQ login has started.
     */
    private Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_user_login);

        inputView = findViewById(R.id.login_input_view);
        accountInput = (AutoCompleteTextView) findViewById(R.id.input_user);
        accountInput.setOnEditorActionListener(new UserLoginEditorListener(this));
        passwordInput = (EditText) findViewById(R.id.input_pwd);

        findViewById(R.id.common_back).setOnClickListener(new KeyboardHideClickListener(this));
        loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.account_login).setOnClickListener(new UserLoginAccountClickListener(this));
        findViewById(R.id.phone_login).setOnClickListener(new UserLoginPhoneClickListener(this));
        findViewById(R.id.phone_register).setOnClickListener(new UserLoginRegisterClickListener(this));
        findViewById(R.id.forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailDialog();
            }
        });
        findViewById(R.id.qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created once, from the application context rather than the activity.
                if (tencent == null) {
                    tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
                }
                // Requests the "all" scope; the outcome goes to LoginJsonCallback.
                tencent.login(UserLoginActivity.this, "all", new LoginJsonCallback(UserLoginActivity.this,
                        UserLoginActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so an account registered meanwhile is offered too.
        accountInput.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                SessionHelper.getAccountNames(this)));
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.user_login;
    }

    /** What the login button does: check the fields and log in (UserLoginSubmitListener). */
    void doLogin() {
        // Passes the login button as the clicked view, so the listener acts as if that button had
        // been tapped.
        submitListener.onClick(loginButton);
    }

    static boolean isValidEmail(UserLoginActivity activity, String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The forgotten-password dialog; its positive button leaves it open until the listener closes it. */
    private void showEmailDialog() {
        // The same EditText is handed to both dialog listeners, which read it from there.
        EditText emailInput = new EditText(this);
        emailInput.setId(R.id.login_email_input);
        emailInput.setHint(R.string.login_email_hint);
        emailInput.setSingleLine(true);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EmailDialogClickListener emailListener = new EmailDialogClickListener(this, emailInput);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.login_find_password_title)
                .setView(emailInput)
                .setPositiveButton(R.string.common_btn_confirm, emailListener)
                .setNegativeButton(R.string.cancel, new CancelDialogClickListener(this, emailInput))
                .create();
        // show() must come first: an AlertDialog's buttons exist only once it is shown, so
        // getButton would return null before that.
        dialog.show();
        // Replacing the button's own click handling stops the dialog from dismissing itself; the
        // listener is called with the same arguments the builder would have passed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /**
     * The QQ login went through: logs in to the server with the openid and token the Tencent
     * instance holds, then saves the session and closes as LoginTask does.
     */
    void handleJsonResult() {
        // Openid and token are read on the UI thread before the worker starts.
        final String openId = tencent.getOpenId();
        final String accessToken = tencent.getAccessToken();
        // The waiting indicator is hidden again in onThirdPartyLogin, which every path of the
        // worker reaches.
        showWaiting(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker a Looper if it has none, as the login tasks do before building
                // LoginService.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                LoginService service = new LoginService(UserLoginActivity.this);
                UserSession session = null;
                try {
                    // Zero counts as success here; any other code, a null session or an exception
                    // leaves session null, and the login is reported as failed.
                    if (service.loginWithThirdParty(THIRD_PARTY_QQ, openId, accessToken) == 0) {
                        session = service.fetchSessionInfo(null, "");
                        if (session != null) {
                            // The session is saved, made current and the cache cleaned only once
                            // the session info has come back.
                            SessionHelper.saveSession(session, UserLoginActivity.this);
                            SessionManager.setCurrentSession(session);
                            CacheCleaner.clean();
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.error(e);
                }
                final UserSession result = session;
                // Read after the call whatever the outcome, so that a failure text from the server
                // can be shown.
                final String message = service.getMessage();
                // UI work goes back to the main thread; the worker thread ends after posting it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onThirdPartyLogin(result, message);
                    }
                });
            }
        }).start();
    }

    private void onThirdPartyLogin(UserSession session, String message) {
        hideWaiting();
        // On failure the toast shows the server's message when there is one, otherwise the generic
        // login-failed text, and the screen stays open.
        if (session == null) {
            if (TextUtils.isEmpty(message)) {
                Toast.makeText(this, R.string.session_message_loginFail, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        Toast.makeText(this, R.string.session_message_loginSuccess, Toast.LENGTH_LONG).show();
        Changdu.refreshLoginState();
        Intent data = new Intent();
        // The caller's auto-scroll and auto-playbook extras are echoed back, defaulting to false
        // and 0.
        data.putExtra("key_auto_scroll", getIntent().getBooleanExtra("key_auto_scroll", false));
        data.putExtra("key_auto_playbook", getIntent().getIntExtra("key_auto_playbook", 0));
        setResult(0, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, a cancelled phone screen included, leaves this screen
        // open.
        if (requestCode == REQUEST_PHONE && resultCode == RESULT_PHONE_LOGGED_IN) {
            setResult(0, data);
            finish();
        }
    }

    /** A Tencent login listener that hands the answer's JSON to onResult. */
    abstract class JsonCallback implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Only a JSONObject answer reaches onResult; any other type, null included, counts as
            // a failure.
            if (response instanceof JSONObject) {
                onResult((JSONObject) response);
            } else {
                Toast.makeText(UserLoginActivity.this, R.string.session_message_loginFail, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(UserLoginActivity.this, R.string.session_message_loginFail, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(UserLoginActivity.this, R.string.login_qq_cancel, Toast.LENGTH_LONG).show();
        }

        protected abstract void onResult(JSONObject json);
    }
}
