/*
 * Part of the back-end stand-in (StubServer): the style page and readuserdo actions. 8001 answers
 * the page stubdata/page_<pageid>.json, or stubdata/book_<bookid>.json for a book's detail page,
 * with what was posted since (comments, replies, up-votes) added; pageid user_msg is the messages
 * (posts) of the account with that userid. The user-do actions keep their counts and posts in memory:
 *   30001 comment on a book (POST content=...), 7001 reply to a comment (POST content=..., commentid),
 *   30002 / 30003 up-vote / undo (answers the new count), 30004 revert the signed-in user's own
 *   comment, 30005 outer a known comment, 30006 chapter, 30007 batch, 30010 get content (of a book
 *   and chapter the stand-in holds; answer the item's new label), 30008 flower / 30009 egg (answer
 *   the new count; param 1 = already given: refused), 40006 reward (a book, or a comment with
 *   param = restype) and 40019 monthly ticket, paid with the signed-in user's coins.
 */
package com.tormelin.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class StyleActions {

	private static final int OK = 10000;
	private static final int FAILED = 10001;
	private static final int REWARD_COINS = 60;
	private static final int TICKET_COINS = 20;

	private final StubServer server;
	/** Comments posted on a book, by book id. */
	private final Map<String, List<String[]>> comments = new HashMap<>();
	/** Replies posted to a comment, by comment id. */
	private final Map<String, List<String[]>> replies = new HashMap<>();
	/** Up-vote, flower and egg counts, by "book:id", "comment:id", "flower:id", "egg:id". */
	private final Map<String, Integer> counts = new HashMap<>();
	/** The up-voted items (the stand-in serves one reader). */
	private final Set<String> voted = new HashSet<>();
	/** The ids of the comments shown on a page. */
	private final Set<String> known = new HashSet<>();
	/** What the subscriptions granted: "user:book:chapter". */
	private final Set<String> granted = new HashSet<>();
	private int posts;

	private StyleActions(StubServer server) {
		this.server = server;
	}

	public static void install(StubServer server) {
		StyleActions s = new StyleActions(server);
		server.on(8001, (q, b) -> s.page(q));
		server.on(8002, (q, b) -> s.page(q)); // the tab pages (store, find) by "pageid"
		server.on(30001, (q, b) -> s.post(q, b, "bookid", s.comments, "评论成功", "评论内容不能为空"));
		server.on(7001, (q, b) -> s.post(q, b, "commentid", s.replies, "回复成功", "回复内容不能为空"));
		server.on(30002, (q, b) -> s.vote(q, true));
		server.on(30003, (q, b) -> s.vote(q, false));
		server.on(30004, (q, b) -> s.revert(q));
		server.on(30005, (q, b) -> s.known.contains(q.get("commentid")) ? answer(OK, "评论已转发") : answer(FAILED, "评论不存在"));
		server.on(30006, (q, b) -> s.subscribe(q, "已订阅"));
		server.on(30007, (q, b) -> s.subscribe(q, "已批量订阅"));
		server.on(30010, (q, b) -> s.subscribe(q, "已获取"));
		server.on(30008, (q, b) -> s.gift(q, "flower"));
		server.on(30009, (q, b) -> s.gift(q, "egg"));
		server.on(40006, (q, b) -> server.spend(q, REWARD_COINS, "打赏成功"));
		server.on(40019, (q, b) -> server.spend(q, TICKET_COINS, "投月票成功"));
	}

	private static String answer(int state, String message) {
		return StubServer.json("resultState", state, "errMsg", message);
	}

	private String user(Map<String, String> query) {
		String user = server.userOf(query);
		return user == null ? "书友" : user;
	}

	private synchronized String page(Map<String, String> query) throws Exception {
		if ("user_msg".equals(query.get("pageid"))) {
			return messages(server.userById(query.get("userid")));
		}
		String bookId = query.get("bookid");
		String name = query.get("pageid") != null ? "page_" + query.get("pageid") + ".json"
				: bookId != null ? "book_" + bookId + ".json" : null;
		String text = name == null ? null : server.data(name);
		if (text == null) {
			return answer(FAILED, "页面不存在");
		}
		JSONObject page = new JSONObject(text);
		JSONArray forms = page.optJSONArray("formList");
		if (forms != null) {
			JSONArray commentItems = null;
			for (int f = 0; f < forms.length(); f++) {
				JSONArray items = forms.getJSONObject(f).optJSONArray("dataItemList");
				if (items == null) {
					continue;
				}
				JSONArray withReplies = new JSONArray();
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					withReplies.put(item);
					if (item.optInt("style") == 9) {
						known.add(item.optString("commentID"));
						if (commentItems == null) {
							commentItems = withReplies;
						}
						List<String[]> posted = replies.get(item.optString("commentID"));
						for (int r = 0; posted != null && r < posted.size(); r++) {
							withReplies.put(comment(posted.get(r)));
						}
					}
				}
				forms.getJSONObject(f).put("dataItemList", withReplies);
			}
			List<String[]> posted = bookId == null ? null : comments.get(bookId);
			if (posted != null && commentItems == null) {
				commentItems = new JSONArray();
				forms.put(new JSONObject().put("caption", "书友评论").put("dataItemList", commentItems));
			}
			for (int c = 0; posted != null && c < posted.size(); c++) {
				commentItems.put(comment(posted.get(c)));
			}
		}
		if (bookId != null) {
			List<String[]> posted = comments.get(bookId);
			page.put("commentCount", page.optInt("commentCount") + (posted == null ? 0 : posted.size()));
			String key = "book:" + bookId;
			page.put("upVoteCount", counts.containsKey(key) ? counts.get(key) : page.optInt("upVoteCount"));
			page.put("hasUpVote", voted.contains(key));
			if (voted.contains(key) && page.has("upVoteUrl")) {
				page.put("upVoteUrl", page.getString("upVoteUrl").replace("actionid=30002", "actionid=30003"));
			}
		}
		return page.put("resultState", OK).put("errMsg", "").toString();
	}

	/** A posted comment or reply ({user, content, id}) as a page item; its id becomes known. */
	private JSONObject comment(String[] posted) throws Exception {
		known.add(posted[2]);
		return new JSONObject().put("style", 9).put("commentID", posted[2]).put("userName", posted[0]).put("content",
				posted[1]);
	}

	/** The page of a user's ({account, nickName}) messages: what the account posted. */
	private String messages(String[] user) throws Exception {
		if (user == null) {
			return answer(FAILED, "用户不存在");
		}
		JSONArray items = new JSONArray();
		for (Map<String, List<String[]>> store : List.of(comments, replies)) {
			for (List<String[]> list : store.values()) {
				for (String[] posted : list) {
					if (posted[0].equals(user[0])) {
						items.put(comment(posted));
					}
				}
			}
		}
		return new JSONObject().put("caption", user[1] + "的消息").put("formList", new JSONArray().put(
				new JSONObject().put("caption", "消息").put("dataItemList", items))).put("resultState", OK).put("errMsg", "").toString();
	}

	/** Removes the signed-in user's own comment or reply; anyone else's is refused. */
	private synchronized String revert(Map<String, String> query) {
		String user = server.userOf(query);
		for (Map<String, List<String[]>> store : List.of(comments, replies)) {
			for (List<String[]> list : store.values()) {
				for (String[] posted : list) {
					if (posted[2].equals(query.get("commentid")) && posted[0].equals(user)) {
						list.remove(posted);
						return answer(OK, "评论已撤回");
					}
				}
			}
		}
		return answer(FAILED, "只能撤回自己的评论");
	}

	/** A subscription to a book, or to one of its chapters (chapterid), that the stand-in holds. */
	private synchronized String subscribe(Map<String, String> query, String done) {
		String book = query.get("bookid") == null ? null : server.data("book_" + query.get("bookid") + ".json");
		String chapter = query.get("chapterid");
		if (book == null || chapter != null
				&& !book.matches("(?s).*\"chapterID\":\\s*\"" + Pattern.quote(chapter) + "\".*")) {
			return answer(FAILED, "书籍或章节不存在");
		}
		granted.add(user(query) + ":" + query.get("bookid") + ":" + chapter);
		return answer(OK, done);
	}

	/** A comment or a reply: the body's content, kept under the query's key parameter. */
	private synchronized String post(Map<String, String> query, byte[] body, String keyName,
			Map<String, List<String[]>> store, String done, String empty) throws Exception {
		String key = query.get(keyName);
		String content = form(body).get("content");
		if (key == null || content == null || content.trim().isEmpty()) {
			return answer(FAILED, empty);
		}
		store.computeIfAbsent(key, k -> new ArrayList<>()).add(new String[] { user(query), content, key + "-" + ++posts });
		return answer(OK, done);
	}

	/** Up-vote (or undo) of a comment (commentid) or a book (bookid): answers the new count. */
	private synchronized String vote(Map<String, String> query, boolean up) throws Exception {
		String key = query.get("commentid") != null ? "comment:" + query.get("commentid")
				: query.get("bookid") != null ? "book:" + query.get("bookid") : null;
		if (key == null) {
			return answer(FAILED, "没有可赞的内容");
		}
		int count;
		if (counts.containsKey(key)) {
			count = counts.get(key);
		} else {
			String book = key.startsWith("book:") ? server.data("book_" + query.get("bookid") + ".json") : null;
			count = book == null ? 0 : new JSONObject(book).optInt("upVoteCount");
		}
		if (up && voted.add(key)) {
			count++;
		} else if (!up && voted.remove(key)) {
			count = Math.max(0, count - 1);
		}
		counts.put(key, count);
		return StubServer.json("resultState", OK, "errMsg", "", "count", count);
	}

	/** A flower or an egg for a comment; param 1 (already given) is refused. */
	private synchronized String gift(Map<String, String> query, String kind) {
		if ("1".equals(query.get("param"))) {
			return answer(FAILED, "今天已经送过了");
		}
		String key = kind + ":" + query.get("commentid");
		int count = (counts.containsKey(key) ? counts.get(key) : 0) + 1;
		counts.put(key, count);
		return StubServer.json("resultState", OK, "errMsg", "", "count", count);
	}

	private static Map<String, String> form(byte[] body) throws Exception {
		Map<String, String> result = new HashMap<>();
		if (body == null) {
			return result;
		}
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return result;
	}
}
