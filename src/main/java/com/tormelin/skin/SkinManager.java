/*
 * A singleton filled by init. It keeps the application context for resource lookups and loads the
 * current skin from preferences once.
 */
package com.tormelin.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

/**
 * Gives the app's drawables by name and the current skin, read at init from the "skin" settings
 * ("skin_id"; none when it is not set).
 */
public class SkinManager {

	public static final String PREFS_NAME = "skin";
	public static final String KEY_SKIN_ID = "skin_id";

	private static final SkinManager INSTANCE = new SkinManager();

	private Context context;
	private SkinInfo currentSkin;

	public static void init(Context context) {
		// init must run before getDrawable, which uses this context; the application context is
		// kept so that no activity is held.
		INSTANCE.context = context.getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A stored id of 0 still gives a SkinInfo with id 0; only a missing key gives null.
		INSTANCE.currentSkin = prefs.contains(KEY_SKIN_ID) ? new SkinInfo(prefs.getInt(KEY_SKIN_ID, 0)) : null;
	}

	public static SkinManager getInstance() {
		return INSTANCE;
	}

	/** The skin in use, or null for none. */
	public SkinInfo getCurrentSkin() {
		return currentSkin;
	}

	/** The app drawable of that name, or null when there is none. */
	public Drawable getDrawable(String name) {
		// getIdentifier returns 0 when no drawable has that name, which maps to null.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? null : context.getDrawable(id);
	}
}
