package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab buttons (its child views, in order). A tap on another tab reports the change; a
 * tap on the tab already selected reports a click. The owner marks the selected tab with
 * setSelectedTab.
 */
public class TabGroup extends LinearLayout {

	/** Told that a tab is about to be handled, then that another tab was chosen. */
	public static abstract class OnTabChangeListener {
		public abstract void onPrepare(int index);

		public abstract void onTabChanged(TabGroup group, int index);
	}

	/** Told of a tap on the tab already selected. */
	public interface OnTabClickListener {
		void onTabClick(TabGroup group, int index);
	}

	private OnTabChangeListener changeListener;
	private OnTabClickListener clickListener;
	private int selectedIndex = -1;

	public TabGroup(Context context) {
		super(context);
	}

	public TabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			final int index = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabTapped(index);
				}
			});
		}
	}

	final void onTabTapped(int index) {
		if (changeListener != null) {
			changeListener.onPrepare(index);
		}
		if (index == selectedIndex) {
			if (clickListener != null) {
				clickListener.onTabClick(this, index);
			}
		} else if (changeListener != null) {
			changeListener.onTabChanged(this, index);
		}
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		changeListener = listener;
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		clickListener = listener;
	}

	/** Marks the tab at index as the selected one (and no other). */
	public void setSelectedTab(int index) {
		selectedIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public int getSelectedTab() {
		return selectedIndex;
	}

	/**
	 * Gives the tab at index its icon, with or without a red point beside it.
	 */
	public void setTabRedPoint(int index, boolean show, Drawable icon) {
		View child = getChildAt(index);
		if (!(child instanceof TextView)) {
			return;
		}
		TextView tab = (TextView) child;
		Drawable point = null;
		if (show) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(Color.RED);
			int size = (int) (8 * getResources().getDisplayMetrics().density);
			dot.setSize(size, size);
			point = dot;
		}
		Drawable top = icon != null ? icon : tab.getCompoundDrawables()[1];
		tab.setCompoundDrawablesWithIntrinsicBounds(null, top, point, null);
	}
}
