package com.tormelin;

/**
 * App-wide constant texts.
 */
public class Constants {

	/** The id parameter of a page URL with no value after it. */
	public static final String ID_SUFFIX = "&id=";
}
