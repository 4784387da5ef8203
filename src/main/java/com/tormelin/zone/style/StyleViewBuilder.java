/*
 * Turns a page's sections into Android views: build walks each form's items, and buildItem makes
 * one view per item type, skipping types it does not handle. Settings shared by all builders
 * (default request, compact mode and tag) live in static fields that init sets, so init should run
 * before building. Each builder records the views it gave listeners, so that release can detach
 * them when called.
 */
package com.tormelin.zone.style;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.common.data.DataRequest;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.listener.UserNameClickListener;
import com.tormelin.zone.adapter.creator.widget.Style7FormView;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.style.view.SuperStyleView;

import java.util.ArrayList;

/**
 * Makes the views of a page's sections: Style7 items as Style7FormView (their taps run the item's
 * action), Style9 comments, Style10 users (the name opens the user's messages), Style17 chapters
 * (a tap goes to the activity), each Style10 image beside its name. Style19 items are not shown:
 * the page hands them to its activity.
 */
public class StyleViewBuilder {

	/**
	 * Static and shared: until init runs these are null, false and null, so captions show and no
	 * tag is set.
	 */
	private static DataRequest defaultRequest;
	private static boolean compact;
	private static Object viewTag;

	private final ArrayList<View> builtViews = new ArrayList<>();

	/**
	 * Sets up all builders: request is what a page without its own data request asks the server
	 * with; compact leaves out the section captions; tag goes onto every section view.
	 */
	public static void init(DataRequest request, boolean compactSections, Object tag) {
		defaultRequest = request;
		compact = compactSections;
		viewTag = tag;
	}

	public static DataRequest getDefaultRequest() {
		return defaultRequest;
	}

	/** The href trimmed, with its "ndaction:" scheme in lower case; "" for null. */
	public static String processUrl(String url) {
		if (url == null) {
			return "";
		}
		String result = url.trim();
		// Case-insensitive check of the first nine characters, the length of "ndaction:".
		if (result.regionMatches(true, 0, "ndaction:", 0, 9)) {
			result = "ndaction:" + result.substring(9);
		}
		return result;
	}

	/**
	 * The view of one section; extras are its items' extras ("item_position"); pullover, when
	 * given, shows the items' images.
	 */
	public View build(Context context, StyleHelper.FormGroup group, Bundle extras, NdActionHandler handler,
			final SuperStyleView.StyleViewClickListener clickListener, IDrawablePullover pullover) {
		// Compact mode gives the section view no caption, but the empty-section test below still
		// uses the group's caption.
		SuperStyleView section = new SuperStyleView(context, compact ? null : group.getCaption());
		// Every section gets the same tag object.
		if (viewTag != null) {
			section.setTag(viewTag);
		}
		int count = 0;
		for (int f = 0; f < group.size(); f++) {
			ProtocolData.PortalForm form = group.getForm(f);
			// A form without items adds nothing, but it does not end the section.
			if (form.dataItemList == null) {
				continue;
			}
			for (ProtocolData.PortalItem_BaseStyle item : form.dataItemList) {
				View view = buildItem(context, item, extras, handler, clickListener, pullover);
				if (view != null) {
					section.addItemView(view);
					// Recorded so release can detach its listener later.
					builtViews.add(view);
					count++;
				}
			}
		}
		// A section with no item views and no caption is dropped as null. For example, a
		// captionless group holding only Style19 items returns null, while a captioned one still
		// returns its empty section.
		return count == 0 && TextUtils.isEmpty(group.getCaption()) ? null : section;
	}

	private View buildItem(Context context, ProtocolData.PortalItem_BaseStyle item, final Bundle extras,
			NdActionHandler handler, final SuperStyleView.StyleViewClickListener clickListener,
			IDrawablePullover pullover) {
		if (item instanceof ProtocolData.PortalItem_Style7) {
			// Each Style7 view gets its own copy of the extras bundle.
			return new Style7FormView(context, (ProtocolData.PortalItem_Style7) item, handler, new Bundle(extras));
		} else if (item instanceof ProtocolData.PortalItem_Style9) {
			ProtocolData.PortalItem_Style9 comment = (ProtocolData.PortalItem_Style9) item;
			// Shown as "name：content" with a full-width colon; a missing name leaves just the
			// content, and a missing content leaves just "name：".
			TextView view = itemText(context, (comment.userName == null ? "" : comment.userName + "：")
					+ (comment.content == null ? "" : comment.content));
			return view;
		} else if (item instanceof ProtocolData.PortalItem_Style10) {
			ProtocolData.PortalItem_Style10 user = (ProtocolData.PortalItem_Style10) item;
			TextView view = itemText(context, user.userName);
			// Link colour and a click listener, so the name looks and acts like a link.
			view.setTextColor(0xff2a64b8);
			view.setOnClickListener(new UserNameClickListener(user));
			// Without a pullover or an image, the bare name view is returned, and build records
			// it.
			if (pullover == null || TextUtils.isEmpty(user.img)) {
				return view;
			}
			// Recorded here because build records only the row.
			builtViews.add(view);
			LinearLayout row = new LinearLayout(context);
			ImageView image = new ImageView(context);
			// 40 dp square: at density 2.0 that is 80 px.
			int size = (int) (40 * context.getResources().getDisplayMetrics().density);
			row.addView(image, new LinearLayout.LayoutParams(size, size));
			row.addView(view);
			// The pullover loads the image into the view, and the row is returned at once.
			pullover.pullForImageView(user.img, image);
			return row;
		} else if (item instanceof ProtocolData.PortalItem_Style17) {
			final ProtocolData.PortalItem_Style17 chapter = (ProtocolData.PortalItem_Style17) item;
			TextView view = itemText(context, chapter.caption);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap does nothing without a listener or a non-empty href; the extras are
					// copied at tap time.
					if (clickListener != null && !TextUtils.isEmpty(chapter.href)) {
						clickListener.onStyleClick(chapter.href, new Bundle(extras));
					}
				}
			});
			return view;
		}
		// Other item types, Style19 among them, give null and are left out of the section.
		return null;
	}

	private static TextView itemText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		// 15 sp dark-grey text with 6 dp of padding above and below; at density 1.5 the padding is
		// 9 px.
		view.setTextSize(15);
		view.setTextColor(0xff333333);
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		return view;
	}

	/** Lets go of the views made so far: their taps do nothing any more. */
	public void release() {
		// Only the listeners are cleared; the views stay wherever they were added.
		for (View view : builtViews) {
			view.setOnClickListener(null);
		}
		// The list starts empty again, so the builder can go on building.
		builtViews.clear();
	}
}
