/*
 * Shows the account and bound phone passed in the "account" and "phone" extras, using the shared
 * user-info layout with the avatar hidden.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;

/**
 * Phone binding: the account and the phone bound to it, as the side menu hands them over.
 */
public class PhoneBindingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_info);
		((TextView) findViewById(R.id.info_title)).setText(R.string.frame_phone_binding);
		findViewById(R.id.info_avatar).setVisibility(View.GONE);
		// A missing account shows as empty text, and a missing or empty phone as the none string.
		String phone = getIntent().getStringExtra("phone");
		String account = getIntent().getStringExtra("account");
		((TextView) findViewById(R.id.info_text)).setText(getString(R.string.frame_phone_binding_text,
				account != null ? account : "", TextUtils.isEmpty(phone) ? getString(R.string.frame_phone_none) : phone));
	}
}
