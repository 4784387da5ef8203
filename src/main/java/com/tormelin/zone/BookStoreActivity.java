package com.tormelin.zone;

import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.style.StyleActivity;

/**
 * The book store tab: the server's store page (8001, pageid "store") shown as a style page.
 */
public class BookStoreActivity extends StyleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_CODE_VISIT_URL))) {
			getIntent().putExtra(KEY_CODE_VISIT_URL, new NetWriter().append("pageid", "store").url(8001));
		}
		super.onCreate(savedInstanceState);
	}

	/** Loads the store page again. */
	public void refresh() {
		refresh(false, false);
	}
}
