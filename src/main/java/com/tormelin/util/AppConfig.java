/*
 * An identity converter: convert returns its argument unchanged, including null.
 */
package com.tormelin.util;

/**
 * The app's text converter for names shown to and stored by the user (font and file names).
 * Names are kept as they are: the app shows them in the script they are written in.
 */
public class AppConfig {

	public String convert(String text) {
		return text;
	}
}
