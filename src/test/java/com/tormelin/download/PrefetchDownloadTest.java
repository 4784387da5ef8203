/*
 * Checks LoginTask.prefetchUrl: a reachable URL is downloaded at once, outside sync mode, and
 * recorded in the cache under its bookid query value. An empty URL or a missing file adds no
 * download record.
 */
package com.tormelin.download;

import com.tormelin.AppTestCase;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.zone.sessionmanage.task.LoginTask;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PrefetchDownloadTest extends AppTestCase {

	@Test
	public void prefetchDownloadsAtOnceAndRecordsOnlyWhatArrived() {
		CacheCleaner cache = CacheCleaner.getInstance();
		// kept under the URL's book id
		LoginTask.prefetchUrl(server.baseUrl() + "files/cover.png?bookid=9001");
		assertFalse(DownloadSettings.isSyncMode());
		DownloadData item = cache.get("9001");
		assertTrue(new File(item.getPath()).length() > 0);

		// Counts the records first, so the two failing prefetches can be shown to add none.
		int before = cache.getDownloadList().size();
		LoginTask.prefetchUrl("");
		String missing = server.baseUrl() + "files/none.png";
		LoginTask.prefetchUrl(missing);
		assertNull(cache.get(missing));
		assertEquals(before, cache.getDownloadList().size());
	}
}
