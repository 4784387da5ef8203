package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): the status a post reports.
 */
public class StatusCode {
	public static final int ST_CODE_SUCCESSED = 200;
	public static final int ST_CODE_ERROR = 40000;
}
