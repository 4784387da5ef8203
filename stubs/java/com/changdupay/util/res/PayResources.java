/*
 * Stand-in for the billing SDK's resource names (com.changdupay, not available here): the names
 * the app gives its goods and its coin.
 */
package com.changdupay.util.res;

public class PayResources {
	public static String merchandiseName;
	public static String coinName;
}
