/*
 * Lists the downloaded books by name. refresh rebuilds the list from CacheCleaner, and the list's
 * empty view shows when there are none.
 */
package com.tormelin.bookshelf;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.download.DownloadData;

import java.util.ArrayList;

/**
 * The bookshelf tab: the books the app has downloaded, by name.
 */
public class BookShelfActivity extends BaseActivity {

	private ListView bookList;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bookshelf);
		bookList = (ListView) findViewById(R.id.book_list);
		emptyView = findViewById(R.id.book_list_empty);
		bookList.setEmptyView(emptyView);
		// The no-argument refresh is an overload; BaseActivity.reload calls refresh(boolean,
		// boolean), which this class does not override.
		refresh();
	}

	/** Reads the downloaded books again. */
	public void refresh() {
		ArrayList<String> names = new ArrayList<String>();
		for (DownloadData data : CacheCleaner.getInstance().getDownloadList()) {
			// A book without a name is listed by its id.
			names.add(data.getName() != null ? data.getName() : data.getId());
		}
		// A new adapter on each call replaces the whole list.
		bookList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
