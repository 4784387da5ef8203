/*
 * Shows a book's text, read whole into one TextView. onCreate picks the source and starts a
 * background thread that reads a local file or downloads the URL. The thread posts the decoded
 * text, or an error string, back through a main-looper handler. The destroyed flag set in
 * onDestroy stops that post from touching a closed screen. The detail button passes both the URL's
 * bookid parameter and the path on to SidebarActivity.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.ActionParser;
import com.tormelin.zone.style.StyleActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The reader stand-in (there is no reader in the code): shows the text of the book it is given,
 * a file ("path") or a URL ("code_visit_url", plain or "ndaction:readbyte(url)") fetched from the
 * server. Its "详情" opens the book's detail (SidebarActivity): the URL's bookid, else the file.
 */
public class TextViewerActivity extends BaseActivity {

	public static final String KEY_PATH = "path";

	private TextView textView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_text_viewer);
		textView = (TextView) findViewById(R.id.book_text);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final String path = getIntent().getStringExtra(KEY_PATH);
		String url = getIntent().getStringExtra(StyleActivity.KEY_CODE_VISIT_URL);
		// When the parser recognizes the value as an action, its inner URL is used; otherwise the
		// value stays as given.
		ActionParser.Entity entity = ActionParser.Entity.parse(url);
		if (entity != null) {
			url = entity.getUrl();
		}
		final String source = url;
		findViewById(R.id.book_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TextViewerActivity.this, SidebarActivity.class)
						.putExtra(SidebarActivity.BUNDLE_BOOK_ID, NetWriter.splitParameters(source).get("bookid"))
						.putExtra(SidebarActivity.BUNDLE_PATH, path));
			}
		});
		// With neither source, the screen says there is no book and starts no thread.
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(source)) {
			textView.setText(R.string.reader_no_book);
			return;
		}
		textView.setText(R.string.reader_loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text;
				try {
					// A path wins over the URL. Any exception, such as a missing file or a failed
					// connection, ends in the error text.
					text = !TextUtils.isEmpty(path) ? read(new FileInputStream(new File(path))) : fetch(source);
				} catch (Exception e) {
					text = null;
				}
				final String shown = text;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!destroyed) {
							if (shown != null) {
								textView.setText(shown);
							} else {
								textView.setText(R.string.network_request_error);
							}
						}
					}
				});
			}
		}).start();
	}

	private static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status but 200 gives null, which shows the same error as a failure.
			if (connection.getResponseCode() != 200) {
				return null;
			}
			return read(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads to the end in 4096-byte chunks and decodes the whole as UTF-8, so the full
			// book is held in memory.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
