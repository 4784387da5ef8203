/*
 * Sets up the search layout. The search button and a non-empty query extra both go through
 * showQuery, which shows the query in the frame_search_query text, or clears that text when the
 * query is empty. A query given in the intent is also put in the input box, so the user can edit
 * it and search again.
 */
package com.tormelin.zone.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;

/**
 * The search screen: a search box, filled with the query it is given, and the query searched.
 * The search service itself is the server's; this screen shows what is asked.
 */
public class SearchActivity extends BaseActivity {

	public static final String KEY_QUERY = "query";

	private EditText input;
	private TextView queryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		input = (EditText) findViewById(R.id.search_input);
		queryView = (TextView) findViewById(R.id.search_query);
		findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed text is trimmed, so input of only spaces clears the shown query.
				showQuery(input.getText().toString().trim());
			}
		});
		String query = getIntent().getStringExtra(KEY_QUERY);
		if (!TextUtils.isEmpty(query)) {
			input.setText(query);
			showQuery(query);
		}
	}

	private void showQuery(String query) {
		queryView.setText(TextUtils.isEmpty(query) ? "" : getString(R.string.frame_search_query, query));
	}
}
