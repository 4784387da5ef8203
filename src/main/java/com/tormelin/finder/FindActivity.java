package com.tormelin.finder;

import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.style.StyleActivity;

/**
 * The find tab: the server's find page (8002, pageid "find") shown as a style page.
 */
public class FindActivity extends StyleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_CODE_VISIT_URL))) {
			getIntent().putExtra(KEY_CODE_VISIT_URL, new NetWriter().append("pageid", "find").url(8002));
		}
		super.onCreate(savedInstanceState);
	}

	/** Loads the find page again. */
	public void refresh() {
		refresh(false, false);
	}
}
