/*
 * Splits ndaction hrefs into action, url and type, and maps readuserdo types to UserDoType.
 * Entity.parse does the text work; getUserDoType calls it and then looks the type number up among
 * the enum codes. Style7FormView, the result listeners and RechargeAction all branch on an item's
 * kind through this same parse.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;

/**
 * Reads ndaction hrefs: "ndaction:&lt;action&gt;(&lt;url&gt;[,&lt;type&gt;])", e.g.
 * "ndaction:readuserdo(http://host/?actionid=30002&amp;commentid=1,3)". The type number of a
 * readuserdo href names what a tap on the item does (UserDoType).
 */
public final class ActionParser {

	/** What a tap on a readuserdo item does; the number is the href's type argument. */
	public enum UserDoType {
		NONE(0), COMMEND(1), SNOOTY(2), OUTER_UP(3), REVERT_COMMENT(4), OUTER_COMMENT(5), CHAPTER(6),
		BATCH(7), FLOWER(8), EGG(9), REWARD_COMMENT(10), GET_CM_CONTENT(11);

		public final int code;

		UserDoType(int code) {
			this.code = code;
		}
	}

	private ActionParser() {
	}

	/** The user-do type of a "ndaction:readuserdo(url,type)" href; NONE for any other href. */
	public static UserDoType getUserDoType(String href) {
		Entity entity = Entity.parse(href);
		if (entity == null || !"readuserdo".equals(entity.getAction())) {
			return UserDoType.NONE;
		}
		// A linear search of the twelve codes; a missing type (-1) or a number with no constant,
		// such as 12, gives NONE.
		for (UserDoType type : UserDoType.values()) {
			if (type.code == entity.getType()) {
				return type;
			}
		}
		return UserDoType.NONE;
	}

	/** One parsed ndaction href. */
	public static final class Entity {
		private final String action;
		private final String url;
		private final int type;

		private Entity(String action, String url, int type) {
			this.action = action;
			this.url = url;
			this.type = type;
		}

		/** Parses "ndaction:action(url,type)"; null when href is no ndaction. */
		public static Entity parse(String href) {
			if (TextUtils.isEmpty(href)) {
				return null;
			}
			// The prefix is matched without regard to case, so "NDACTION:ReadUserDo(...)" is read
			// too, and the action is lower-cased so callers can compare it with equals.
			String text = href.trim();
			if (!text.regionMatches(true, 0, "ndaction:", 0, 9)) {
				return null;
			}
			text = text.substring(9);
			int open = text.indexOf('(');
			int close = text.lastIndexOf(')');
			// With no '(' the whole rest is the action, the url is null and the type is -1;
			// "ndaction:close" gives action "close".
			if (open < 0) {
				return new Entity(text.trim().toLowerCase(), null, -1);
			}
			String action = text.substring(0, open).trim().toLowerCase();
			// The last ')' ends the arguments, so a URL that holds parentheses stays whole; with
			// no ')' after the '(', everything after the '(' is taken.
			String args = close > open ? text.substring(open + 1, close) : text.substring(open + 1);
			String url = args.trim();
			int type = -1;
			int comma = args.lastIndexOf(',');
			if (comma >= 0 && args.substring(comma + 1).trim().matches("-?\\d+")) {
				url = args.substring(0, comma).trim();
				type = Integer.parseInt(args.substring(comma + 1).trim());
			}
			return new Entity(action, url, type);
		}

		/** The action name, lower case: readuserdo, readusermessage, readbyte... */
		public String getAction() {
			return action;
		}

		/** The URL inside the parentheses. */
		public String getUrl() {
			return url;
		}

		/** The number after the URL, or -1. */
		public int getType() {
			return type;
		}
	}
}
