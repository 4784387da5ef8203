/*
 * Gives StyleActivity the store page address when the launching intent names none, and lets other
 * code reload that page.
 */
package com.tormelin.zone;

import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.style.StyleActivity;

/**
 * The book store tab: the server's store page (8002, pageid "store") shown as a style page. (8001 is
 * a book's detail page, whose URL hides the tab bar.)
 */
public class BookStoreActivity extends StyleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is put in the intent before super.onCreate runs, so it is there for any
		// base-class setup; a non-empty address from the caller is left as it is.
		if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_CODE_VISIT_URL))) {
			getIntent().putExtra(KEY_CODE_VISIT_URL, new NetWriter().append("pageid", "store").url(8002));
		}
		super.onCreate(savedInstanceState);
	}

	/** Loads the store page again. */
	public void refresh() {
		refresh(false, false);
	}
}
