/*
 * Shows a page of styled content from a visit URL, with an optional bottom bar. onCreate reads the
 * intent, inflates or sets the layout, and creates the DataRequest, drawable pullover and
 * StyleViewBuilder in initData. setupViews then hands all of them to the StyleLayout and starts
 * the load, either at once or after a short delay. Clicks go through a single onClick switch, and
 * most actions are dispatched through RechargeAction with listener objects that hold references
 * back to this activity. Links go through openUrl, which opens a reader activity, an ndaction or a
 * browser page, either inside the activity group or as a plain activity. A destroyed flag, guarded
 * by this instance's monitor, stops a deferred setupViews from running after onDestroy.
 */
package com.tormelin.zone.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.Constants;
import com.tormelin.R;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.common.ActivityStack;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DataLoader;
import com.tormelin.common.data.DataRequest;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.share.ShareUiActivity;
import com.tormelin.util.AppUtils;
import com.tormelin.util.text.NumberUtils;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.adapter.creator.StyleAdapterCreator;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.search.SearchLauncher;
import com.tormelin.zone.sessionmanage.SessionManager;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.net.URLDecoder;

/**
 * Acts as its own click listener, so back, search, share, comment bar, up-vote, bottom tab and
 * read button clicks all meet in one onClick switch keyed by view id.
 */
public class StyleActivity extends BaseStyleActivity implements View.OnClickListener {
	/**
	 * Intent extra holding the URL that StyleLayout loads. openUrl also uses it to pass a target
	 * URL on, and onNewIntent reads it to load new content into the existing layout.
	 */
	public static final String KEY_CODE_VISIT_URL ="code_visit_url";
	/**
	 * When true in the intent, onCreate posts AnimationStartTask after ANIMATION_DURATION instead
	 * of loading the content immediately.
	 */
	public static final String KEY_START_WITH_ANIMATION ="start_with_animation";
	public static final String KEY_PARAM_TITLE ="param_key_title";
	public static final String KEY_LOGOUT ="logout"; //登出标识
	public static final String UMENG_SHARE_KEY = "com.umeng.share";
	//是否是用户等级跳转过来的页面
	public static final String KEY_FROM_USERGRADE ="param_key_from_usergrade";
	
	/**
	 * In milliseconds; used as the delay before a deferred content load.
	 */
	private static final int ANIMATION_DURATION = 300;
	
	private ImageButton backButton;
	private TextView titleView;
	/**
	 * Stays null until setupViews runs, which may be deferred or skipped, so the methods that use
	 * it check for null first.
	 */
	StyleLayout styleLayout;
	
	//controllers
	private DataRequest dataRequest;
	private IDrawablePullover drawablePullover;
	StyleViewBuilder styleViewBuilder;
	ViewGroup rootView;
	/**
	 * Built once per instance with a reference to this activity and attached to the StyleLayout in
	 * setupViews.
	 */
	private StyleLayout.StyleLayoutListener layoutListener = new StyleLayoutHandler(this);
	private SuperStyleView.StyleViewClickListener viewClickListener = new StyleClickHandler(this);
	
	private ImageButton shareButton;
	ImageButton searchButton;
	
	private String visitUrl;
	/**
	 * Saved in onPause and before an in-group launch from openUrl; onNewIntent restores it when
	 * the new intent brings no URL and no reload is needed.
	 */
	private StyleLayout.HistoryState historyState;
	String title;
	
	private boolean fromUsergrade;
	
	//ndaction special state
	private long actionRequestId = 0;
	/**
	 * Set when an ndaction is dispatched from openUrl or the read button and cleared by the back
	 * key; isNdActionPending reports it.
	 */
	private boolean ndActionPending = false;
	
	//destroy flag, skip async callbacks when called
	private boolean destroyed;
	
	/**
	 * Lifecycle order matters here: rootView must exist before initBottomViews, because
	 * findViewById searches rootView inside the group. initData must then fill the controllers and
	 * visitUrl that setupViews passes to the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// An entry from the user-grade page needs a login; without one the activity closes before
		// any view exists, and the finish path null-checks bottomMenu while title stays null.
		if (getIntent().getBooleanExtra(KEY_FROM_USERGRADE, false) && !SessionManager.isLoggedIn()) {
			isFromRabbitMq = getIntent().getBooleanExtra("isFromRabbitMq", false);
			finish();
			return;
		}
		
		Bundle bundle = getIntent().getExtras();
		// isFromRabbitMq decides in finish whether the main activity is launched before this one
		// closes.
		if(bundle!=null){
			isFromRabbitMq = bundle.getBoolean("isFromRabbitMq", false);
		}
		
		// Inside the activity group the layout is inflated without attaching it, and the group
		// shows it through getRootView; outside the group it becomes the content view.
		if (isInChangduActivityGroup()) {
			rootView = (ViewGroup) View.inflate(this, R.layout.layout_book_detail, null);
		} else {
			setContentView(R.layout.layout_book_detail);
			rootView = (ViewGroup) findViewById(R.id.root_view_id);
		}
		initBottomViews();
		
		//init control flag
		destroyed = false;
		
		initData();
		
		// The delayed task runs on the decor view's queue, so it can fire after onDestroy; it
		// relies on loadContentIfAlive to skip setupViews in that case.
		if (getIntent().getBooleanExtra(KEY_START_WITH_ANIMATION,false)) {
			getWindow().getDecorView().postDelayed(new AnimationStartTask(this), ANIMATION_DURATION);
		} else {
			loadContentIfAlive();
		}

		// Sets umSocialService, which onActivityResult and launchShare use.
		initSocial();
	} 
	
	/**
	 * Shares a lock with the block in onDestroy, so setupViews runs only if the destroyed flag was
	 * not yet set.
	 */
	public void loadContentIfAlive()	{
		synchronized(this) {
			if (!this.destroyed) {
				setupViews();
			}
		}
	}
	
	@Override
	public View findViewById(int id) {
		// Before rootView is assigned, or outside the group, lookups fall back to the window's own
		// views.
		if (isInChangduActivityGroup() && rootView != null) {
			return rootView.findViewById(id);
		} else {
			return super.findViewById(id);
		}
	}

	/**
	 * Subclasses override to supply an action handler.
	 */
	public NdActionHandler getNdActionHandler() {
		return null;
	}
	
	@Override
	public boolean onFlingExitExcute() {
		finish();
		return true;
	}
	
	/**
	 * The base refresh runs first, then the layout refreshes, if it exists, with the same flags.
	 */
	@Override
	public void refresh(boolean immediately, boolean isBySystem) {
		super.refresh(immediately, isBySystem);
		if (styleLayout != null) {
			styleLayout.refresh(immediately,isBySystem);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		if (styleLayout != null) {
			styleLayout.reset();
		}
	}
	
	/**
	 * Runs before super.onResume. It restores the comment count text and redraws the bottom tabs
	 * from the last styleData. If the cache holds an entry for downloadKey, the read button gets
	 * the continue text.
	 */
	@Override
	protected void onResume() {
		StyleLayout layout = getStyleLayout();
		if(layout != null){
			if(showCommentBar){
				if(commentCountView != null){
					commentCountView.setText(String.valueOf(commentCount));		
				}
			}
		}
		if (showBottomTabs)
			updateBottomTabs(styleData, true, false);
		if(downloadKey != null &&
				CacheCleaner.getInstance().get(downloadKey) != null && readButton != null){ //有离线包
			readButton.setText(StyleActivity.this.getResources().getString(R.string.btn_yes_download_continue));
		}
		super.onResume();
	}

	/**
	 * setIntent comes first so getIntent returns the new intent. The order of choice is: a new URL
	 * loads into the existing layout; otherwise reload if needsReload says so; otherwise the
	 * history saved at pause is restored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		String visitUrl = getIntent().getStringExtra(KEY_CODE_VISIT_URL);
		if (!TextUtils.isEmpty(visitUrl)) {
			if (styleLayout != null) {
				styleLayout.loadUrl(visitUrl, false, true, false, false);
			}
		} else if (this.needsReload()) {
			reload();
		} else {
			if (styleLayout != null) {
				styleLayout.setHistoryState(historyState);
			}
		}
	}
	
	@Override
	public void finish() {
		hideCommentBar();
		resetBottomMenu();
		if ((!ActivityStack.getInstance().exiting && !AbstractActivityGroup.GroupHelper.hasParentActivity(this))
				&& isInChangduActivityGroup()) {
			AbstractActivityGroup.GroupHelper.removeActivity(this);
			try {
				AbstractActivityGroup.GroupHelper.startActivity(this, BookStoreActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		} else {
			if (ActivityStack.getInstance().exiting) {
				super.finish();
				return;
			}
			if(isFromRabbitMq){
				AppUtils.launchMainActivity(this,true);
			}
			try {
				super.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Saves the layout's history so onNewIntent can restore it when the activity is brought back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (styleLayout != null) {
			historyState = styleLayout.getHistoryState();
		}	
	}

	/**
	 * The flag is set under the lock before any release, so a pending deferred load sees it. The
	 * layout is then destroyed, and the builder, request and pullover are released and nulled in
	 * turn.
	 */
	@Override
	protected void onDestroy() {
		
		//it is safe to skip callbacks now
		synchronized(this){
			this.destroyed = true;
		}
		
		if (styleLayout != null) {
			styleLayout.destroy();
		}
		
		if (this.styleViewBuilder != null) {
			this.styleViewBuilder.release();
			this.styleViewBuilder = null;
		}
		
		if (this.dataRequest != null) {
			this.dataRequest.cancel();
			this.dataRequest = null;
		}
		
		if (this.drawablePullover != null) {
			this.drawablePullover.releaseHolderCache();
			this.drawablePullover.releaseResource();
			this.drawablePullover.destroy();
			this.drawablePullover = null;
		}
		
		super.onDestroy();
	}

	/**
	 * The SSO handler for the request code, if any, gets the result first. One request code with a
	 * cancelled result (0) goes to onSsoCanceled and skips super; everything else reaches super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			Log.d("", "#### ssoHandler.authorizeCallBack");
		}
		if (requestCode == 59768 && resultCode == 0) {
			onSsoCanceled();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void onSsoCanceled() {
		
	}
	
	private void initData() {
		// StyleViewBuilder.init is a static call fed the same DataRequest that setupViews later
		// hands to the layout, so both use one request object.
		styleViewBuilder = new StyleViewBuilder();
		
		dataRequest = new DataRequest();
		drawablePullover = DataLoader.createDrawablePullover();
		StyleViewBuilder.init(dataRequest, false, null);
		
		visitUrl = getIntent().getStringExtra(KEY_CODE_VISIT_URL);
		//用于预下载
		if(!TextUtils.isEmpty(visitUrl) && visitUrl.contains(Constants.ID_SUFFIX)){
			// Extracts the id that follows ID_SUFFIX as downloadKey. With a URL like "a?x=1" +
			// ID_SUFFIX + "77&y=2", the substring runs from the suffix to the next '&', and
			// removing the suffix leaves "77". With no '&' after it, indexOf gives -1 and the
			// substring runs to the end.
			int start = visitUrl.indexOf(Constants.ID_SUFFIX);
			int end = visitUrl.indexOf("&",start+1);
			if(end <= 0){
				end = visitUrl.length();
			}
			String idPart = visitUrl.substring(start,end);
			downloadKey = idPart;
			
			if(!TextUtils.isEmpty(downloadKey)){
				downloadKey = downloadKey.replace(Constants.ID_SUFFIX, "");
			}
			
			// When nothing follows the suffix, idPart ends with it and idMissing is set, which
			// stops canShowShare from offering sharing.
			if(!TextUtils.isEmpty(idPart) && idPart.endsWith(Constants.ID_SUFFIX)){
				idMissing = true;
			}
		}
		
		title = getIntent().getStringExtra(KEY_PARAM_TITLE);
		fromUsergrade = getIntent().getBooleanExtra(KEY_FROM_USERGRADE, false);
		
		// This action id hides the host tab bar and shows the bottom menu; bottomMenu is already
		// assigned because initBottomViews ran earlier in onCreate.
		if(!TextUtils.isEmpty(visitUrl) && visitUrl.contains("actionid=8001")){
			Changdu.setTabBarVisibility(this, View.GONE);
			bottomMenu.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing without rootView. In user-grade mode the right slot becomes a change-label
	 * button, and shareButton and searchButton stay null, so updateShareButtons returns early.
	 */
	private void setupViews() {
		if (rootView != null) {
			backButton = (ImageButton) rootView.findViewById(R.id.back);
			backButton.setOnClickListener(this);
			
			titleView = (TextView) rootView.findViewById(R.id.style_title);
			updateTitle();
			
			if (fromUsergrade) {
				TextView changeLabelButton = (TextView) rootView.findViewById(R.id.right_view);
				changeLabelButton.setVisibility(View.VISIBLE);
				changeLabelButton.setText(R.string.change_label);
				changeLabelButton.setBackgroundResource(R.drawable.btn_topbar_edge_selector);
				changeLabelButton.setOnClickListener(new ChangeLabelClickListener(this));
			} else {
				shareButton = (ImageButton) rootView.findViewById(R.id.share);
				searchButton = (ImageButton) rootView.findViewById(R.id.search);
				updateShareButtons();
			}
			
			// Every collaborator is attached before load so the layout has its request, builder,
			// pullover and listeners when content arrives.
			styleLayout = (StyleLayout) rootView.findViewById(R.id.style_content);
			styleLayout.setStyleLayoutListener(layoutListener);
			styleLayout.setDrawablePullover(drawablePullover);
			styleLayout.setStyleViewBuilder(styleViewBuilder);
			styleLayout.setDataRequest(dataRequest);
			// The 11 dp top padding applies only to BookStoreActivity.
			styleLayout.setFirstStyleViewTopPadding(this instanceof BookStoreActivity ? AppUtils.dipToPx(11.0f) : 0);
			styleLayout.setOnStyleClickListener(viewClickListener);
			styleLayout.load(visitUrl,false);
		}
	}
	
	@Override
	public View getRootView() {
		return rootView;
	}

	public StyleLayout getStyleLayout() {
		return styleLayout;
	}
	
	/**
	 * The back key clears the pending ndaction, hides the bars and finishes, consuming the event;
	 * other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		switch (keyCode) {
		case  KeyEvent.KEYCODE_BACK:
			hideWaiting();
			//cancel comment flag
			ndActionPending = false;
			
			hideCommentBar();
			resetBottomMenu();
			finish();
			result = true;
			break;
		}
		
		if (result || super.onKeyDown(keyCode, event))
			return true;
		
		return false;
	}

	/**
	 * Minimum gap in milliseconds between accepted clicks on the same view.
	 */
	private static final int CLICK_LAPSE = 1 * 1000;
	
	@Override
	public void onClick(View v) {
		
		// Throttles by the view's hash code, so a second tap on the same view within CLICK_LAPSE
		// is ignored.
		if (!AppUtils.isClickAllowed(v.hashCode(), CLICK_LAPSE))
			return;
		
		switch (v.getId()) {
		case R.id.back:
			hideCommentBar();
			resetBottomMenu();
			finish();
			break;
		case R.id.search:
			SearchLauncher.launch(this, null);
			break;
		case R.id.share:
			launchShare();
			break;
		case R.id.right_layout:
			openCommentAction(rightLayout, commentUrl, true);
			break;
		case R.id.left_layout:
			boolean hasUpVote = getBooleanFlag("data_comment_has_up_vote", false);
			openUpVoteAction(leftLayout, upVoteIcon,true,upVoteCountView,upVoteUrl,hasUpVote);
			break;
		case R.id.tab_text1:
			// The three tabs map to items 0, 1 and 2 and pass action types 6, 2 and 1 to
			// openTabAction; a tab whose item is missing does nothing.
			if(styleData != null)
			if (styleData.items != null && styleData.items.size() >= 1) {
				String url = styleData.items.get(0).actionUrl;
				openTabAction(url,6);	
			}
			break;
		case R.id.tab_text2:
			if(styleData != null)
			if (styleData.items != null && styleData.items.size() >= 2) {
				String url = styleData.items.get(1).actionUrl;
				openTabAction(url,2); 
			}
			break;
		case R.id.tab_text3:
			if(styleData != null)
			if (styleData.items != null && styleData.items.size() >= 3) {
				String url = styleData.items.get(2).actionUrl;
				openTabAction(url,1); 
			}
			break;
		case R.id.btn_read:
			if(styleData != null)
			if (styleData.items != null && styleData.items.size() >= 4) {
				// The read button uses the fourth item, so it needs at least four items;
				// actionRequestId is incremented first so this dispatch gets a fresh id.
				ndActionPending = true;
				NdActionHandler handler = getNdActionHandler();
				RechargeAction.from(this).execute(
						null, styleData.items.get(3).actionUrl, null, handler, true, ++actionRequestId);			
				}
			break;
		}
	}
	
	/**
	 * Expects setupViews to have run, since it reads adapterCreator from the layout. actionType is
	 * set on the creator before dispatch, and only URLs with one of the three recognised action
	 * ids are executed; others are ignored.
	 */
	private void openTabAction(String url,int action){
		Context parent = getParent() != null ? getParent() : mContext;
		StyleAdapterCreator creator = getStyleLayout().adapterCreator;
		creator.actionType = action;
		if(url.contains("actionid=30001")){

			RechargeAction.execute((Activity)parent, url,
					"", null,creator);
		}else if(url.contains("actionid=40006")){
			
			RechargeAction.execute((Activity)parent, url,
					"", null,creator);
		}else if(url.contains("actionid=40019")){
			RechargeAction.execute((Activity)parent, url,
					"", null,creator);
		}
	}
	
	//update title view
	final void updateTitle() {
		// An empty or null title leaves the title view and the comment views untouched.
		if (titleView != null && !TextUtils.isEmpty(title)) {
			this.titleView.setText(title);
			updateCommentViews();
		}
	}

	public boolean isNdActionPending() {
		return this.ndActionPending;
	}
	
	/**
	 * The URL is processed by StyleViewBuilder first, then branches on its prefix.
	 * "ndaction:readbyte" opens the activity class that AppUtils picks for it, any other
	 * "ndaction:" goes to RechargeAction, and everything else opens ShowInfoBrowserActivity.
	 */
	protected void openUrl(String url, Bundle extras) {
		String tempUrl = StyleViewBuilder.processUrl(url);
		if (tempUrl.indexOf("ndaction:readbyte") == 0) {
			Bundle bundle = new Bundle();
			bundle.putString(KEY_CODE_VISIT_URL, tempUrl);
			if (extras != null) {
				bundle.putAll(extras);
			}
			
			Class<?> cls = AppUtils.getActivityClass(tempUrl);
			
			if (isInChangduActivityGroup()) {
				// The name returned by the group launch is stored in the bundle under
				// "activity_name".
				bundle
						.putString(
								"activity_name",
								AbstractActivityGroup.GroupHelper.startActivityWithExtras(this, cls, bundle,
										Intent.FLAG_ACTIVITY_NEW_TASK));

				if (styleLayout != null) {
					historyState = styleLayout.getHistoryState();
				}
			} else {
				Intent intent = new Intent(this, cls);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		} else if (tempUrl.indexOf("ndaction:") == 0) {
			String bookId, siteId;
			bookId = siteId = null;
			// Parsing works on the lowercased URL, so the decoded ids are lowercase too. A value
			// is taken only when a '&' follows it. For "ndaction:x?bookid=12&siteid=3&", bookId is
			// "12" and siteId is "3"; without the final '&', siteId stays null.
			if (!TextUtils.isEmpty(tempUrl) && tempUrl.toLowerCase().contains("bookid=")) {
				String lowerUrl = tempUrl.toLowerCase();
				
				int start = lowerUrl.indexOf("bookid=");
				int end = lowerUrl.indexOf("&", start + 1);
				if (start > 0 && end > 0) {
					bookId = URLDecoder.decode(lowerUrl.substring(start + 7,end));
				}
				start = lowerUrl.indexOf("siteid=");
				end = lowerUrl.indexOf("&", start + 1);
				if (start > 0 && end > 0) {
					siteId = URLDecoder.decode(lowerUrl.substring(start + 7, end));
				}
			}
			// The action is dispatched only when AppUtils reports that the book does not already
			// exist.
			if (!AppUtils.isBookExist(bookId, siteId)) {
				ndActionPending = true;
				
				NdActionHandler handler = getNdActionHandler();
				RechargeAction.from(this).execute(
						null, tempUrl, null, handler, true, ++actionRequestId);
			}
		} else {
			Bundle bundle = new Bundle();
			// Only the browser branch passes the URL through UrlUtils.format.
			bundle.putString(KEY_CODE_VISIT_URL, UrlUtils.format(tempUrl));
			if (extras != null) {
				bundle.putAll(extras);
			}
			
			if (isInChangduActivityGroup()) {
				AbstractActivityGroup.GroupHelper.startActivityWithExtras(this, ShowInfoBrowserActivity.class,
						bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
				if (styleLayout != null) {
					historyState = styleLayout.getHistoryState();
				}
			} else {
				Intent intent = new Intent(this,
						ShowInfoBrowserActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	public long getActionRequestId() {
		return this.actionRequestId;
	}
	
	/**
	 * These two flags choose the bottom area: a comment and up-vote bar, or a menu of action tabs.
	 */
	boolean showCommentBar = false;	//显示评论赞
	boolean showBottomTabs  = false;	//显示底部TAB页
	private boolean canComment = true;
	
	//分享
	private void initSocial() {
		// Sharing UI uses the group parent as context when there is one, falling back to mContext.
		parentContext = getParent() != null ? getParent() : mContext;
		umSocialService = UMServiceFactory.getUMSocialService(UMENG_SHARE_KEY);
		umSocialService.getConfig().enableSIMCheck(false);
		snsPostListener = new SocializeSnsListener(this);
	}

	Context parentContext;
	/**
	 * Inputs to shareBook.
	 */
	String bookId,shareTitle,shareSummary,shareImageUrl;
	private String shareUrl;
	private UMSocialService umSocialService = null;
	private final SHARE_MEDIA defaultShareMedia = SHARE_MEDIA.SINA;
	
	/**
	 * Both are filled in initData from the visit URL.
	 */
	private boolean idMissing = false;
	private String downloadKey = null;
	/**
	 * 是否显示分享按钮
	 */
	public boolean canShowShare() {
		// Sharing needs a title, bottom tabs, canComment and an id in the visit URL.
		if (title != null && showBottomTabs && canComment && !idMissing) {
			return true;
		} else {
			return false;
		}
	}
	
	//对于独立的阅读包需要屏蔽分享功能
	public void updateShareButtons() {
		// Share and search occupy the same slot, and exactly one is shown. Share appears only
		// under the two package names isChanduPackage accepts and only when canShowShare is true;
		// if either button is null the method returns without change.
		if (isChanduPackage()) {
			if(searchButton == null || shareButton == null)
				return;
			if (canShowShare()) {
				searchButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setOnClickListener(this);
			} else {
				shareButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.VISIBLE);
				searchButton.setOnClickListener(this);
			}
		} else {
			if(searchButton == null || shareButton == null)
				return;
			shareButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(this);
		}
	}
	
	public void updateCommentViews(){
		// The comment bar replaces the host tab bar. With neither the bar nor tabs enabled, the
		// bottom menu is hidden and the host tab bar restored.
		if(showCommentBar){
			Changdu.setTabBarVisibility(this, View.GONE);
			commentBarView = findViewById(R.id.comment_zan);
			commentBarView.setVisibility(View.VISIBLE);
			leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
			leftLayout.setOnClickListener(this);
			rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
			rightLayout.setOnClickListener(this);
		}else {
			if(!showBottomTabs) hideBottomMenu();
		}
	}
	
	String upVoteUrl;
	int upVoteCount;
	TextView upVoteCountView;
	ImageView upVoteIcon;
	String commentUrl;
	
	public void hideCommentBar(){
		// Nothing is hidden unless a title is set and the comment bar is enabled.
		if (title != null && showCommentBar) {
			commentBarView = findViewById(R.id.comment_zan);
			commentBarView.setVisibility(View.GONE);
		}
	}
	
	private void resetBottomMenu() {
		
		if (showBottomTabs)
		{
			Changdu.setTabBarVisibility(this, View.VISIBLE);
			if (bottomMenu != null) {
				bottomMenu.setVisibility(View.GONE);
			}
		}
		else if (!showCommentBar)
		{
			Changdu.setTabBarVisibility(this, View.VISIBLE);
			if (bottomMenu != null) {
				bottomMenu.setVisibility(View.GONE);
			}
		}
	}
	
	final void hideBottomMenu() {
		// Unlike resetBottomMenu it does not check bottomMenu, so it needs initBottomViews to have
		// run.
		Changdu.setTabBarVisibility(this, View.VISIBLE);
		bottomMenu.setVisibility(View.GONE);
	}
	
	/**
	 * The field showBottomTabs gates everything, and the parameter show picks show or hide. Only the
	 * first three items are styled, by the action id in their URL; other URLs keep the old label.
	 * commentNewCount is taken from a comment item only while it is still 0. context is the group
	 * parent when there is one, else mContext.
	 */
	void updateBottomTabs(ProtocolData.PortalItem_Style19 tabs, boolean show, boolean menuVisible) {
		// The group parent's resources supply the tab labels when the activity is hosted;
		// otherwise mContext's do.
		Context context = getParent()!=null ? getParent() : this.mContext;
		if (this.showBottomTabs ){
			if(show){
				Changdu.setTabBarVisibility(this, View.GONE);
				bottomMenu .setVisibility(View.VISIBLE);			
				if(tabs != null){
					if(tabs.items != null){
						// Iterates over every item, but only indices 0 to 2 have a tab view; later
						// items are skipped.
						for(int i=0;i< tabs.items.size();i++){
							if(i==0){
								// Ids are tested in order 30001, 40006, 40019 and the first match
								// wins. For example, "actionid=40006" at index 1 gives tabText2
								// the reward icon and label.
								if(tabs.items.get(i).actionUrl.contains("actionid=30001")){
									tabText1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_comment_write_selector, 0, 0);
									if(commentNewCount ==0){
										commentNewCount = tabs.items.get(i).newCount;	
									}
									tabText1.setText(context.getResources().getString(R.string.label_comment));
								}else if(tabs.items.get(i).actionUrl.contains("actionid=40006")){
									tabText1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_reward_selector, 0, 0);
									tabText1.setText(context.getResources().getString(R.string.label_reward));
								}else if(tabs.items.get(i).actionUrl.contains("actionid=40019")){
									tabText1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_gift_selector, 0, 0);
									tabText1.setText(context.getResources().getString(R.string.head_id_mon_ticket));
								}
							}else if(i ==1){
								if(tabs.items.get(i).actionUrl.contains("actionid=30001")){
									tabText2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_comment_write_selector, 0, 0);
									if(commentNewCount ==0){
										commentNewCount = tabs.items.get(i).newCount;	
									}
									tabText2.setText(context.getResources().getString(R.string.label_comment));
								}else if(tabs.items.get(i).actionUrl.contains("actionid=40006")){
									tabText2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_reward_selector, 0, 0);
									tabText2.setText(context.getResources().getString(R.string.label_reward));
								}else if(tabs.items.get(i).actionUrl.contains("actionid=40019")){
									tabText2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_gift_selector, 0, 0);
									tabText2.setText(context.getResources().getString(R.string.head_id_mon_ticket));
								}
							}else if(i ==2){
								if(tabs.items.get(i).actionUrl.contains("actionid=30001")){
									tabText3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_comment_write_selector, 0, 0);
									if(commentNewCount ==0){
										commentNewCount = tabs.items.get(i).newCount;	
									}
									tabText3.setText(context.getResources().getString(R.string.label_comment));
								}else if(tabs.items.get(i).actionUrl.contains("actionid=40006")){
									tabText3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_reward_selector, 0, 0);
									tabText3.setText(context.getResources().getString(R.string.label_reward));
								}else if(tabs.items.get(i).actionUrl.contains("actionid=40019")){
									tabText3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bottom_gift_selector, 0, 0);
									tabText3.setText(context.getResources().getString(R.string.head_id_mon_ticket));
								}
							}
						}
					}
				}
			}else{
				Changdu.setTabBarVisibility(this, View.VISIBLE);
				bottomMenu.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The layout argument is not used; the URL goes to RechargeAction with a DataCommentListener
	 * that carries the bottom flag.
	 */
	private void openCommentAction(RelativeLayout layout,String url, boolean bottom) {
		RechargeAction.execute(this, url,
				"", null,new DataCommentListener(this,bottom));	
	}
	
	/**
	 * A null URL does nothing; otherwise the listener receives the views, the URL and the current
	 * vote state.
	 */
	final void openUpVoteAction(View upVoteLayout,View upVoteIcon,boolean lastVoted,TextView upVoteCountView, String url,boolean hasUpVote) {
		if(url != null){
			RechargeAction.execute(this, url,
					"", null,new UpVoteActionListener(this, this,upVoteCountView,url,hasUpVote,upVoteLayout,upVoteIcon,lastVoted));	
		}
	}
	
	private TextView tabText1,tabText2,tabText3;
	
	/**
	 * Toggles the vote after a server reply and needs all three views to be non-null. A vote that
	 * was on goes off: the count drops, the icon is unselected and the next URL uses 30002.
	 * Otherwise the count rises and the next URL uses 30003; with upVoteCount 5 that gives 6.
	 */
	final void applyUpVote(View upVoteLayout,View upVoteIcon,TextView upVoteCountView, boolean lastVoted, boolean hasVoted, String url,String countText) {
		if(upVoteLayout != null && upVoteIcon != null && upVoteCountView != null){
			Animation animation = createScaleAnimation();
			if(animation != null){
				upVoteIcon.clearAnimation();
				upVoteIcon.startAnimation(animation);	
			}

			// Shows the count returned by the server before the local counter is adjusted.
			upVoteCountView.setText(String.valueOf(NumberUtils.parse(countText))); //接口返回的实际次数
			if(hasVoted){
				upVoteCount --;
				updateUpVoteCount();
				upVoteIcon.setBackgroundResource(R.drawable.icon_good_unsel);
				upVoteUrl = url.replace("actionid=30003", "actionid=30002");
				setBooleanFlag("data_comment_has_up_vote", false);
			}else{
				upVoteCount ++;
				updateUpVoteCount();
				upVoteIcon.setBackgroundResource(R.drawable.icon_good_sel);
				upVoteUrl = url.replace("actionid=30002", "actionid=30003");
				url.replace("actionid=30002", "actionid=30003");
				setBooleanFlag("data_comment_has_up_vote", true);
			}
			// The layout gets a fresh click listener so the next tap uses the rewritten upVoteUrl.
			upVoteLayout.setOnClickListener(new UpVoteClickListener(this));
		}
	}
	
	/**
	 * Negative counts display as 0; for example, -1 becomes "0".
	 */
	public void updateUpVoteCount(){
		if(upVoteCountView != null){
			if(upVoteCount >=0)
				upVoteCountView.setText(String.valueOf(upVoteCount));
			else
				upVoteCountView.setText(String.valueOf(0));
		}
	}
	
	/**
	 * Same clamp as the up-vote count, but with no null check, so commentCountView must already be
	 * set.
	 */
	public void updateCommentCount(){
		if(commentCount >=0)
			commentCountView.setText(String.valueOf(commentCount));
		else
			commentCountView.setText(String.valueOf(0));
	}
	
	/**
	 * Flags live in the StyleLayout; without a layout the write is dropped.
	 */
	protected void setBooleanFlag(String tag, boolean data) {
		StyleLayout layout = getStyleLayout();
		if(layout != null){
			layout.putBoolean(tag, data);
		}
	}
	
	/**
	 * Without a layout the default comes back unchanged.
	 */
	protected boolean getBooleanFlag(String tag, boolean defaultValue) {
		StyleLayout layout = getStyleLayout();
		if(layout != null){
			return layout.getBoolean(tag,defaultValue);
		}
		return defaultValue;
	}
	
	
	protected Animation createScaleAnimation() {
		// Scales to 120% around the view's centre.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setStartOffset(0);//不延时启动
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(300);// 设置动画持续时间
		animation.setFillAfter(false);//如果fillAfter值为true，则动画执行后，控件将停留在执行结束时的状态;如果为false，则返回到没有执行动画前的状态
		animation.setRepeatCount(0);//重复开启动画的次数 = 重复次数+1
		return animation;
	}
	
	public int getCommentCount() {
		return commentCount;
	}
	
	public void setCommentCount(int count) {
		commentCount = count;
	}
	
	RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private boolean collapsed = false;
	
	ProtocolData.Response_9002 response;
	ProtocolData.PortalItem_BaseStyle baseStyle1, baseStyle2, baseStyle3;
	
	int commentCount = 0;
	ProtocolData.PortalItem_Style19 styleData;
	private View commentBarView;
	int commentNewCount = 0;
	TextView commentCountView;
	
	private SocializeListeners.SnsPostListener snsPostListener;
	
	private ViewGroup bottomMenu;
	private Button readButton;
	private String shareContent;
	 
	final void shareBook() {
		// Fits the text into a 130-character budget. With prefix 4, URL 40 and app name 6, count
		// is 50, so a summary over 80 characters is cut to 80 and ends with three middle dots. The
		// "@" and the closing marks are not counted in the budget.
		shareUrl = parentContext.getResources().getString(R.string.book_details_share_url) + "BookId="+bookId;
		String sharePrefix = parentContext.getResources().getString(R.string.changdu_share);
		String appName = parentContext.getResources().getString(R.string.app_name);
		//拼装每条微博
		//多余的字符截断 
		int count = sharePrefix.length() + shareUrl.length() + appName.length();
		// The truncation is written back to shareSummary, so later calls start from the shortened
		// text.
		if(shareSummary != null && shareSummary.length() > 130-count){
			shareSummary = shareSummary.substring(0,130-count);
			shareContent = sharePrefix + shareSummary + "\u00b7\u00b7\u00b7" +"@"+ appName + shareUrl;
		} else {
			shareContent = sharePrefix + shareSummary + "\u3002"+"@"+ appName + shareUrl;
		}
		ShareUiActivity.configureShare(mContext, umSocialService, shareContent, shareImageUrl, shareSummary, shareTitle, shareUrl);
	}
	
	private void launchShare() {
		// Does nothing until initSocial has set the service; the share content is built before the
		// share UI opens.
		if (this.umSocialService != null) {
			shareBook();
			ShareUiActivity.launch(this, umSocialService, snsPostListener);
		}
	}
	
	private boolean isChanduPackage() {
		// Case-insensitive comparison against two fixed package names; any other package keeps the
		// share button hidden.
		String packageName = this.getPackageName();
		return packageName.compareToIgnoreCase("com.tormelin") == 0
				|| packageName.compareToIgnoreCase("com.jiasoft.swreader") == 0;
	}
	
	public void incrementNewCount() {
		commentNewCount++;
	}
	
	public boolean isCollapsed() {
		return this.collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}
	
	private boolean isFromRabbitMq = false;
	
	private void initBottomViews() {
		// Lookups go through the findViewById override, so rootView must be assigned first. No
		// result is checked, so the layout must contain every one of these ids.
		bottomMenu  = (ViewGroup) findViewById(R.id.buttom_menu);
		tabText1  = (TextView) findViewById(R.id.tab_text1);
		tabText2 = (TextView) findViewById(R.id.tab_text2);
		tabText3 = (TextView) findViewById(R.id.tab_text3);
		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
		tabText3.setOnClickListener(this);
		
		readButton = (Button) findViewById(R.id.btn_read);
		readButton.setOnClickListener(this);
	}
}
