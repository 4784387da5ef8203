/*
 * Reads and writes the chosen font in the same "setting" preferences file that AppUtils uses, so
 * keys here must not clash with its keys.
 */
package com.tormelin.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.ApplicationInit;

/**
 * The reader's settings, kept in SharedPreferences ("setting"): the chosen font and its index.
 */
public class SettingManager {

	private static final String PREFS_NAME = "setting";
	private static final String KEY_TYPEFACE_NAME = "typeface_name";
	private static final String KEY_TYPEFACE_INDEX = "typeface_index";

	private static final SettingManager INSTANCE = new SettingManager();

	public static SettingManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Fetched on every call, so ApplicationInit.appContext must be set before any method here
	 * runs.
	 */
	private SharedPreferences prefs() {
		return ApplicationInit.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The chosen font's name, or null when none was chosen. */
	public String getTypefaceName() {
		return prefs().getString(KEY_TYPEFACE_NAME, null);
	}

	public void setTypeface(String typefaceName, int index) {
		// Name and index are saved in one edit, so they change together; apply writes them in the
		// background.
		prefs().edit().putString(KEY_TYPEFACE_NAME, typefaceName).putInt(KEY_TYPEFACE_INDEX, index).apply();
	}
}
