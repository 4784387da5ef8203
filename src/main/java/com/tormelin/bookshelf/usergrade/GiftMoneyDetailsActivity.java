/*
 * Shows the signed-in user's gift coins in the shared user-info layout, with the avatar hidden.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.sessionmanage.UserSession;

/**
 * The gift coins of the user signed in.
 */
public class GiftMoneyDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_info);
		((TextView) findViewById(R.id.info_title)).setText(R.string.frame_gift_details);
		findViewById(R.id.info_avatar).setVisibility(View.GONE);
		// The session is read once at creation, so the figure doesn't change while the screen is
		// open; with no session a not-signed-in text shows.
		UserSession session = SessionManager.getCurrentSession();
		TextView text = (TextView) findViewById(R.id.info_text);
		if (session != null) {
			text.setText(getString(R.string.frame_gift_coin, session.getGiftMoney()));
		} else {
			text.setText(R.string.frame_not_logged_in);
		}
	}
}
