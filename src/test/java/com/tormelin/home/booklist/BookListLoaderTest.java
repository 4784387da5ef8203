/*
 * Tests that the book list loader fetches a page from the stub server, writes it to a per-page
 * cache file, and reads that file back once the server is gone. Every call uses the same list URL
 * with page size 5 and a last argument of 0. The remaining tests check three cases: a cache file
 * that does not parse is deleted, a junk answer is fetched only a bounded number of times, and a
 * reply cut off mid-body ends in null instead of blocking.
 */
package com.tormelin.home.booklist;

import android.app.Activity;

import com.tormelin.AppTestCase;
import com.tormelin.bookread.book.BookItem;
import com.tormelin.changdulib.util.file.PathUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BookListLoaderTest extends AppTestCase {

	/**
	 * Each call builds a fresh Activity and loader, so nothing held in a loader object carries
	 * over between calls. Only the cache files on disk and the server's handlers are shared.
	 */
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
		// A total of 12 books in pages of 5 fills three pages (5, 5 and 2), which is the asserted
		// page count.
		assertEquals(12, loader.getTotal());
		assertEquals(3, loader.getPageCount());
		// The cache name is built from the list name, the page and the last argument: "list", 2
		// and 0 give list-2-0.xml under temp.
		assertTrue(new File(PathUtils.getRootPath() + "/temp/list-2-0.xml").exists());

		// With the server stopped, the second loader can take its books, total and page count only
		// from that cache file.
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
		// Writing a UTF-16 "<html>" over the cached page leaves a file that does not read as a
		// book list.
		Files.write(cache.toPath(), "<html>".getBytes("UTF-16"));
		server.stop();
		// With no server and a junk cache, the load gives null and deletes the file. Page 3 was
		// never cached, so it also gives null.
		assertNull(load(1));
		assertFalse(cache.exists());
		assertNull(load(3));
	}

	/** A book list of n books, each named NAME: long enough to take several reads. */
	private static String list(int n) {
		// The header claims n books on one page. Each name is three characters repeated 100 times,
		// so 100 books carry 30000 name characters.
		StringBuilder sb = new StringBuilder("<booklist total=\"" + n + "\" pagecount=\"1\" extra=\"0\">");
		for (int i = 0; i < n; i++) {
			sb.append("<book id=\"").append(i).append("\" name=\"").append(NAME).append("\" author=\"吴承恩\"/>");
		}
		return sb.append("</booklist>").toString();
	}

	private static final String NAME = "西游记".repeat(100);

	@Test
	public void junkIsFetchedAtMostThreeTimesAndLongListsKeepTheirCharacters() {
		AtomicInteger fetches = new AtomicInteger();
		// The first five fetches get junk. load(1) stops after fetches 1 to 3 and returns null.
		// load(2) then gets junk on fetches 4 and 5, and the full list on fetch 6, which stays
		// within three tries.
		server.on(9013, (q, b) -> fetches.incrementAndGet() <= 5 ? "<html>error</html>" : list(100));
		assertNull(load(1));
		assertEquals(3, fetches.get());
		BookItem[] books = load(2);
		assertEquals(100, books.length);
		for (BookItem book : books) {
			// Every 300-character name must come back whole, however the reads split the
			// multi-byte characters.
			assertEquals(NAME, book.getName());
		}
	}

	@Test
	public void anAnswerCutShortIsFetchedAgain() throws Exception {
		// This server accepts one connection and closes its listening port. It sends a chunked
		// reply whose only chunk is the 9 bytes "<booklist", with no closing chunk, and then
		// closes the socket.
		ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket socket = cut.accept()) {
				cut.close();
				socket.getInputStream().read(new byte[4096]);
				socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\n<booklist\r\n".getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
		// The load runs on another thread with a 20 second limit, so a loader that waited forever
		// on the truncated body fails with a timeout instead of hanging the run.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		String url = "http://127.0.0.1:" + cut.getLocalPort() + "/?actionid=9013";
		// the second fetch finds the port closed
		assertNull(CompletableFuture.supplyAsync(() -> new BookListLoader(activity).loadBookList(url, "cut", 1, 5, 0))
				.get(20, TimeUnit.SECONDS));
	}
}
