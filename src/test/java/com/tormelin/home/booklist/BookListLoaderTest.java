package com.tormelin.home.booklist;

import android.app.Activity;

import com.tormelin.AppTestCase;
import com.tormelin.bookread.book.BookItem;
import com.tormelin.changdulib.util.file.PathUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BookListLoaderTest extends AppTestCase {

	private BookItem[] load(int page) {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		return new BookListLoader(activity).loadBookList(server.baseUrl() + "?actionid=9013", "list", page, 5, 0);
	}

	@Test
	public void loadsPageAndReadsItAgainFromCache() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		BookListLoader loader = new BookListLoader(activity);
		BookItem[] books = loader.loadBookList(server.baseUrl() + "?actionid=9013", "list", 2, 5, 0);
		assertEquals(5, books.length);
		assertEquals("1006", books[0].getId());
		assertEquals("聊斋志异", books[0].getName());
		assertEquals(12, loader.getTotal());
		assertEquals(3, loader.getPageCount());
		assertTrue(new File(PathUtils.getRootPath() + "/temp/list-2-0.xml").exists());

		server.stop();
		BookListLoader cached = new BookListLoader(activity);
		books = cached.loadBookList(server.baseUrl() + "?actionid=9013", "list", 2, 5, 0);
		assertEquals("许仲琳", books[4].getAuthor());
		assertEquals(12, cached.getTotal());
		assertEquals(3, cached.getPageCount());
	}

	@Test
	public void junkCacheIsDeletedAndNoAnswerGivesNull() throws Exception {
		assertEquals(5, load(1).length);
		File cache = new File(PathUtils.getRootPath() + "/temp/list-1-0.xml");
		Files.write(cache.toPath(), "<html>".getBytes("UTF-16"));
		server.stop();
		assertNull(load(1));
		assertFalse(cache.exists());
		assertNull(load(3));
	}
}
