/*
 * A holder of a listed book's id, name and author, set only by the constructor and read through
 * getters.
 */
package com.tormelin.bookread.book;

/**
 * A book of a book list: its id, name and author.
 */
public class BookItem {

	private String id;
	private String name;
	private String author;

	public BookItem(String id, String name, String author) {
		this.id = id;
		this.name = name;
		this.author = author;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}
}
