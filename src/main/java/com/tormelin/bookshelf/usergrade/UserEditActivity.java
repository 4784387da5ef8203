/*
 * Shows the signed-in user's profile from the extras of the starting Intent: an avatar decoded
 * from the "img" bytes and one formatted line of nickname, account, coins and gift coins.
 */
package com.tormelin.bookshelf.usergrade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;

/**
 * The user's profile, as the side menu hands it over: avatar, nickname, account and coins.
 */
public class UserEditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_info);
		((TextView) findViewById(R.id.info_title)).setText(R.string.frame_user_info);
		// Without "img" the avatar view keeps its layout image; bytes that BitmapFactory cannot
		// decode give a null bitmap, which leaves the view empty.
		byte[] img = getIntent().getByteArrayExtra("img");
		if (img != null) {
			Bitmap avatar = BitmapFactory.decodeByteArray(img, 0, img.length);
			((ImageView) findViewById(R.id.info_avatar)).setImageBitmap(avatar);
		}
		((TextView) findViewById(R.id.info_text)).setText(getString(R.string.frame_user_info_text,
				getIntent().getStringExtra("name"), getIntent().getStringExtra("account"),
				getIntent().getIntExtra("money", 0), getIntent().getIntExtra("giftMoney", 0)));
	}
}
