/*
 * Lets the user write a reply to a comment and posts it to the server. The target URL and the
 * replied-to name arrive as Intent extras. The name becomes a prefix that is shown as the hint and
 * is joined to the typed text only when the reply is submitted. A text watcher keeps the send
 * button enabled only while the edit box holds text, and a smiley panel bound to the same box can
 * be toggled. Submitting checks the text, fills a shared portal item, form-encodes the text and
 * sends a 7001 request whose outcome goes to SubmitCallback.
 */
package com.tormelin.bookread.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.UrlHelper;
import com.tormelin.common.data.DataRequest;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_Style9_Child;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.post.FormData;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.sessionmanage.SessionManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ReplyCommentActivity extends BaseActivity {

	/**
	 * 回复评论接口地址
	 */
	public static final String ACTION_URL_KEY = "ndAction_url";

	/**
	 * 被评论者用户名
	 */
	public static final String ACTION_USERNAME_KEY = "ndAction_username";

	/**
	 * 评论输入回调
	 */
	public static final String CALLBACK_KEY = "replay_comment_callback";

	SmileyView smileyView;
	View mainView;
	View smileyContainer;
	/**
	 * Toggle for the smiley panel; each click flips the panel between shown and hidden.
	 */
	ImageView imgTypeSelected;

	/**
	 * Set from the Intent, and null when the extra is missing; it supplies the request URL, the
	 * commentid parameter and the reply link.
	 */
	private String commentUrl;
	private String replyPrefix;
	private static final int DIALOG_UNUSED = 1;
	private static final int DIALOG_CONFIRM_EXIT = 0;

	private static final int MSG_CLOSE = 2;

	private static final int MAX_CONTENT_LENGTH = 1000;

	/**
	 * Shared by every submit; each submit replaces its item list with a new one-element list.
	 */
	ProtocolData.PortalForm portalForm = ProtocolData.getInstance().new PortalForm();

	Handler replyHandler = new ReplyHandler(this);

	Handler submitHandler = new SubmitHandler(this);

	/**
	 * Receives the delayed MSG_CLOSE that handleBackPress posts when the edit box is empty.
	 */
	Handler closeHandler = new CloseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_reply_comment);
		// Must run before initViews, which reads the raw name from replyPrefix and then overwrites
		// it with the full prefix.
		readIntentExtras();
		initViews();
	}

	/**
	 * 读取携带的需显示的信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		commentUrl = intent.getStringExtra(ACTION_URL_KEY);
		replyPrefix = intent.getStringExtra(ACTION_USERNAME_KEY);
	}

	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		disableFlingExit();

		mainView = findViewById(R.id.reply_comment_main);

		// 【退出】按钮
		findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				handleBackPress();
			}
		});

		// 【提交】按钮
		findViewById(R.id.tv_send).setEnabled(false);
		findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				submitComment();
			}
		});

		EditText content = (EditText) findViewById(R.id.editText_content);
		smileyView = (SmileyView) findViewById(R.id.smileyView);
		smileyContainer = findViewById(R.id.smiley_container);
		imgTypeSelected = (ImageView) findViewById(R.id.chat_img_type_selected);

		// 表情控件初始化
		smileyView.setParam(content);
		smileyView.setType(1);
		smileyView.setShow(false);

		// 表情控件监听
		imgTypeSelected.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (smileyView.getShow()) {
					smileyView.setShow(false);
				} else {
					smileyView.setShow(true);
				}
			}
		});
		// 文本框点击事件
		content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the edit box always hides the smiley panel, whatever its current state.
				smileyView.setShow(false);
			}
		});
		// 文本内容
		if (!TextUtils.isEmpty(replyPrefix)) {
			// The field, which holds the replied-to name until here, is replaced by the full prefix:
			// reply label, then the name, then ": ". It is shown as the hint and also prepended to
			// the typed text on submit, so the edit box itself never contains it.
			replyPrefix = getResources().getString(R.string.user_do_reply) + replyPrefix + ": ";

			// A hint is visible only while the box is empty, so the prefix drops from view once
			// the user types.
			content.setHint(replyPrefix);
		}
		content.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// 文本变化时更新【提交】按钮状态
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A box holding only spaces still enables the button; submitComment rejects that
				// case.
				if (s.length() > 0) {
					findViewById(R.id.tv_send).setEnabled(true);
				} else {
					findViewById(R.id.tv_send).setEnabled(false);
				}
			}
		});

		content.clearFocus();
		findViewById(R.id.tv_send).requestFocus();
	}

	/**
	 * 提交评论内容
	 */
	final void submitComment() {
		// The box stays disabled while the submit runs; each early return below re-enables it, as
		// does the last line after the request is issued.
		findViewById(R.id.editText_content).setEnabled(false);
		// The waiting indicator is shown only when none is already showing.
		if (!isWaiting()) {
			showWaiting(false, 1, true);
		}
		String content = ((EditText) mainView.findViewById(R.id.editText_content)).getText().toString();
		// The empty check sees the typed text; the prefix is added after it, so the limit counts
		// the prefix. With a 20-character prefix, 980 typed characters remain.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
			CommonInitializer.showToast(R.string.reply_comment_content_empty, 17, 0);
			hideWaiting();
			findViewById(R.id.editText_content).setEnabled(true);
			return;
		}
		if (!TextUtils.isEmpty(replyPrefix)) {
			content = replyPrefix + content;
		}

		if (content.length() > MAX_CONTENT_LENGTH) {
			CommonInitializer.showToast(R.string.comment_content_max_hint, 17, 0);
			hideWaiting();
			findViewById(R.id.editText_content).setEnabled(true);
			return;
		}

		// Splits the comment URL's parameters; the commentid entry fills the item, and the whole
		// map is handed to SubmitCallback.
		HashMap<String, String> params = NetWriter.splitParameters(commentUrl);
		// commentID
		portalItem.commentID = params.get("commentid");
		// 回复者
		String posterName = "";
		// The signed-in user's name, or "" when there is no session.
		if (SessionManager.getCurrentSession() != null) {
			posterName = SessionManager.getCurrentSession().getNickName();
		}
		// Empty string, not null, when nobody is signed in.
		portalItem.userName = posterName;
		// 回复内容
		portalItem.content = content;
		// The reply link wraps the raw comment URL in a readuserdo action, with 12 as its second
		// argument.
		portalItem.replyHref = "ndaction:readuserdo(" + commentUrl + ",12)";

		// 回复列表
		portalForm.dataItemList = new ArrayList<>();
		portalForm.dataItemList.add(portalItem);

		byte[] postData = null;
		try {
			FormData.Mapping[] mapping = new FormData.Mapping[1];
			// The one-argument URLEncoder.encode uses the platform default charset; the encoded
			// text is then form-encoded under the key content.
			mapping[0] = new FormData.Mapping("content", URLEncoder.encode(content));
			postData = FormData.encode(mapping);
		} catch (Exception e) {
			// A failure is only logged; postData stays null and the request below is still made.
			e.printStackTrace();
		}
		String url = UrlHelper.getRequestUrl(commentUrl);
		DataRequest dataRequest = new DataRequest();
		// Sent as an ACT request with code 7001; the response is parsed as Response_7001 and
		// passed to SubmitCallback along with the split parameters.
		dataRequest.request(DataRequest.RequestType.ACT, 7001, url, ProtocolData.Response_7001.class, null, null,
				new SubmitCallback(this, params), postData);

		findViewById(R.id.editText_content).setEnabled(true);
	}

	@Override
	public boolean isNeedExcuteFlingExit() {
		// A fling exit goes ahead only when the box is empty; otherwise the confirm dialog is
		// shown and the fling is refused.
		if (StringUtil.isEmpty(((EditText) findViewById(R.id.editText_content)).getText().toString())) {
			return true;
		}
		showDialog(DIALOG_CONFIRM_EXIT);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed here, so the framework never finishes the activity on its
			// own for this key.
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理【退出】事件
	 */
	final void handleBackPress() {
		if (StringUtil.isEmpty(((EditText) findViewById(R.id.editText_content)).getText().toString())) {
			AppUtils.hideSoftInput(mainView);
			// The keyboard is hidden first, and the close message follows 200 ms later.
			closeHandler.sendEmptyMessageDelayed(MSG_CLOSE, 200);
		} else {
			showDialog(DIALOG_CONFIRM_EXIT);
		}
	}

	@Override
	protected android.app.Dialog onCreateDialog(int id) {
		// The id is not checked, so every dialog id gets this same confirm-exit dialog.
		CommonDialog.Builder builder = new CommonDialog.Builder(this).setTitle(R.string.hite_humoral);
		builder.setMessage(R.string.reply_content_back);
		builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Confirming discards the typed text by finishing the activity at once.
				finish();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		return builder.create();
	}

	/**
	 * One item is reused by every submit, which overwrites its comment id, user name, content and
	 * reply link. As a field initializer it is created with the activity, even though it is
	 * declared last.
	 */
	PortalClientItem_Style9_Child portalItem = new PortalClientItem_Style9_Child();
}
