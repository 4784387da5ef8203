/*
 * An activity that finishes right after the base class's onCreate, so any intent sent to it is
 * dropped and nothing is shown.
 */
package com.tormelin.wxapi;

import android.os.Bundle;

import com.tormelin.BaseActivity;

/**
 * Entry point of the WeChat sign-in service, which is not rebuilt here: nothing arrives through
 * it, so it closes at once.
 */
public class WXEntryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
