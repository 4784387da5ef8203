/*
 * Stand-in for the Umeng push SDK's message (not available here): a pushed message with a title,
 * a text and the URL of the page it names (may be empty).
 */
package com.umeng.message.entity;

public class UMessage {

	public String title;
	public String text;
	public String url;

	public UMessage(String title, String text, String url) {
		this.title = title;
		this.text = text;
		this.url = url;
	}
}
