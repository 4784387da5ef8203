/*
 * Shows the code_visit_url extra of its intent as text in layout_show_info, with a back control
 * that finishes the activity; no page is loaded.
 */
package com.tormelin.zone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;

/**
 * Shows a web address a page item leads to (code_visit_url). A plain stand-in for the in-app
 * browser: it shows the address, it does not fetch it.
 */
public class ShowInfoBrowserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_show_info);
		((TextView) findViewById(R.id.info_url)).setText(getIntent().getStringExtra("code_visit_url"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
