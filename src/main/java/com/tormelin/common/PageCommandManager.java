/*
 * Stores one Bundle per item id, keyed as a string, until the page showing that item takes it with
 * remove; access is synchronized, so any thread may put or take.
 */
package com.tormelin.common;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Commands for a page item (a comment, a chapter) by the item's id, kept until the page that shows
 * the item takes them.
 */
public class PageCommandManager {

	private static final PageCommandManager INSTANCE = new PageCommandManager();

	private final HashMap<String, Bundle> commands = new HashMap<>();

	public static PageCommandManager getInstance() {
		return INSTANCE;
	}

	public synchronized void put(String id, Bundle command) {
		if (id != null) {
			// A null id is ignored, and a second put for the same id replaces the first command.
			commands.put(id, command);
		}
	}

	/** Takes the command for id away; null when there is none. */
	public synchronized Bundle remove(String id) {
		// Taking is one-time: a second remove for the same id returns null.
		return id == null ? null : commands.remove(id);
	}
}
