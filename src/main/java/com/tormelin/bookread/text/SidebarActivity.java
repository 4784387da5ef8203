/*
 * Shows a book's detail page, built by a server-driven StyleLayout, below a title bar with a back
 * button and either a share or a search button, and above a bottom bar of up to three action tabs.
 * onCreate resolves the hosting context and share service, wires the views and tabs, then loads
 * the style page for the bookID extra. It also swaps the app's main tab bar for the detail bar.
 * renderTabs labels each tab by the actionid in that tab's URL, and handleTabAction sends a tapped
 * tab's URL to RechargeAction. The back key and a fling exit both restore the main tab bar before
 * finishing, and onDestroy releases the style objects one by one.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.Constants;
import com.tormelin.R;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.common.WindowUtils;
import com.tormelin.common.data.DataLoader;
import com.tormelin.common.data.DataRequest;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.result.ActivityResultHandler;
import com.tormelin.share.ShareUiActivity;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.ndaction.RechargeAction;
import com.tormelin.zone.style.BaseStyleActivity;
import com.tormelin.zone.style.StyleViewBuilder;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

public class SidebarActivity extends BaseStyleActivity {

	public static final String BUNDLE_BOOK_ID = "bookID";

	public static final String BUNDLE_BOOK_NAME = "bookName";
	public static final String BUNDLE_RES_TYPE = "resType";
	
	public static final String BUNDLE_PATH = "path";
	public static final String BUNDLE_CHAPTERS = "chapters";
	public static final String BUNDLE_SUMMARY = "summary";

	/**
	 * Descriptor passed to UMServiceFactory when initShareService obtains the share service.
	 */
	public static final String SHARE_PACKAGE = "com.umeng.share";

	/** 根容器 */
	ViewGroup rootView;
	/** 返回按钮 */
	private ImageButton backButton;
	/** 标题 */
	private TextView titleView;
	
	/** 分享按钮 */
	private ImageButton shareButton;
	/** 搜索按钮 */
	private ImageButton searchButton;
	/**
	 * Composed by shareBook from a head string, the summary, the app name and the share link.
	 */
	private String shareText;

	/** 样式布局容器 */
	private ViewGroup container;
	/** 样式主布局 */
	StyleLayout styleLayout;
	/** 界面数据生成器 */
	private StyleViewBuilder styleBuilder;

	/** 数据来源 */
	private DataRequest dataRequest;
	/** 图片来源 */
	private IDrawablePullover drawablePullover;
	/** Activity返回数据处理 */
	private ActivityResultHandler activityResultHandler;

	/**
	 * Cleared on the back key and read through isExiting; startTime is read through getStartTime.
	 */
	boolean exiting = false;
	long startTime = 0;

	/**
	 * 父容器
	 */
	Context parentContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sidebar);

		initContext();
		initViews();
		initTabViews();
		// Runs after initViews because loadBookStyle does nothing while container is still null.
		initBookData();

		WindowUtils.setup(this);
	}

	/**
	 * 获取窗口上下文
	 */
	private void initContext() {
		// getParent is non-null when this activity is embedded in a parent activity. The resulting
		// context supplies the share strings and is cast to Activity in shareWithDialog.
		parentContext = (getParent() != null) ? getParent() : mContext;

		initShareService();
	}

	/**
	 * 响应Fling收起操作
	 */
	@Override
	public boolean onFlingExitExcute() {
		// Same exit path as the back key, except that the waiting indicator and the exiting flag
		// are left as they are.
		hideBottomTabAndExit();
		finish();
		return true;
	}

	/**
	 * 初始化视图对象
	 */
	private void initViews() {
		container = (ViewGroup) findViewById(R.id.container);
		rootView = (ViewGroup) findViewById(R.id.root_view_id);

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);

		titleView = (TextView) findViewById(R.id.style_title);

		shareButton = (ImageButton) findViewById(R.id.share);
		searchButton = (ImageButton) findViewById(R.id.search);		
		// Only the two official package names get the share button; any other package shows search
		// instead, and only the visible button gets the click listener.
		if(this.isOfficialPackage()) {
			searchButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(clickListener);
		}
		else{
			shareButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(clickListener);
		}
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new SidebarClickListener(this);

	/**
	 * 样式布局监听事件
	 */
	private StyleLayout.StyleLayoutListener styleLayoutListener = new SidebarStyleLayoutListener(this);

	/**
	 * 触摸事件监听
	 */
	private SuperStyleView.StyleViewClickListener styleClickListener = new SidebarStyleClickListener(this);

	/**
	 * Passed as the callback to every RechargeAction call in handleTabAction.
	 */
	private ReaduserdoNdAction.Callback ndActionCallback = new NdActionListener(this);

	public NdActionHandler getNdActionHandler() {
		return null;
	}

	/**
	 * 获取主视图布局
	 */
	public StyleLayout getStyleLayout() {
		return styleLayout;
	}

	/**
	 * 加载目标书籍数据
	 */
	private void initBookData() {
		String bookID = getIntent().getStringExtra(BUNDLE_BOOK_ID);
		// bookIdParam keeps the id with Constants.ID_SUFFIX removed and serves as the cache key in
		// onResume, while loadBookStyle receives the unmodified bookID.
		bookIdParam = bookID;
		if (!TextUtils.isEmpty(bookIdParam)) {
			bookIdParam = bookIdParam.replace(Constants.ID_SUFFIX, "");
		}
		// Only a non-empty bookID leads to a page load; without one, nothing is loaded.
		if (!TextUtils.isEmpty(bookID)) {
			loadBookStyle(bookID, getIntent().getStringExtra(BUNDLE_BOOK_NAME), getIntent().getIntExtra(BUNDLE_RES_TYPE, 5));
		} else {
			String bookPath = getIntent().getStringExtra(BUNDLE_PATH);
			String bookChapters = getIntent().getStringExtra(BUNDLE_CHAPTERS);
			String summary = getIntent().getStringExtra(BUNDLE_SUMMARY);
		}
		// Hides the app's main tab bar and shows this screen's own bottom bar; hideBottomTab
		// undoes both.
		Changdu.setTabBarVisibility(this, View.GONE);
		findViewById(R.id.detail_bottom_tab).setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * 根据Style加载字段
	 */
	private void loadBookStyle(String bookID, String bookName, int resType) {
		if (container != null) {
			// The layout and its helpers are built only once; a later call reuses them and just
			// loads the new URL.
			if (styleLayout == null) {
				// 界面 数据加载器
				styleBuilder = new StyleViewBuilder();
				// 数据请求
				dataRequest = new DataRequest();
				// 图片处理器
				drawablePullover = DataLoader.createDrawablePullover();
				
				// The static builder setup gets the same DataRequest that is handed to the layout
				// below.
				StyleViewBuilder.init(dataRequest, false, null);

				styleLayout = new StyleLayout(this);
				styleLayout.setStyleViewBuilder(styleBuilder);
				styleLayout.setStyleLayoutListener(styleLayoutListener);
				styleLayout.setDataRequest(dataRequest);
				styleLayout.setDrawablePullover(drawablePullover);
				styleLayout.setOnStyleClickListener(styleClickListener);
				styleLayout.setModelCode(1);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				container.addView(styleLayout, params);
			}
			String url = AppUtils.getBookDetailUrl(resType, bookID);
			styleLayout.load(url, false);
		}
	}

	/**
	 * 响应系统回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The handler sees the result first; super runs only when no handler is set or the handler
		// returns false.
		if (activityResultHandler != null) {
			boolean result = activityResultHandler.onActivityResult(requestCode, resultCode, data);
			if (result) {
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNetworkConnected(boolean isAutoConnected, boolean isDynamicNetwork) {
		super.onNetworkConnected(isAutoConnected, isDynamicNetwork);

		// Network changes reach the layout only after loadBookStyle has created it.
		if (styleLayout != null) {
			styleLayout.onNetworkConnected(isAutoConnected, isDynamicNetwork);
		}

	}

	@Override
	public void onNetworkDisconnected() {
		super.onNetworkDisconnected();

		if (styleLayout != null) {
			styleLayout.onNetworkDisconnected();
		}
	}

	/**
	 * 进入Resume状态
	 */
	@Override
	protected void onResume() {
		// Re-renders the tabs from the last PortalItem_Style19 data before the base onResume runs.
		if (bottomTabVisible) {
			renderTabs(portalStyle, true, false);
		}
		// A cache entry for the stripped id switches the read button's label to the continue text.
		if (bookIdParam != null && CacheCleaner.getInstance().get(bookIdParam) != null) {
			if (readButton != null) {
				readButton.setText(getResources().getString(R.string.btn_yes_download_continue));
			}
		}
		super.onResume();
	}

	/**
	 * 进入Pause状态
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Activity销毁事件
	 */
	@Override
	protected void onDestroy() {
		// Each helper is released and its field set to null; the null checks let this run even
		// when loadBookStyle never built them.
		if (activityResultHandler != null) {
			activityResultHandler.destroy();
			activityResultHandler = null;
		}

		if (styleLayout != null) {
			styleLayout.destroy();
			styleLayout = null;
		}

		if (styleBuilder != null) {
			styleBuilder.release();
			styleBuilder = null;
		}

		if (dataRequest != null) {
			dataRequest.destroy();
			dataRequest = null;
		}

		// The image loader is torn down in three steps: holder cache, then resources, then the
		// object itself.
		if (drawablePullover != null) {
			drawablePullover.releaseHolderCache();
			drawablePullover.releaseResource();
			drawablePullover.destroy();
			drawablePullover = null;
		}

		super.onDestroy();
	}

	/**
	 * Activity结束事件
	 */
	@Override
	public void finish() {
		super.finish();
		// The handler is told about the finish after the base finish call.
		if (activityResultHandler != null) {
			activityResultHandler.onFinish();
		}
	}

	/**
	 * Activity进入效果
	 */
	@Override
	protected void enterAnimation() {
		super.enterAnimation();
	}

	/**
	 * Activity结束效果
	 */
	@Override
	protected void exitAnimation() {
		super.exitAnimation();
	}

	/**
	 * 设置Activity标题栏文字
	 */
	void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 响应物理按键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isIntercepted = false;

		// 退出事件
		switch (keyCode) {
		// Back hides the waiting indicator, clears exiting, restores the main tab bar and finishes
		// the activity.
		case KeyEvent.KEYCODE_BACK:
			hideWaiting();
			exiting = false;
			hideBottomTabAndExit();
			finish();
			isIntercepted = true;
			break;
		default:
			break;
		}

		// When back is handled, the || short-circuits and super.onKeyDown is not called.
		return isIntercepted || super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取退出标志
	 */
	public boolean isExiting() {
		return exiting;
	}

	/**
	 * 获取进入时间
	 */
	public long getStartTime() {
		return startTime;
	}

	/*-----------------------------------友盟分享--------------------------------------------*/
	private UMSocialService socialService = null;
	/**
	 * Fixed to SHARE_MEDIA.SINA.
	 */
	private final SHARE_MEDIA shareMedia = SHARE_MEDIA.SINA;

	private void initShareService() {
		socialService = UMServiceFactory.getUMSocialService(SHARE_PACKAGE);
		// SIM checking is turned off on the service's config.
		socialService.getConfig().enableSIMCheck(false);
	}

	String shareImageUrl;
	String shareTitle;
	String bookId;
	String bookSummary;
	private String shareLink;
	private UMImage shareImage = null;

	final void shareBook() {
		// The link is the share URL resource followed by BookId= and bookId.
		shareLink = parentContext.getResources().getString(R.string.book_details_share_url) + "BookId=" + bookId;

		String head = parentContext.getResources().getString(R.string.changdu_share);
		String tail = parentContext.getResources().getString(R.string.app_name);
		int len = head.length() + shareLink.length() + tail.length();
		// The summary may use what is left of a 130-character budget after head, link and tail.
		// Example: a 10-character head, 40-character link and 4-character tail give len 54. A
		// 100-character summary is then cut to 76 and the ellipsis branch is taken. The text comes
		// to 54 + 76 + 4 = 134 characters once the separators are counted.
		if (bookSummary != null && bookSummary.length() > 130 - len) {
			// bookSummary itself is overwritten, so configureShare also receives the shortened
			// summary.
			bookSummary = bookSummary.substring(0, 130 - len);
			shareText = head + bookSummary + "···" + "@" + tail + shareLink;
		} else {
			shareText = head + bookSummary + "。" + "@" + tail + shareLink;
		}
		// Passes the composed text, image URL, summary, title and link to
		// ShareUiActivity.configureShare.
		ShareUiActivity.configureShare(mContext, socialService , shareText, shareImageUrl, bookSummary, shareTitle, shareLink);
	}

	final void shareWithDialog() {
		try {
			// parentContext is cast to Activity; any exception, a failed cast included, is printed
			// and dropped.
			ShareUiActivity.launch((Activity) parentContext, socialService, new ShareCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*-----------------------------------友盟分享--------------------------------------------*/

	/*-----------------------------------底部导航栏--------------------------------------------*/
	private ImageView tabImage1;
	private ImageView tabImage2;
	private ImageView tabImage3;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private RelativeLayout tabLayout1;
	private RelativeLayout tabLayout2;
	private RelativeLayout tabLayout3;
	private LinearLayout openReadLayout;
	/**
	 * Gates renderTabs, refreshTabs and the re-render in onResume.
	 */
	boolean bottomTabVisible = false;

	/*-----------------------------------底部导航栏--------------------------------------------*/

	ProtocolData.PortalItem_Style19 portalStyle;
	ProtocolData.PortalItem_BaseStyle tabItem1;
	ProtocolData.PortalItem_BaseStyle tabItem2;
	ProtocolData.PortalItem_BaseStyle tabItem3;
	private int commentCount = 0;
	/**
	 * Only stored and read through setLocked and isLocked.
	 */
	private boolean locked = false;

	/**
	 * Null until initBookData runs, and stays null when no bookID extra was passed.
	 */
	private String bookIdParam = null;

	private Button readButton;

	/**
	 * 初始化底部Tab视图
	 */
	private void initTabViews() {
		tabImage1 = (ImageView) findViewById(R.id.tab_img1);
		tabImage2 = (ImageView) findViewById(R.id.tab_img2);
		tabImage3 = (ImageView) findViewById(R.id.tab_img3);

		tabText1 = (TextView) findViewById(R.id.tab_text1);
		tabText2 = (TextView) findViewById(R.id.tab_text2);
		tabText3 = (TextView) findViewById(R.id.tab_text3);

		tabLayout1 = (RelativeLayout) findViewById(R.id.tab_layout1);
		tabLayout2 = (RelativeLayout) findViewById(R.id.tab_layout2);
		tabLayout3 = (RelativeLayout) findViewById(R.id.tab_layout3);

		// 底部Tab监听事件
		tabLayout1.setOnClickListener(clickListener);
		tabLayout2.setOnClickListener(clickListener);
		tabLayout3.setOnClickListener(clickListener);

		openReadLayout = (LinearLayout) findViewById(R.id.open_read);
		readButton = (Button) findViewById(R.id.btn_read);
		// 阅读按钮监听事件
		openReadLayout.setOnClickListener(clickListener);
		// The read layout and the read button use the same click listener as the tabs.
		readButton.setOnClickListener(clickListener);
	}

	/**
	 * 隐藏底部Tab
	 */
	final void hideBottomTabAndExit() {
		if (bottomTabVisible) {
			Changdu.setTabBarVisibility(this, View.VISIBLE);
			findViewById(R.id.detail_bottom_tab).setVisibility(android.view.View.GONE);
		} else {
			hideBottomTab();
		}
	}

	/**
	 * Restores the app's main tab bar and hides the detail bar, undoing what initBookData did.
	 */
	final void hideBottomTab() {
		Changdu.setTabBarVisibility(this, View.VISIBLE);
		findViewById(R.id.detail_bottom_tab).setVisibility(android.view.View.GONE);
	}

	void renderTabs(ProtocolData.PortalItem_Style19 tab, boolean isShow, boolean flag) {
		// Nothing happens unless bottomTabVisible is set; isShow then chooses between showing the
		// detail bar and restoring the main bar.
		if(bottomTabVisible) {
			if (isShow) {
				Changdu.setTabBarVisibility(this, View.GONE);
				findViewById(R.id.detail_bottom_tab).setVisibility(android.view.View.VISIBLE);
				
				// Only the first three items are mapped, to tab slots 1 to 3, and later items are
				// ignored. In each slot the actionid in the item's URL picks the icon and label:
				// 30001 gives comment, 40006 gives reward and 40019 gives the ticket label. Any
				// other id leaves the slot unchanged. Example: URLs with 40006 and then 30001 put
				// reward in tab 1 and comment in tab 2.
				for (int i = 0; i < tab.items.size(); i++) {
					if (i == 0) {
						if (tab.items.get(i).actionUrl.contains("actionid=30001")) {
							tabImage1.setBackgroundResource(R.drawable.tab_bottom_comment_write_selector);
							// commentCount takes the server's newCount only while it is still 0,
							// so a count already raised by incrementCommentCount is kept.
							if(commentCount == 0)
							    commentCount = tab.items.get(i).newCount;
							tabText1.setText(getResources().getString(R.string.label_comment));
						} else if (tab.items.get(i).actionUrl.contains("actionid=40006")) {
							tabImage1.setBackgroundResource(R.drawable.tab_bottom_reward_selector);
							tabText1.setText(getResources().getString(R.string.label_reward));
						} else if (tab.items.get(i).actionUrl.contains("actionid=40019")) {
							tabImage1.setBackgroundResource(R.drawable.tab_bottom_gift_selector);
							tabText1.setText(getResources().getString(R.string.head_id_mon_ticket));
						}
					} else if (i == 1) {
						if (tab.items.get(i).actionUrl.contains("actionid=30001")) {
							tabImage2.setBackgroundResource(R.drawable.tab_bottom_comment_write_selector);
							if(commentCount == 0)
							    commentCount = tab.items.get(i).newCount;
							tabText2.setText(getResources().getString(R.string.label_comment));
						} else if (tab.items.get(i).actionUrl.contains("actionid=40006")) {
							tabImage2.setBackgroundResource(R.drawable.tab_bottom_reward_selector);
							tabText2.setText(getResources().getString(R.string.label_reward));
						} else if (tab.items.get(i).actionUrl.contains("actionid=40019")) {
							tabImage2.setBackgroundResource(R.drawable.tab_bottom_gift_selector);
							tabText2.setText(getResources().getString(R.string.head_id_mon_ticket));
						}
					} else if (i == 2) {
						if (tab.items.get(i).actionUrl.contains("actionid=30001")) {
							tabImage3.setBackgroundResource(R.drawable.tab_bottom_comment_write_selector);
							if(commentCount == 0)
							    commentCount = tab.items.get(i).newCount;
							tabText3.setText(getResources().getString(R.string.label_comment));
						} else if (tab.items.get(i).actionUrl.contains("actionid=40006")) {
							tabImage3.setBackgroundResource(R.drawable.tab_bottom_reward_selector);
							tabText3.setText(getResources().getString(R.string.label_reward));
						} else if (tab.items.get(i).actionUrl.contains("actionid=40019")) {
							tabImage3.setBackgroundResource(R.drawable.tab_bottom_gift_selector);
							tabText3.setText(getResources().getString(R.string.head_id_mon_ticket));
						}
					}
				}
			} else {
				Changdu.setTabBarVisibility(this, View.VISIBLE);
				findViewById(R.id.detail_bottom_tab).setVisibility(android.view.View.GONE);
			}
		}
	}

	private boolean isOfficialPackage() {		
		String packageName = this.getPackageName();
		// Matches either package name, ignoring case.
		return (packageName.compareToIgnoreCase("com.tormelin") == 0 || packageName.compareToIgnoreCase("com.jiasoft.swreader") == 0);
	}
	
	// 处理点击底部Tab的各种事件
	void handleTabAction(String actionUrl, int tabNumber) {
		// All three action ids lead to the same RechargeAction.execute call with ndActionCallback;
		// a URL with none of them is ignored.
		if (actionUrl.contains("actionid=30001")) {
			TextView text = null;
			ImageView img = null;
			if (tabNumber == 1) {
				text = (TextView) findViewById(R.id.tab_text1);
				img = (ImageView) findViewById(R.id.tab_img1);
			} else if (tabNumber == 2) {
				text = (TextView) findViewById(R.id.tab_text2);
				img = (ImageView) findViewById(R.id.tab_img2);
			} else if (tabNumber == 3) {
				text = (TextView) findViewById(R.id.tab_text3);
				img = (ImageView) findViewById(R.id.tab_img3);
			}
			RechargeAction.execute(SidebarActivity.this, actionUrl, "", null, ndActionCallback);
		} else if (actionUrl.contains("actionid=40006")) {
			RechargeAction.execute(SidebarActivity.this, actionUrl, "", null, ndActionCallback);
		} else if (actionUrl.contains("actionid=40019")) {
			RechargeAction.execute(SidebarActivity.this, actionUrl, "", null, ndActionCallback);
		}
	}

	/*-----------------------------------底部导航栏--------------------------------------------*/

	public void incrementCommentCount() {
		// Makes the count non-zero, which stops renderTabs from replacing it with the server's
		// newCount.
		++commentCount;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public boolean isLocked() {
		return this.locked;
	}

	/**
	 * 获取或更新底部Tab显示数据
	 */
	public void refreshTabs(boolean flag) {
		// Re-renders from the stored PortalItem_Style19 data only when the bar is visible and that
		// data has been set; otherwise nothing changes.
		if (bottomTabVisible && portalStyle != null) {
			renderTabs(portalStyle, true, flag);
		}
	}
}
