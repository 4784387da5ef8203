/*
 * Loads a page from a URL through DataRequest, then rebuilds a scrolling column of section views
 * from the answer, or shows an error text instead. Each load takes a new request number, and
 * answers carrying an older number are dropped, so only the latest load can change what shows;
 * destroy and setHistoryState also bump the number to silence pending answers. A Bundle of flags
 * lives beside the page: show writes the up-vote flag, the URL's restype and queued comment
 * commands into it, and item views read them back.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.PageCommandManager;
import com.tormelin.common.UrlHelper;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.creator.StyleAdapterCreator;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.StyleViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A style page: asks the server for a page (Response_8001) and shows its sections (Style7 buttons,
 * Style9 comments, Style10 users, Style17 chapters); a page it cannot get shows an error text.
 * It also keeps the page's flags (putBoolean/getBoolean, getInt, get).
 *
 * The listener the activities implement:
 * <pre>
 *   public interface StyleLayoutListener {
 *       void onPageLoaded(ProtocolData.Response_8001 page, ProtocolData.PortalItem_Style19 tabs);
 *   }
 * </pre>
 * Called on the main thread each time a page has arrived and shows: page carries the title
 * (caption), the comment and up-vote bar (commentCount, upVoteCount, commentUrl, upVoteUrl,
 * hasUpVote) and the share data (bookId, shareTitle, shareSummary, shareImageUrl); tabs is the
 * page's first Style19 item (the bottom tabs), or null when it has none.
 */
public class StyleLayout extends FrameLayout {

	/** What the page tells its activity when data arrives. */
	public interface StyleLayoutListener {
		void onPageLoaded(ProtocolData.Response_8001 page, ProtocolData.PortalItem_Style19 tabs);
	}

	/** Where the layout stood: its URL, scroll offset and page. */
	public static class HistoryState {
		final String url;
		final int scrollY;
		/**
		 * The page object itself is kept, so restoring a state shows it without a new request.
		 */
		final ProtocolData.Response_8001 response;

		HistoryState(String url, int scrollY, ProtocolData.Response_8001 response) {
			this.url = url;
			this.scrollY = scrollY;
			this.response = response;
		}
	}

	/** The callback of the page's own actions (the bottom tabs). */
	public StyleAdapterCreator adapterCreator;

	private final ScrollView scrollView;
	private final LinearLayout content;
	/**
	 * Laid over the scroll view and centered; visible only while a failure left no page to show.
	 */
	private final TextView errorView;

	private StyleLayoutListener layoutListener;
	private SuperStyleView.StyleViewClickListener clickListener;
	private IDrawablePullover drawablePullover;
	private StyleViewBuilder styleViewBuilder;
	private DataRequest dataRequest;
	/**
	 * Added only to the first section view actually shown, on top of its own top padding; 0 or
	 * less adds nothing.
	 */
	private int firstTopPadding;
	private int modelCode;

	private String url;
	private ProtocolData.Response_8001 response;
	/**
	 * Cleared only by loadUrl with clearFlags; show adds or overwrites keys, so flags set by a
	 * command or putBoolean survive a refresh.
	 */
	private final Bundle flags = new Bundle();
	/**
	 * Number of the latest request; every load, destroy and history restore increments it so
	 * PageListener can tell stale answers.
	 */
	private int requestCount;
	/**
	 * True from sending a request until its current answer; onNetworkConnected starts no second
	 * load while it is set.
	 */
	private boolean loading;
	private boolean loadFailed;
	private boolean offline;
	private boolean destroyed;

	public StyleLayout(Context context) {
		this(context, null);
	}

	public StyleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollView = new ScrollView(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		errorView = new TextView(context);
		errorView.setId(R.id.style_error);
		errorView.setTextColor(0xff666666);
		errorView.setVisibility(View.GONE);
		LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorParams.gravity = android.view.Gravity.CENTER;
		// Added after the scroll view so the error text draws above it.
		addView(errorView, errorParams);
		adapterCreator = new StyleAdapterCreator(this);
	}

	public void setStyleLayoutListener(StyleLayoutListener listener) {
		this.layoutListener = listener;
	}

	public void setDrawablePullover(IDrawablePullover drawablePullover) {
		this.drawablePullover = drawablePullover;
	}

	public void setStyleViewBuilder(StyleViewBuilder builder) {
		this.styleViewBuilder = builder;
	}

	public void setDataRequest(DataRequest dataRequest) {
		this.dataRequest = dataRequest;
	}

	public void setFirstStyleViewTopPadding(int padding) {
		this.firstTopPadding = padding;
	}

	public void setOnStyleClickListener(SuperStyleView.StyleViewClickListener listener) {
		this.clickListener = listener;
	}

	/** A code the items' extras carry as "model_code" (1 on the book detail screen). */
	public void setModelCode(int modelCode) {
		this.modelCode = modelCode;
	}

	/** Loads the page at url; keepPosition keeps the scroll offset once it shows. */
	public void load(String url, boolean keepPosition) {
		// A plain load always asks the server, clears the flags and replaces the page with the
		// error text on failure.
		loadUrl(url, keepPosition, true, false, false);
	}

	/**
	 * Loads the page at url. keepPosition: keep the scroll offset; clearFlags: forget the flags of
	 * the page shown before; keepContentOnError: a failure leaves the shown page in place;
	 * useCache: the page already shown for this URL is shown again without asking the server.
	 */
	public void loadUrl(final String url, boolean keepPosition, boolean clearFlags, boolean keepContentOnError,
			boolean useCache) {
		if (destroyed) {
			return;
		}
		// The cache is only the page last shown: a different URL, or no page yet, always asks the
		// server.
		if (useCache && response != null && TextUtils.equals(url, this.url)) {
			show(response, keepPosition);
			return;
		}
		// Stored even if the request then fails, so refresh and onNetworkConnected retry this URL.
		this.url = url;
		if (clearFlags) {
			flags.clear();
		}
		// Taken before the empty-URL check so that an empty URL also makes any still-pending
		// answer stale.
		final int requestNo = ++requestCount;
		if (TextUtils.isEmpty(url)) {
			// An empty URL fails at once with the default text and clears the page, whatever
			// keepContentOnError asked.
			fail(null, false);
			return;
		}
		loading = true;
		// Falls back to the builder's shared request, and creates and keeps its own only when
		// neither exists.
		DataRequest request = dataRequest != null ? dataRequest : StyleViewBuilder.getDefaultRequest();
		if (request == null) {
			request = dataRequest = new DataRequest();
		}
		request.request(DataRequest.RequestType.ACT, 8001, UrlHelper.getRequestUrl(url),
				ProtocolData.Response_8001.class, null, null,
				new PageListener(requestNo, keepPosition, keepContentOnError), null);
	}

	/** The answer to one page request; answers of an older request than the last are dropped. */
	private class PageListener implements DataListener {
		private final int requestNo;
		private final boolean keepPosition;
		private final boolean keepContentOnError;

		PageListener(int requestNo, boolean keepPosition, boolean keepContentOnError) {
			this.requestNo = requestNo;
			this.keepPosition = keepPosition;
			this.keepContentOnError = keepContentOnError;
		}

		@Override
		public void onPulled(int code, Object result, DataRequest.Params params) {
			// Example: load A gets number 1, then load B gets 2; A's late answer carries 1, is
			// ignored and leaves loading true for B.
			if (destroyed || requestNo != requestCount) {
				return;
			}
			loading = false;
			ProtocolData.Response_8001 page = (ProtocolData.Response_8001) result;
			// A page counts only with resultState 10000; otherwise its errMsg, if any, becomes the
			// error text.
			if (page == null || page.resultState != 10000) {
				fail(page == null ? null : page.errMsg, keepContentOnError);
			} else {
				show(page, keepPosition);
			}
		}

		@Override
		public void onError(int code, int error, DataRequest.Params params) {
			if (destroyed || requestNo != requestCount) {
				return;
			}
			loading = false;
			// Network or parse failures carry no message, so the default text chosen by offline
			// shows.
			fail(null, keepContentOnError);
		}
	}

	private void fail(String message, boolean keepContent) {
		// Set even when the shown page is kept, so a later connection still reloads.
		loadFailed = true;
		// Keeping content needs a page to keep; with none the error text shows anyway.
		if (keepContent && response != null) {
			return;
		}
		response = null;
		content.removeAllViews();
		if (TextUtils.isEmpty(message)) {
			// offline is set by onNetworkDisconnected, so the text tells a lost connection apart
			// from a request error.
			message = getContext().getString(offline ? R.string.common_message_netConnectFail
					: R.string.network_request_error);
		}
		errorView.setText(message);
		errorView.setVisibility(View.VISIBLE);
	}

	private void show(ProtocolData.Response_8001 page, boolean keepPosition) {
		loadFailed = false;
		response = page;
		errorView.setVisibility(View.GONE);
		// Read before the views are removed, since emptying the content shrinks the scroll range
		// and would reset the offset.
		final int scrollY = scrollView.getScrollY();
		content.removeAllViews();

		// Overwritten on every show, so the flag always follows the page last shown.
		flags.putBoolean("data_comment_has_up_vote", page.hasUpVote);
		// Example: a URL ending in restype=5 stores 5; a non-numeric restype leaves whatever value
		// the flags held before.
		HashMap<String, String> params = url == null ? null : NetWriter.splitParameters(url);
		if (params != null && params.get("restype") != null) {
			try {
				flags.putInt("data_old_panda_restype", Integer.parseInt(params.get("restype")));
			} catch (NumberFormatException e) {
				// not a number: no resource type
			}
		}

		ProtocolData.PortalItem_Style19 tabs = null;
		// Each group becomes one section view, and its index is the item_position its items
		// receive.
		ArrayList<StyleHelper.FormGroup> groups = StyleHelper.splitForms(page);
		// Without a click listener, items get no fallback handler for taps.
		NdActionHandler handler = clickListener == null ? null : new ClickActionHandler(clickListener);
		StyleViewBuilder builder = styleViewBuilder != null ? styleViewBuilder : new StyleViewBuilder();
		for (int i = 0; i < groups.size(); i++) {
			StyleHelper.FormGroup group = groups.get(i);
			for (int f = 0; f < group.size(); f++) {
				ProtocolData.PortalForm form = group.getForm(f);
				if (form.dataItemList == null) {
					continue;
				}
				for (ProtocolData.PortalItem_BaseStyle item : form.dataItemList) {
					// Only the first Style19 item of the whole page is reported as tabs; later
					// ones are ignored.
					if (item instanceof ProtocolData.PortalItem_Style19 && tabs == null) {
						tabs = (ProtocolData.PortalItem_Style19) item;
					}
					if (item instanceof ProtocolData.PortalItem_Style9) {
						// a command sent to this comment (PageCommandManager) applies when the page shows
						Bundle command = PageCommandManager.getInstance().remove(
								((ProtocolData.PortalItem_Style9) item).commentID);
						// putAll overwrites flags with the same keys as the command.
						if (command != null) {
							flags.putAll(command);
						}
					}
				}
			}
			// A group's commands are in the flags before its view is built, but those of later
			// groups are not yet.
			Bundle extras = new Bundle();
			// The group index, so positions skip over groups whose build returned null.
			extras.putInt("item_position", i);
			extras.putInt("model_code", modelCode);
			View view = builder.build(getContext(), group, extras, handler, clickListener, drawablePullover);
			if (view == null) {
				continue;
			}
			// Tests the child count rather than i, so the padding goes to the first view really
			// added even if earlier groups built nothing.
			if (content.getChildCount() == 0 && firstTopPadding > 0) {
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + firstTopPadding, view.getPaddingRight(),
						view.getPaddingBottom());
			}
			content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (keepPosition) {
			// Posted so the scroll runs after the new views are laid out; scrolling at once would
			// be clamped to content not yet measured.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(0, scrollY);
				}
			});
		} else {
			scrollView.scrollTo(0, 0);
		}
		if (layoutListener != null) {
			// Called after the views are built, on every show, including cache hits and restored
			// history.
			layoutListener.onPageLoaded(page, tabs);
		}
	}

	/** A tapped item with no action of its own goes to the activity's click listener. */
	private static class ClickActionHandler implements NdActionHandler {
		private final SuperStyleView.StyleViewClickListener listener;

		ClickActionHandler(SuperStyleView.StyleViewClickListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean handle(int formStyle, String href, FormView view, Bundle extra) {
			// Always reports the tap as handled, passing the href and the item's extras on
			// unchanged.
			listener.onStyleClick(href, extra);
			return true;
		}
	}

	/** Asks the server for the shown page again, keeping the position and the flags. */
	public void refresh(boolean immediately, final boolean isBySystem) {
		if (destroyed || url == null) {
			return;
		}
		Runnable reload = new Runnable() {
			@Override
			public void run() {
				// Keeps the flags, and when isBySystem is set keeps the shown page if the reload
				// fails.
				loadUrl(url, true, false, isBySystem, false);
			}
		};
		if (immediately) {
			reload.run();
		} else {
			// post defers the reload to a later pass of the main loop.
			post(reload);
		}
	}

	/** Back to the top of the page. */
	public void reset() {
		scrollView.scrollTo(0, 0);
	}

	public void destroy() {
		destroyed = true;
		// Makes pending answers stale; with destroyed set, every later load or refresh returns at
		// once.
		requestCount++;
		layoutListener = null;
		clickListener = null;
		content.removeAllViews();
	}

	/** After a failed load, a connection loads the page again. */
	public void onNetworkConnected(boolean isAutoConnected, boolean isDynamicNetwork) {
		offline = false;
		// Retries only after a failure with no request in flight, for example a page that failed
		// offline reloads when the connection returns.
		if (loadFailed && !loading && url != null) {
			loadUrl(url, true, false, false, false);
		}
	}

	/** A load that fails while offline tells of the lost connection. */
	public void onNetworkDisconnected() {
		offline = true;
	}

	public HistoryState getHistoryState() {
		return new HistoryState(url, scrollView.getScrollY(), response);
	}

	/** Shows the page and position of a state taken before. */
	public void setHistoryState(final HistoryState state) {
		if (state == null || destroyed) {
			return;
		}
		if (state.response != null) {
			// Shows the stored page only if it differs from the current one; the same URL with the
			// same page object just restores the scroll.
			if (!TextUtils.equals(state.url, url) || response != state.response) {
				url = state.url;
				// Makes any pending answer stale so it cannot replace the restored page.
				requestCount++;
				loading = false;
				show(state.response, false);
			}
			// Posted so the scroll happens after a freshly shown page is laid out.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(0, state.scrollY);
				}
			});
		} else if (state.url != null) {
			// A state without a page loads its URL again from the top, clearing the flags.
			load(state.url, false);
		}
	}

	public ProtocolData.Response_8001 getResponse() {
		return response;
	}

	public int getInt(String key, int defaultValue) {
		return flags.getInt(key, defaultValue);
	}

	public Object get(String key) {
		return flags.get(key);
	}

	public void putBoolean(String key, boolean value) {
		flags.putBoolean(key, value);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return flags.getBoolean(key, defaultValue);
	}
}
