/*
 * Share picker screen built on the Umeng social SDK. configureShare registers the platform
 * handlers and the content each platform posts on a UMSocialService. launch stores that service
 * and a post listener in static fields and opens this screen with a fade, so it must run before
 * any click can share. Each platform button's tag picks a SHARE_MEDIA; a click posts and closes,
 * except Sina, which first runs authorization when not yet authenticated. onActivityResult passes
 * SSO results back to the service's handler.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tormelin.R;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUiActivity extends Activity implements View.OnClickListener {

	private static UMSocialService socialService;
	private static SocializeListeners.SnsPostListener postListener;

	/**
	 * Keys must match the tags of the platform buttons read in onClick; a tag missing here makes
	 * the click do nothing.
	 */
	private static Map<String, SHARE_MEDIA> sharePlatformMap = new HashMap<String, SHARE_MEDIA>();
	/**
	 * Platforms whose share toasts are turned on; every other platform gets closeToast.
	 */
	private static List<SHARE_MEDIA> mToastList = new ArrayList<SHARE_MEDIA>();
	
	static {
		sharePlatformMap.put("SINA", SHARE_MEDIA.SINA);
		sharePlatformMap.put("QZONE", SHARE_MEDIA.QZONE);
		sharePlatformMap.put("QQ", SHARE_MEDIA.QQ);
		sharePlatformMap.put("WEIXIN", SHARE_MEDIA.WEIXIN);
		sharePlatformMap.put("WEIXIN_CIRCLE", SHARE_MEDIA.WEIXIN_CIRCLE);

		mToastList.add(SHARE_MEDIA.SINA);
	}
	
	/**
	 * Set by ShareAuthListener while authorization runs, so repeated Sina taps start no second
	 * authorization.
	 */
	boolean authInProgress = false;
	private final SHARE_MEDIA sinaMedia = SHARE_MEDIA.SINA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_ui_layout);

		findViewById(R.id.SINA).setOnClickListener(this);
		findViewById(R.id.QZONE).setOnClickListener(this);
		findViewById(R.id.QQ).setOnClickListener(this);
		findViewById(R.id.WEIXIN).setOnClickListener(this);
		findViewById(R.id.WEIXIN_CIRCLE).setOnClickListener(this);

		findViewById(R.id.fl_share).setOnClickListener(this);
	}
	
	/**
	 * context must be an Activity because the QQ and QZone handlers cast it. Sina gets
	 * sinaContent, while WeChat, Moments, QQ and QZone all get wechatContent; every platform uses
	 * the same title, URL and image path.
	 */
	public static void configureShare(Context context, UMSocialService service,
			String sinaContent,String filePath,String wechatContent,String shareTitle,String url) {
		service.setShareContent(sinaContent);
		service.setShareImage(new UMImage(context, filePath));
		UMWXHandler wxHandler = new UMWXHandler(context,
				"YOUR_WEIXIN_APP_ID");
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(context,
				"YOUR_WEIXIN_APP_ID");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(wechatContent);
		weixinContent.setTitle(shareTitle);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(new UMImage(context, filePath));
		service.setShareMedia(weixinContent);

		// 设置朋友圈内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(wechatContent);
		circleMedia.setTitle(shareTitle);
		circleMedia.setShareImage(new UMImage(context, filePath));
		circleMedia.setTargetUrl(url);
		service.setShareMedia(circleMedia);
		
		// The Sina SSO handler set on the config is the one onActivityResult later finds by
		// request code.
		service.getConfig().setSsoHandler(new SinaSsoHandler());
		
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(sinaContent);
		sinaShareContent.setTitle(shareTitle);
		sinaShareContent.setShareImage(new UMImage(context, filePath));
		sinaShareContent.setTargetUrl(url);
		service.setShareMedia(sinaShareContent);		
		
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity)context, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();	
		qqShareContent.setShareContent(wechatContent);
		qqShareContent.setTitle(shareTitle);
		qqShareContent.setShareImage(new UMImage(context, filePath));
		qqShareContent.setTargetUrl(url);
		service.setShareMedia(qqShareContent);

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity)context,
				"YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(wechatContent);
		qzone.setTargetUrl(url);
		qzone.setTitle(shareTitle);
		qzone.setShareImage(new UMImage(context, filePath));
		service.setShareMedia(qzone);
	}
	

	/**
	 * Each call overwrites both static fields. A null controller is only logged and the screen is
	 * not opened; when the caller has a parent activity, the parent gets the fade too.
	 */
	public static void launch(Activity activity, UMSocialService mController,
			SocializeListeners.SnsPostListener shareListener) {
		socialService = mController;
		postListener = shareListener;
		if(mController == null){
			ErrorLogger.error("mController 不为空 ! ");
		}else{
			activity.startActivity(new Intent(activity, ShareUiActivity.class));
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			if (activity.getParent() != null) {
				activity.getParent().overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early whenever AppUtils.isClickAllowed rejects this view's hash for its 3000 ms
		// window.
		if (!AppUtils.isClickAllowed(v.hashCode(), 3000)) {
			return;
		}
		// Tapping the area outside the buttons closes the screen without sharing.
		if (v.getId() == R.id.fl_share) {
			finish();
		} else {
			String platform = (String) v.getTag();
			SHARE_MEDIA shareMedia = sharePlatformMap.get(platform);
			// Nothing happens when launch has not stored a service in this process or the tag has
			// no platform.
			if (socialService != null && shareMedia != null) {
				if (mToastList.contains(shareMedia)) {
					socialService.getConfig().openToast();
				} else {
					socialService.getConfig().closeToast();
				}

				// An unauthenticated Sina tap only starts authorization and keeps the screen open,
				// so the user taps again to post; any other platform posts at once, reports
				// through postListener and closes.
				if (shareMedia == sinaMedia
						&& !OauthHelper.isAuthenticated(this, sinaMedia)) {
					if (!authInProgress) {
						socialService.doOauthVerify(this, sinaMedia, new ShareAuthListener(this));
					}
				} else {
					socialService.postShare(ShareUiActivity.this, shareMedia,
							postListener);
					finish();
				}						
			}	
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards SSO results to the handler registered for this request code so the platform
		// login can complete; without socialService (the process was restarted) there is none.
		UMSsoHandler ssoHandler = socialService == null ? null : socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
