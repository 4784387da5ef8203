/*
 * Starts TextViewerActivity for a book file, passing the file's absolute path under
 * TextViewerActivity.KEY_PATH; the caller gets an opener with with(activity) and calls open(file).
 */
package com.tormelin.browser.filebrowser;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.bookread.text.TextViewerActivity;

import java.io.File;

/**
 * Opens a downloaded book file in the reader (TextViewerActivity).
 */
public class FileOpener {

	private final Activity activity;

	/**
	 * Private, so with() is the only way to build an opener.
	 */
	private FileOpener(Activity activity) {
		this.activity = activity;
	}

	public static FileOpener with(Activity activity) {
		return new FileOpener(activity);
	}

	public void open(File file) {
		// A null activity or file is ignored quietly rather than starting the reader with no path.
		if (activity == null || file == null) {
			return;
		}
		Intent intent = new Intent(activity, TextViewerActivity.class);
		intent.putExtra(TextViewerActivity.KEY_PATH, file.getAbsolutePath());
		activity.startActivity(intent);
	}
}
