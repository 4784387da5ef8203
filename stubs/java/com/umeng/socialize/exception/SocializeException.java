package com.umeng.socialize.exception;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): a failed sign-in or post.
 */
public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}
