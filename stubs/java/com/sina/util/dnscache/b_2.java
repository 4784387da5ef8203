/*
 * Stand-in for the Sina DNS cache library's start call (not available here): a(context) starts
 * nothing; host names resolve through the system resolver.
 */
package com.sina.util.dnscache;

import android.content.Context;

public class b_2 {

	public static void a(Context context) {
	}
}
