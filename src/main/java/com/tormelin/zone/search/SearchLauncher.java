/*
 * Starts SearchActivity inside the activity group with request code 0. It always passes an extras
 * bundle, which is either empty or holds the query.
 */
package com.tormelin.zone.search;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.AbstractActivityGroup;

/**
 * Opens the search screen, with a query to start from or none.
 */
public class SearchLauncher {

	private SearchLauncher() {
	}

	public static void launch(Activity activity, String query) {
		Bundle extras = new Bundle();
		// A null query leaves KEY_QUERY out rather than storing null.
		if (query != null) {
			extras.putString(SearchActivity.KEY_QUERY, query);
		}
		AbstractActivityGroup.GroupHelper.startActivityWithExtras(activity, SearchActivity.class, extras, 0);
	}
}
