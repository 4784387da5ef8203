package com.tormelin.home.booklist;

import android.app.Activity;

import com.tormelin.bookread.book.BookItem;
import com.tormelin.changdulib.util.file.PathUtils;
import com.tormelin.util.AppUtils;
import com.tormelin.util.net.ResourceFetcher;
import com.tormelin.zone.parser.BookListParser;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/*************************************************************
 * 获取图书列表信息的网络数据加载类
 * 
 **************************************************************/
public class BookListLoader
{
	static int defaultPageSize = 20; // 初始化页面大小

	public static final int MODE_ONLINE = 1;
	private static final int MAX_FETCHES = 3;
	private Activity activity; // Activity对象
	private String content = null;
	private int total = 0; // 共有多少个条目
	private int pageCount = 1; // 共有多少页
	private int extra = 0; // 额外信息
	private BookListParser parser = null; // 书列表解析类
	private String name = null; // 名字

	public BookListLoader(Activity activity) {
		this.activity = activity;
	}

	public boolean hasContent() {
		return content != null;
	}

	public BookItem[] loadBookList(String listUrl, String saveFileNamePrefix,
			int pageIndex, int pageSize, int position) {
		BookItem[] retValue = null;

		// Parameters are appended with "&", so listUrl must already contain a query. For example
		// "...?a=1", page 2, size 20 gives "...?a=1&pi=2&ps=20".
		String url = listUrl + "&pi=" + pageIndex
				+ "&ps=" + pageSize;

		url = AppUtils.buildUrl(url);
		String tempDirectory = PathUtils.findPath("/temp/");
		if (tempDirectory == null) {
			tempDirectory = PathUtils.getRootPath() + "/temp/";
		}

		File localDir = new File(tempDirectory);
		if (!localDir.exists()) {
			localDir.mkdir();
		}
		// Cache key is prefix-page-position, e.g. "list-2-0.xml". Page size is not part of it, so
		// a cached page is reused whatever size is requested.
		File file = new File(tempDirectory + saveFileNamePrefix + "-"
				+ pageIndex + "-" + position + ".xml");
		// An existing cache file is always used without a network fetch; nothing here expires it.
		if (!file.exists()) {
			// 获取数据
			String retValueStr = "";
			byte buffer[] = new byte[10240];
			// A parse failure triggers a fresh fetch, at most MAX_FETCHES fetches in all. The loop
			// also ends when parsing succeeds or fetch returns null.
			for (int fetches = 0; fetches < MAX_FETCHES; fetches++) {
				InputStream inputStream = ResourceFetcher
						.fetch(this.activity, url);
				if (inputStream == null)
					return null;

				retValueStr = "";
				// The bytes are decoded once they are all read, so no character is split.
				ByteArrayOutputStream received = new ByteArrayOutputStream();
				int rcvLen = 0;
				while (true) {
					try {
						rcvLen = inputStream.read(buffer);
					} catch (IOException e) {
						// The answer is cut short: what came is no book list, so it is fetched again.
						e.printStackTrace();
						rcvLen = -1;
					}
					if (rcvLen == -1) {
						break;
					}
					received.write(buffer, 0, rcvLen);
				}
				try {
					retValueStr = new String(received.toByteArray(), "UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 数据解析处理
				this.parser = null;
				try {
					this.parser = new BookListParser(retValueStr);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				retValue = this.parser.getBooks();
				this.total = BookListParser.getTotal();
				this.pageCount = BookListParser.getPageCount();
				this.extra = BookListParser.getExtra();
				break;
			}

			// With no book list, nothing is cached, so the next call fetches again.
			if (retValue == null)
				return null;

			// 成功获取到数据，存入本地文件
			// Written as UTF-16 and read back through BookListParser(file) on later calls. A failed
			// write closes the file and deletes what was written of it.
			try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), "UTF16"))) {
				bufferedWriter.write(retValueStr);
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
		} else {
			// 文件已经存在，直接从本地文件里面获取再解析
			this.parser = null;
			try {
				this.parser = new BookListParser(file);
				retValue = this.parser.getBooks();
			} catch (Exception e) {
				// An unreadable cache file is deleted so the next call falls back to the network.
				file.delete();
				return null;
			}

			this.total = BookListParser.getTotal();
			this.pageCount = BookListParser.getPageCount();
			this.extra = BookListParser.getExtra();
		}
		return retValue;
	}

	public int getTotal() {
		return this.total;
	}

	public int getPageCount() {
		return this.pageCount;
	}

	public int getExtra() {
		return this.extra;
	}

	public String getName() {
		return this.name;
	}
}
