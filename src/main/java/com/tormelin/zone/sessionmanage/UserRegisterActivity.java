/*
 * Shows the registration screen. onCreate inflates the layout, binds the views and their listeners
 * in initViews, and then reads the loginAtRegister flag from the launching intent. The username
 * field, both password fields and that flag are package-visible so that RegisterClickListener can
 * read them when the register button is pressed. startRegister is a separate entry point that runs
 * a LoginTask for a session the caller already holds.
 */
package com.tormelin.zone.sessionmanage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.zone.sessionmanage.task.LoginTask;

public class UserRegisterActivity extends BaseActivity {
    private static final int REGISTER_REQUEST_CODE = 1000;
    private TextView titleLabel;
    private TextView backButton;
    /**
     * Package-private, like the two password fields below, because RegisterClickListener reads all
     * three from outside this class.
     */
    TextView usernameView;
    EditText passwordInput;
    EditText confirmPasswordInput;
    private Button registerButton;

    /**
     * Stays false unless the intent extras carry loginAtRegister; it is passed on to each
     * RegisterTask the register button starts.
     */
    boolean isLoginAtRegister = false;
    /**
     * The listeners are built when the activity object is created and hold a reference to it, but
     * they are only attached to views inside initViews.
     */
    private TextView.OnEditorActionListener editorActionListener = new UserRegisterEditorListener(
            this);

    private View.OnClickListener backClickListener = new UserRegisterClickListener(
            this);

    Handler handler = new UserRegisterHandler(this);

    private View.OnClickListener registerClickListener = new RegisterClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.session_user_register);

        initViews();

        // This runs after initViews. The click listener reads the flag only when a click happens,
        // so this order does not change what it sees.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isLoginAtRegister = getIntent().getExtras().getBoolean(
                    "loginAtRegister", false);
        }
    }

    private void initViews() {
        titleLabel = ((TextView) findViewById(R.id.name_label));
        titleLabel.setText(R.string.register);

        backButton = ((TextView) findViewById(R.id.common_back));
        backButton.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        backButton.setText("");
        backButton.setOnClickListener(backClickListener);

        usernameView = ((TextView) findViewById(R.id.input_user));
        // Prefills the username from the intent's GetResult extra.
        usernameView.setText(getIntent().getStringExtra("GetResult"));

        passwordInput = ((EditText) findViewById(R.id.input_pwd));
        passwordInput.setOnEditorActionListener(editorActionListener);

        confirmPasswordInput = ((EditText) findViewById(R.id.confirm_pwd));

        registerButton = ((Button) findViewById(R.id.register));
        registerButton.setOnClickListener(registerClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs a LoginTask for the given session directly, without touching the form fields that
     * RegisterClickListener validates.
     */
    public void startRegister(UserSession userSession) {
        new LoginTask(this, true, userSession, null, true).execute(new String[0]);
    }

}
