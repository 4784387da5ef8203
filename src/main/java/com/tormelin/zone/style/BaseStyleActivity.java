/*
 * Base for screens that show a style page. The page is reached through getStyleLayout, and network
 * changes reach it after BaseActivity has handled them.
 */
package com.tormelin.zone.style;

import com.tormelin.BaseActivity;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.style.view.StyleLayout;

/**
 * A screen that shows a style page (StyleActivity, SidebarActivity): its page hears of the
 * network coming and going, so a page that failed loads again.
 */
public abstract class BaseStyleActivity extends BaseActivity {

	/** The page shown, or null before it is made. */
	public abstract StyleLayout getStyleLayout();

	/** Takes the hrefs the screen runs before RechargeAction does; none by default. */
	public NdActionHandler getNdActionHandler() {
		return null;
	}

	@Override
	public void onNetworkConnected(boolean isAutoConnected, boolean isDynamicNetwork) {
		// The base class hears the change first; the page is told only if it exists, so a change
		// that comes before the page is made is skipped.
		super.onNetworkConnected(isAutoConnected, isDynamicNetwork);
		StyleLayout layout = getStyleLayout();
		if (layout != null) {
			layout.onNetworkConnected(isAutoConnected, isDynamicNetwork);
		}
	}

	@Override
	public void onNetworkDisconnected() {
		super.onNetworkDisconnected();
		StyleLayout layout = getStyleLayout();
		if (layout != null) {
			layout.onNetworkDisconnected();
		}
	}
}
