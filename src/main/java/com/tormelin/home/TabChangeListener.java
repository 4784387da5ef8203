/*
 * Reacts to a home tab change: it records the index being prepared, marks tabs 0–2 as selected on
 * home, and opens each tab's content. Index 3 leaves the selection as it is and instead shows a
 * PopupAd, queuing MSG_CLOSE_POPUP to arrive 3000 ms later. Every change ends by reapplying the
 * window style.
 */
package com.tormelin.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.tormelin.BaseActivity;
import com.tormelin.StatisticsAgent;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.common.PopupAd;
import com.tormelin.common.WindowUtils;
import com.tormelin.common.view.TabGroup;
import com.tormelin.finder.FindActivity;
import com.tormelin.skin.SkinManager;
import com.tormelin.util.AppUtils;

/**
 * Changdu 标签切换监听器
 */
class TabChangeListener extends TabGroup.OnTabChangeListener
{
	final Changdu home;

	TabChangeListener(Changdu home){
		this.home = home;
	}

	@Override
	public void onPrepare(int index) {
		// Called before onTabChanged, so home knows the target index early.
		home.preparedTabIndex = index;
	}

	@Override
	@SuppressLint("NewApi")
	public void onTabChanged(TabGroup group, int index) {
		AppUtils.hideSoftInput(home);
		// Index 3 only opens a popup, so the highlighted tab stays where it was.
		if (index != 3) {
			home.selectTab(index);
		}
		switch (index) {
		case 0:
			home.startTabActivity(BookShelfActivity.class, null,
					Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			resetSoftInputMode();
			break;
		
		case 1:
			home.openBookStore();
			break;
	
		case 2:
			// The red dot and its saved flag are cleared together. Any failure is only logged, so
			// the tab still opens.
			try {
				home.tabGroup.setTabRedPoint(2, false,SkinManager.getInstance().getDrawable("tab_find_selector"));
				home.preferences.edit().putBoolean("find_tab_red", false).commit();
			} catch (Exception e) {
				e.printStackTrace();	
			}
			StatisticsAgent.onEvent(home, "70001", "Changdu_标签_发现");
			home.startTabActivity(FindActivity.class, null,
					Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		case 3:
			StatisticsAgent.onEvent(home, "10013", "书架_按钮_上次");
			Activity activity = home.getCurrentActivity();
			// The popup is attached to the current activity when it is a BaseActivity, and to home
			// otherwise, including when there is no current activity.
			if (activity != null && activity instanceof BaseActivity) {
				new PopupAd(activity, null).show();
			} else {
				new PopupAd(home, null).show();
			}

			// With no handler, nothing closes the popup on a timer.
			if (home.handler != null) {
				home.handler.sendMessageDelayed(home.handler.obtainMessage(Changdu.MSG_CLOSE_POPUP, 1, 1),
						3000);
			}
			resetSoftInputMode();
			break;
		}
		WindowUtils.applyWindowStyle(home.getWindow());
	}

	private void resetSoftInputMode() {
		// Keeps the keyboard hidden and pans the window instead of resizing it.
		home.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
}
