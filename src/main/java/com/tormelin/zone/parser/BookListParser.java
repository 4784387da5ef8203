/*
 * Reads a booklist XML document with the platform DOM parser into an array of BookItem, one per
 * book element found at any depth under the root, built from its id, name and author. The string
 * constructor and the UTF-16 file constructor both lead into the private reader constructor, which
 * closes the reader once parsing ends. The total, pagecount and extra attributes go into static
 * fields shared by all instances, so the getters describe the list parsed last, and a parse that
 * fails before those lines leaves the earlier values.
 */
package com.tormelin.zone.parser;

import com.tormelin.bookread.book.BookItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses a book list:
 * {@code <booklist total="" pagecount="" extra=""><book id="" name="" author=""/>...</booklist>}.
 * The list's total, page count and extra are kept statically for the last list parsed.
 */
public class BookListParser {

	private static int total;
	private static int pageCount;
	private static int extra;

	private final BookItem[] books;

	/** Throws when content is no book list. */
	public BookListParser(String content) throws Exception {
		this(new StringReader(content));
	}

	/** Reads a book list cached as UTF-16; throws when the file is no book list. */
	public BookListParser(File file) throws Exception {
		this(new InputStreamReader(new FileInputStream(file), "UTF-16"));
	}

	private BookListParser(Reader reader) throws Exception {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader));
		} finally {
			// The reader closes even when parse throws, so a bad file is not left open.
			reader.close();
		}
		Element root = document.getDocumentElement();
		// A document whose root is not booklist throws IllegalArgumentException before any book or
		// count is read.
		if (!"booklist".equals(root.getTagName())) {
			throw new IllegalArgumentException("not a book list: " + root.getTagName());
		}
		NodeList nodes = root.getElementsByTagName("book");
		books = new BookItem[nodes.getLength()];
		for (int i = 0; i < books.length; i++) {
			Element book = (Element) nodes.item(i);
			books[i] = new BookItem(book.getAttribute("id"), book.getAttribute("name"), book.getAttribute("author"));
		}
		// A missing or non-numeric count makes parseInt throw after the books are built, so the
		// constructor fails even when the books were read; the counts are set in order, so a
		// failure on pagecount has already changed total.
		total = Integer.parseInt(root.getAttribute("total"));
		pageCount = Integer.parseInt(root.getAttribute("pagecount"));
		extra = Integer.parseInt(root.getAttribute("extra"));
	}

	public static int getTotal() {
		return total;
	}

	public static int getPageCount() {
		return pageCount;
	}

	public static int getExtra() {
		return extra;
	}

	public BookItem[] getBooks() {
		return books;
	}
}
