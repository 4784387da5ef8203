/*
 * Sends an href to the screen or request it calls for. The static execute parses the href with
 * ActionParser. An href that is not an ndaction goes to ShowInfoBrowserActivity with the formatted
 * URL; readuserdo either opens ReplyCommentActivity or sends a request through DataRequest;
 * readusermessage and readbyte open their activities; other actions and bad input report state -1
 * with null text. Every outcome reaches the caller through report, which does nothing when there
 * is no callback. The reply callback sits in one static field, so only the callback of the latest
 * opened reply page is held, and takeReplyCallback clears it.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.changdupay.core.PayManager;
import com.tormelin.R;
import com.tormelin.bookread.text.ReplyCommentActivity;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.UrlHelper;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DataListener;
import com.tormelin.common.data.DataRequest;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.style.StyleActivity;

import java.net.URLEncoder;

/**
 * Runs the action of an href and reports its outcome:
 * <ul>
 * <li>"ndaction:readuserdo(url,type)": a comment (actionid 30001, or a COMMEND / SNOOTY item) opens
 * ReplyCommentActivity to post to url; any other sends url's request with the param and tells the
 * callback (state = resultState, result = the new count for up-vote / flower / egg, else errMsg);</li>
 * <li>"ndaction:readusermessage(url)": that user's messages, a StyleActivity on url;</li>
 * <li>"ndaction:readbyte(url)": the reader (TextViewerActivity);</li>
 * <li>a plain URL: ShowInfoBrowserActivity.</li>
 * </ul>
 * An instance recharges (execute()) or runs an href for an activity.
 */
public class RechargeAction {

	/** The extra that carries the id of the request an opened screen belongs to. */
	public static final String EXTRA_REQUEST_ID = "request_id";

	/** The callback of the comment whose reply page is open; the reply page takes it when posted. */
	private static ReaduserdoNdAction.Callback replyCallback;

	private final Activity activity;

	private RechargeAction(Activity activity) {
		this.activity = activity;
	}

	/**
	 * from and create are the same: each wraps the activity in a new instance.
	 */
	public static RechargeAction from(Activity activity) {
		return new RechargeAction(activity);
	}

	public static RechargeAction create(Activity activity) {
		return new RechargeAction(activity);
	}

	/** Recharges through the billing stand-in and shows the outcome. */
	public void execute() {
		// The boolean returned by recharge alone picks between the recharge_paid and
		// recharge_unpaid toasts.
		boolean paid = PayManager.INSTANCE.recharge(activity);
		CommonInitializer.showToast(paid ? R.string.recharge_paid : R.string.recharge_unpaid);
	}

	/**
	 * Runs url for the activity: the handler first, when it takes it; else the action itself, the
	 * opened screen getting requestId as "request_id", and showResult shows the server's answer.
	 */
	public void execute(Object owner, String url, Object tag, NdActionHandler handler, boolean showResult,
			long requestId) {
		// A handler that returns true ends the call here, so no request id is stored and no toast
		// callback is made.
		if (handler != null && handler.handle(0, url, null, null)) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putLong(EXTRA_REQUEST_ID, requestId);
		// An empty param means sendUserDo adds no param to a readuserdo request; with showResult
		// false no callback hears the outcome.
		execute(activity, url, "", extras, showResult ? new ToastCallback() : null);
	}

	public static void execute(Activity activity, String url, String param, Bundle extras,
			ReaduserdoNdAction.Callback callback) {
		// A null activity or an empty url reports state -1 with null text, which ToastCallback
		// turns into the network error toast.
		if (activity == null || TextUtils.isEmpty(url)) {
			report(callback, -1, null);
			return;
		}
		String href = url.trim();
		ActionParser.Entity entity = ActionParser.Entity.parse(href);
		// Any href that is not an ndaction is treated as a web address.
		if (entity == null) {
			open(activity, ShowInfoBrowserActivity.class, UrlUtils.format(href), extras);
			return;
		}
		String action = entity.getAction();
		// A readuserdo with an empty url inside the parentheses matches no branch and reports -1
		// at the end.
		if ("readuserdo".equals(action) && !TextUtils.isEmpty(entity.getUrl())) {
			ActionParser.UserDoType type = ActionParser.getUserDoType(href);
			// The comment case is chosen by the type number or, failing that, by actionid=30001 in
			// the URL, so a 30001 href with no type still opens the reply page.
			if (type == ActionParser.UserDoType.COMMEND || type == ActionParser.UserDoType.SNOOTY
					|| entity.getUrl().contains("actionid=30001")) {
				openReply(activity, entity.getUrl(), extras, callback);
			} else {
				sendUserDo(entity.getUrl(), param, type, callback);
			}
		} else if ("readusermessage".equals(action)) {
			// The whole href is passed, not the parsed url, and no extras or callback:
			// readUserMessage parses it again, the request id is not carried and the callback is
			// never told.
			readUserMessage(activity, href, null);
		} else if ("readbyte".equals(action)) {
			// The reader gets the full href, prefix included, as its visit url.
			open(activity, TextViewerActivity.class, href, extras);
		} else {
			report(callback, -1, null);
		}
	}

	/** Opens the messages of the user of a "ndaction:readusermessage(url)" href. */
	public static void readUserMessage(Activity activity, String href, String img) {
		ActionParser.Entity entity = ActionParser.Entity.parse(href);
		// An href that is not an ndaction is used as the url itself, so a plain address also opens
		// a StyleActivity; img may be null and is stored as user_img either way.
		String url = entity != null ? entity.getUrl() : href;
		if (activity == null || TextUtils.isEmpty(url)) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putString("user_img", img);
		open(activity, StyleActivity.class, url, extras);
	}

	/** Hands the callback of the last opened reply page over, once. */
	public static ReaduserdoNdAction.Callback takeReplyCallback() {
		// Reading clears the field, so a second call returns null and a stored callback is handed
		// out at most once.
		ReaduserdoNdAction.Callback callback = replyCallback;
		replyCallback = null;
		return callback;
	}

	private static void openReply(Activity activity, String postUrl, Bundle extras,
			ReaduserdoNdAction.Callback callback) {
		// The username parameter of the post url goes to the reply page, and the callback is
		// stored before the activity starts so it is already set when the new screen runs.
		String userName = NetWriter.splitParameters(postUrl).get("username");
		replyCallback = callback;
		Intent intent = new Intent(activity, ReplyCommentActivity.class);
		// The extras go in first, so the url and username keys put after them replace any extras
		// with the same names.
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra(ReplyCommentActivity.ACTION_URL_KEY, postUrl);
		intent.putExtra(ReplyCommentActivity.ACTION_USERNAME_KEY, userName);
		activity.startActivity(intent);
	}

	private static void sendUserDo(String url, String param, final ActionParser.UserDoType type,
			final ReaduserdoNdAction.Callback callback) {
		String requestUrl = url;
		if (!TextUtils.isEmpty(param)) {
			try {
				requestUrl += (url.contains("?") ? "&" : "?") + "param=" + URLEncoder.encode(param, "UTF-8");
			} catch (Exception e) {
				// UTF-8 is always there
			}
		}
		// The request URL passes through UrlHelper.getRequestUrl and the answer is read as
		// Response_Readuserdo; both a null answer and an error become state -1 with null text.
		new DataRequest().request(DataRequest.RequestType.ACT, 7001, UrlHelper.getRequestUrl(requestUrl),
				ProtocolData.Response_Readuserdo.class, null, null, new DataListener() {
					@Override
					public void onPulled(int code, Object result, DataRequest.Params params) {
						ProtocolData.Response_Readuserdo answer = (ProtocolData.Response_Readuserdo) result;
						if (answer == null) {
							report(callback, -1, null);
							return;
						}
						// For up-vote, flower and egg successes the text is the new count, so
						// count 13 gives "13"; every other case passes errMsg, which may be null
						// or empty.
						boolean counted = type == ActionParser.UserDoType.OUTER_UP
								|| type == ActionParser.UserDoType.FLOWER || type == ActionParser.UserDoType.EGG;
						report(callback, answer.resultState, counted && answer.resultState == 10000
								? String.valueOf(answer.count) : answer.errMsg);
					}

					@Override
					public void onError(int code, int error, DataRequest.Params params) {
						report(callback, -1, null);
					}
				}, null);
	}

	private static void report(ReaduserdoNdAction.Callback callback, int state, String result) {
		// A null callback drops the outcome without any message.
		if (callback != null) {
			callback.onActionResult(state, result);
		}
	}

	private static void open(Activity activity, Class<?> target, String url, Bundle extras) {
		Intent intent = new Intent(activity, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Each screen opened this way gets its address under KEY_CODE_VISIT_URL, put after the
		// extras so it replaces one carried there.
		intent.putExtra(StyleActivity.KEY_CODE_VISIT_URL, url);
		activity.startActivity(intent);
	}

	/** Shows the server's answer to an action run by an activity. */
	public static class ToastCallback implements ReaduserdoNdAction.Callback {
		@Override
		public void onActionResult(int state, String result) {
			// The server's text comes first; without it only a failure shows the network error, so
			// a silent success shows nothing.
			if (!TextUtils.isEmpty(result)) {
				CommonInitializer.showToast(result);
			} else if (state != 10000) {
				CommonInitializer.showToast(R.string.network_request_error);
			}
		}
	}
}
