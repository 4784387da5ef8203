package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the umeng share SDK (not rebuilt; see README): which platforms are signed in. Sign-in
 * is not rebuilt: nobody is signed in unless a test's own call to grantForTest lets the next
 * doOauthVerify for that platform succeed.
 */
public class OauthHelper {
	private static final Set<SHARE_MEDIA> granted = EnumSet.noneOf(SHARE_MEDIA.class);
	private static final Set<SHARE_MEDIA> authenticated = EnumSet.noneOf(SHARE_MEDIA.class);

	public static synchronized boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return authenticated.contains(platform);
	}

	/** For tests only: the user would accept the sign-in to this platform. */
	public static synchronized void grantForTest(SHARE_MEDIA platform) {
		granted.add(platform);
	}

	/** For tests only: forgets every grant and sign-in. */
	public static synchronized void resetForTest() {
		granted.clear();
		authenticated.clear();
	}

	/** Signs the platform in if a test granted it; answers whether it did. */
	public static synchronized boolean authorize(SHARE_MEDIA platform) {
		if (granted.contains(platform)) {
			authenticated.add(platform);
		}
		return authenticated.contains(platform);
	}
}
