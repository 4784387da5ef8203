/*
 * Hands share results to SocializeSnsListener's handling, built with the detail screen.
 */
package com.tormelin.bookread.text;

import com.tormelin.zone.style.SocializeSnsListener;

/**
 * Told how a share of a book from its detail page ended: shows the outcome in a toast.
 */
class ShareCallback extends SocializeSnsListener {
	ShareCallback(SidebarActivity activity) {
		super(activity);
	}
}
