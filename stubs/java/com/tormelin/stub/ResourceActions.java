/*
 * Part of the back-end stand-in (StubServer): the resource actions. 9012 answers pages of the font
 * list kept in stubdata/fonts.json; 9013 answers pages of the book list kept in
 * stubdata/booklist.xml. Images, fonts and book texts are static files of stubdata/files/.
 */
package com.tormelin.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceActions {

	private static final int OK = 10000;
	private static final Pattern BOOK = Pattern.compile("<book\\b[^>]*/>");
	private static final Pattern EXTRA = Pattern.compile("<booklist\\b[^>]*\\bextra=\"(\\d+)\"");

	public static void install(StubServer server) {
		server.on(9012, (q, b) -> fontPage(server, q));
		server.on(9013, (q, b) -> bookPage(server, q));
	}

	/** Page pi (from 1) of ps fonts, with the page count and the base URL of paid downloads. */
	private static String fontPage(StubServer server, Map<String, String> query) throws Exception {
		JSONObject fonts = new JSONObject(server.data("fonts.json"));
		JSONArray all = fonts.getJSONArray("items");
		int[] page = page(query, all.length());
		JSONArray items = new JSONArray();
		for (int i = page[2]; i < page[3]; i++) {
			items.put(all.get(i));
		}
		return new JSONObject().put("resultState", OK).put("errMsg", "").put("pageIndex", page[0])
				.put("pageNum", page[1]).put("vipBaseUrl", fonts.getString("vipBaseUrl")).put("items", items)
				.toString();
	}

	/** Page pi (from 1) of ps books as a book list with total, page count and extra. */
	private static String bookPage(StubServer server, Map<String, String> query) {
		String list = server.data("booklist.xml");
		List<String> books = new ArrayList<String>();
		Matcher m = BOOK.matcher(list);
		while (m.find()) {
			books.add(m.group());
		}
		Matcher extra = EXTRA.matcher(list);
		int[] page = page(query, books.size());
		StringBuilder sb = new StringBuilder();
		sb.append("<booklist total=\"").append(books.size()).append("\" pagecount=\"").append(page[1])
				.append("\" extra=\"").append(extra.find() ? extra.group(1) : "0").append("\">\n");
		for (String book : books.subList(page[2], page[3])) {
			sb.append(book).append('\n');
		}
		return sb.append("</booklist>\n").toString();
	}

	/** { page index, page count, first item, end item } for the query's pi and ps (defaults 1 and 10). */
	private static int[] page(Map<String, String> query, int total) {
		int index = Math.max(1, parse(query.get("pi"), 1));
		int size = Math.max(1, parse(query.get("ps"), 10));
		int count = Math.max(1, (total + size - 1) / size);
		int from = Math.min(total, (index - 1) * size);
		return new int[] { index, count, from, Math.min(total, from + size) };
	}

	private static int parse(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
