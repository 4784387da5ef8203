/*
 * Base for tappable page-item views: it walks up the parent chain to the enclosing StyleLayout and
 * unwraps its context to the hosting Activity. Subclasses combine these with actionHandler and
 * actionExtra to act on a tap. isActionDisabled relies on getHostActivity, so a view whose context
 * never reaches an Activity ignores taps.
 */
package com.tormelin.zone.style.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * The view of one page item that acts when tapped. It finds its StyleLayout (the page, which keeps
 * the flags) and its activity; actionHandler takes the taps that have no action of their own, and
 * actionExtra holds the item's extras ("item_position").
 */
public abstract class FormView extends LinearLayout {

	protected NdActionHandler actionHandler;
	protected Bundle actionExtra;

	public FormView(Context context) {
		super(context);
	}

	public FormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The page this view is shown in, or null. */
	public StyleLayout getStyleLayout() {
		ViewParent parent = getParent();
		// Stops at the nearest StyleLayout ancestor, so an inner page wins over outer ones; a
		// detached view gets null.
		while (parent != null) {
			if (parent instanceof StyleLayout) {
				return (StyleLayout) parent;
			}
			parent = parent.getParent();
		}
		return null;
	}

	/** The activity showing this view, or null. */
	public Activity getHostActivity() {
		Context context = getContext();
		// Themed and dialog contexts wrap the Activity, so unwrapping base contexts reaches it; a
		// wrapper chain with no Activity, such as the Application, ends in null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public int getIntExtra(String key, int defaultValue) {
		// Without extras every key gives the default.
		return actionExtra == null ? defaultValue : actionExtra.getInt(key, defaultValue);
	}

	/** Taps do nothing once the activity is gone or finishing. */
	public boolean isActionDisabled() {
		Activity activity = getHostActivity();
		return activity == null || activity.isFinishing();
	}
}
