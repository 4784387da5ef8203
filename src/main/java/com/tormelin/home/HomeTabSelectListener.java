/*
 * Handles a tap on a home tab, looking at the activity currently shown in the home container to
 * choose between refreshing it and starting another one. Index 1 is steered by the home's
 * jumpToBookShop flag and bookShopUrl; this listener reads both and clears the flag. Indexes 0 and
 * 2 refresh their own activity when it is already on top, or else bring it forward. Any other
 * index does nothing.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.common.view.TabGroup;
import com.tormelin.finder.FindActivity;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.search.SearchActivity;
import com.tormelin.zone.style.StyleActivity;

/**
 * TabGroup 点击监听器<br/>
 * 
 * 对于Tab的点击事件的处理规则： <br/>
 * 分2种情况：<br/>
 * 1)如果点击的是当前选中的Tab项，则执行刷新策略。<br/>
 * 2)如果没有当前选中的Tab项，则简单切换Tab。<br/>
 * 
 *
 */
class HomeTabSelectListener implements TabGroup.OnTabClickListener
{
	final Changdu home;

	HomeTabSelectListener (Changdu home) {
		this.home = home;
	}

	@Override
	public void onTabClick(TabGroup group, int selectedIndex) {
		if (selectedIndex == 1) {
			AppUtils.hideSoftInput(home);
			Activity activity = home.getCurrentActivity();
			// The flag works once: clearing it here sends the next tap on this tab down the
			// back/refresh branch below.
			if (home.jumpToBookShop) {
				home.jumpToBookShop = false;
				// The value "BOOK_SHOP" means a return to the store itself. Any other value, empty
				// or null included, is opened as a URL in StyleActivity.
				if (!TextUtils.isEmpty(home.bookShopUrl)
						&& home.bookShopUrl.equals("BOOK_SHOP")) {
					// A search page on top is finished first, so the checks below see the page
					// underneath it.
					if (activity instanceof SearchActivity) {
						AbstractActivityGroup.ActivityStack.finishActivity(activity);
						activity = home.getCurrentActivity();
					}
					if (activity instanceof StyleActivity) {
						// The store is brought forward, and then the StyleActivity it replaces is
						// dropped from the activity stack.
						home.startTabActivity(BookStoreActivity.class, null,
								Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						AbstractActivityGroup.ActivityStack.removeActivity(activity);
					} else if (activity instanceof BookStoreActivity) {
						((BookStoreActivity) activity).refresh();
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("code_visit_url", home.bookShopUrl);
					bundle.putBoolean("from_book_shop", true);
					home.startTabActivity(StyleActivity.class, bundle,
							Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				}
			} else {
				// With no pending jump, a tap steps back one page inside the tab, and the store is
				// refreshed only when there is nothing to go back to.
				if (home.canGoBack()) {
					home.goBack();
				} else {
					if (activity instanceof BookStoreActivity) {
						((BookStoreActivity) activity).refresh();
					}
				}
			}
		} else if (selectedIndex == 0) {
			Activity activity = home.getCurrentActivity();
			if (activity != null && activity instanceof BookShelfActivity) {
				((BookShelfActivity) activity).refresh();
			} else {
				home.startTabActivity(BookShelfActivity.class, null,
						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		} else if (selectedIndex == 2) {
			Activity activity = home.getCurrentActivity();
			if (activity != null && activity instanceof FindActivity) {
				((FindActivity) activity).refresh();
			} else {
				home.startTabActivity(FindActivity.class, null,
						Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		}
	}

}
