/*
 * Checks the image pullers that DataLoader hands out and the FileUtils helpers, using
 * Robolectric's native graphics and images served by the stub server. Every test starts with
 * cleared skin preferences and a destroyed ImageLoader singleton, so the stored skin id alone
 * decides which puller createDrawablePullover returns. Listener results are collected in the
 * shared pulled list as [index, bitmap, url].
 */
package com.tormelin.common.data;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormelin.AppTestCase;
import com.tormelin.R;
import com.tormelin.netprotocol.SuperTable;
import com.tormelin.skin.SkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePullerTest extends AppTestCase {

	/**
	 * Carries version 3, so getSuperTableVersion can be checked on a class that has the
	 * annotation.
	 */
	@SuperTable(version = 3)
	static class Table {
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Object[]> pulled = new ArrayList<Object[]>();

	/** The image loader is a singleton: each test sets it up with its own application. */
	@Before
	@After
	public void clearImageLoader() {
		// Clears the stored skin id and initialises SkinManager again, so a skin set by one test
		// does not change which puller the next test gets.
		app.getSharedPreferences(SkinManager.PREFS_NAME, 0).edit().clear().commit();
		SkinManager.init(app);
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	private IDrawablePullover.OnPulledListener listener() {
		return (index, bitmap, url) -> pulled.add(new Object[] { index, bitmap, url });
	}

	@Test
	public void imagesReachViewsBackgroundsAndListeners() {
		DataLoader.init(app);
		IDrawablePullover puller = DataLoader.createDrawablePullover();
		// With no skin id stored, the factory returns the ImageLoader-based puller.
		assertTrue(puller instanceof ImageLoaderPuller);
		String url = server.baseUrl() + "files/cover.png";
		ImageView image = new ImageView(app);
		View view = new View(app);
		puller.pullForImageView(url, image);
		puller.pullForViewBg(url, 0, 0, 0, 0, view);
		puller.pullDrawable(url, 0, 32, 32, 8, listener());
		puller.pullDrawable(7, "key", url, 0, 16, 16, listener());
		waitFor(() -> image.getDrawable() != null && view.getBackground() != null && pulled.size() == 2);
		// The image view gets the bitmap at its full served width of 64, unlike the pullDrawable
		// calls, which ask for a size.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertTrue(view.getBackground() instanceof BitmapDrawable);
		// The two listener calls may finish in either order, so they are told apart by index: 0
		// comes from the call that passes no index, and 7 from the one that does.
		Object[] first = (Integer) pulled.get(0)[0] == 0 ? pulled.get(0) : pulled.get(1);
		Object[] second = first == pulled.get(0) ? pulled.get(1) : pulled.get(0);
		Bitmap round = (Bitmap) first[1];
		assertEquals(32, round.getWidth());
		// Rounded corners leave the corner transparent.
		assertEquals(0, round.getPixel(0, 0) >>> 24);
		// The centre stays fully opaque, with alpha 255 at (16,16).
		assertEquals(255, round.getPixel(16, 16) >>> 24);
		assertEquals(7, second[0]);
		assertEquals(url, second[2]);

		ImageView missing = new ImageView(app);
		// When the file is missing, the view is left showing the given fallback drawable.
		puller.pullForImageView(server.baseUrl() + "files/none.png", R.drawable.sign_01, missing);
		sleepAndIdle();
		Bitmap empty = ((BitmapDrawable) app.getDrawable(R.drawable.sign_01)).getBitmap();
		assertTrue(((BitmapDrawable) missing.getDrawable()).getBitmap().sameAs(empty));
	}

	@Test
	public void skinAddsItsIdToPaths() {
		// Storing skin id 5 makes the factory return the skin puller, which reports the URL with
		// ?skinid=5 appended.
		app.getSharedPreferences(SkinManager.PREFS_NAME, 0).edit().putInt(SkinManager.KEY_SKIN_ID, 5).commit();
		SkinManager.init(app);
		IDrawablePullover puller = DataLoader.createDrawablePullover();
		assertTrue(puller instanceof SkinDrawablePuller);
		String url = server.baseUrl() + "files/cover.png";
		puller.pullDrawable(url, 0, 32, 32, 8, listener());
		waitFor(() -> pulled.size() == 1);
		assertEquals(url + "?skinid=5", pulled.get(0)[2]);
	}

	@Test
	public void fileUtilsReadsAndWritesFiles() {
		File file = new File(app.getFilesDir(), "notes/a.txt");
		// The second write replaces the content rather than appending to it.
		FileUtils.writeFile("old".getBytes(), file);
		FileUtils.writeFile("new".getBytes(), file);
		assertArrayEquals("new".getBytes(), FileUtils.readBytes(file.getPath()));
		// An empty path and a missing file both read back as null.
		assertNull(FileUtils.readBytes(""));
		assertNull(FileUtils.readBytes(new File(app.getFilesDir(), "none")));

		File async = new File(app.getFilesDir(), "notes/b.txt");
		// Queues an empty write and then a five-byte write; waiting for a length of 5 shows that
		// the later write lands last.
		FileUtils.writeFileAsync(new byte[0], async.getPath());
		FileUtils.writeFileAsync("later".getBytes(), async);
		waitFor(() -> async.length() == 5);
		assertArrayEquals("later".getBytes(), FileUtils.readBytes(async));

		assertEquals(3, FileUtils.getSuperTableVersion(Table.class));
		// A class without the annotation reports version 1.
		assertEquals(1, FileUtils.getSuperTableVersion(String.class));
	}

	private void sleepAndIdle() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
