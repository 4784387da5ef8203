/*
 * Sets up the application process and holds process-wide shared state. onCreate runs the startup
 * in a fixed order: it stores the application context and package name first, because the pay
 * names, library configuration and later helpers read them. It then loads version, device and
 * screen details, registers push handlers, conditionally listens for connectivity changes, and
 * registers the media button receiver. Static fields and helpers keep lists, colours and a small
 * soft-referenced image cache that any caller in the process can read or replace.
 */
package com.tormelin;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tormelin.bookread.text.MediaButtonReceive;
import com.tormelin.bookread.text.cache.CachedImage;
import com.tormelin.changdulib.config.LibraryConfig;
import com.tormelin.changdulib.util.DisplayConfigurator;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.common.CommonInitializer;
import com.tormelin.common.data.DataLoader;
import com.tormelin.common.image.ImageLoaderConfig;
import com.tormelin.download.DownloadManager;
import com.tormelin.favorite.model.FavoriteItem;
import com.tormelin.home.ConnectChangeBroadcastReceiver;
import com.tormelin.skin.SkinManager;
import com.tormelin.util.AppConfig;
import com.tormelin.util.AppUtils;
import com.tormelin.zone.style.StyleTaskRunner;
import com.changdupay.app.BaseApplication;
import com.changdupay.core.PayManager;
import com.changdupay.util.res.PayResources;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApplicationInit extends BaseApplication {

	/** 版本名称 */
	public static String versionName = null;
	/** 版本代号 */
	public static String versionCode = null;
	public static String deviceId = "00000000";

	/**
	 * 科大讯飞的appId
	 */
	public static final String speechAppId = "YOUR_IFLYTEK_APP_ID";

	public static Context appContext;

	private static ArrayList<FavoriteItem> cachedList;
	private static FavoriteItem pendingItem;

	/**
	 * 屏幕尺寸信息，以字符串的形式
	 */
	public static String screenSize = null;
	public static String screenInfo = null;

	public static AppConfig appConfig = new AppConfig();

	/** 安装包标识 */
	public static String packageName = "com.tormelin";

	public static final String DEFAULT_PACKAGE_NAME = "com.tormelin";

	/**
	 * Until onCreate overwrites packageName with the real package, this returns true because the
	 * field starts equal to the default constant.
	 */
	public static final boolean isDefaultPackage() {
		return DEFAULT_PACKAGE_NAME.equals(packageName);
	}

	/** 图片缓存软引用的缓存类 */
	static HashMap<String, SoftReference<CachedImage>> imageCache = null;

	private static int[] colors = { Color.rgb(246, 45, 43),
			Color.rgb(234, 224, 55), Color.rgb(43, 243, 246),
			Color.rgb(68, 234, 55), Color.rgb(119, 55, 234) };

	private static String[] colorNames = { "RGB(246,45,43)",
			"RGB(234,224,55)", "RGB(43,243,246)", "RGB(68,234,55)",
			"RGB(119,55,234)" };

	public static boolean isFirstRun = true;

	public static boolean isDebug = false;

	public static boolean isLogin = false;
	public static boolean isNetworkReady = false;
	public static boolean isSpeechReady = false;

	public static boolean isChinaMobile = false;

	public static String channelName = "";

	public static Map<String, String> settingsMap = null;

	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	private ConnectChangeBroadcastReceiver connectReceiver;

	private AudioManager audioManager;
	private ComponentName mediaButtonComponent;

	private PushAgent pushAgent;

	@Override
	public void onCreate() {
		try {
			// The property is set before anything else in startup; a failure is only printed and
			// startup continues.
			System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate();
		ApplicationInit.appContext = this.getApplicationContext();

		ApplicationInit.packageName = getPackageName();

		// This must run after appContext is assigned, since initPayNames reads resources through
		// it.
		this.initPayNames();

		try {
			com.sina.util.dnscache.b_2.a(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置运行配置参数
		LibraryConfig.setPackageName(packageName);
		LibraryConfig.setChannelId(ChannelConfig.getInstance().getChannelId());
		LibraryConfig.setContext(appContext);

		CommonInitializer.init();

		DisplayConfigurator.configure(ApplicationInit.appContext, 2);

		PayManager.INSTANCE.register(1, new ImageLoaderConfig());

		ErrorLogger.setReportLevel(31);

		SpeechUtility.createUtility(this, "appid=" + ApplicationInit.speechAppId);

		PackageInfo pi;

		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			// If the lookup fails, versionName keeps its earlier value, which is null on a fresh
			// process.
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		versionCode = Integer.toString(73);
		deviceId = AppUtils.getDeviceId(ApplicationInit.appContext);

		// 获取屏幕尺寸
		int[] size = AppUtils.getScreenSize();
		// The first two entries of the returned array are joined with "x", so a 1080 by 1920
		// result gives "1080x1920".
		screenSize = size[0] + "x" + size[1];

		StyleTaskRunner.execute(new AppStyleListener(this));

		// 注册友盟推送
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(true);
		// umengHandler is an instance field initialised during construction, so it is already set
		// when onCreate passes it here.
		pushAgent.setMessageHandler(umengHandler);
		NotificationClickListener clickListener = new NotificationClickListener(this);
		pushAgent.setNotificationClickHandler(clickListener);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		// Both conditions must hold: the IMSI has the 46001 prefix and the package name equals the
		// default ignoring case. An empty or null IMSI skips the whole block.
		if (!TextUtils.isEmpty(imsi) && imsi.startsWith("46001")
				&& getPackageName().compareToIgnoreCase(DEFAULT_PACKAGE_NAME) == 0) { // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通==46001
			if (DownloadManager.isAvailable()) {
				ApplicationInit.isChinaMobile = true;
			}
			try {
				// The receiver is created once and reused; registration errors are logged as
				// warnings and do not stop startup.
				if (connectReceiver == null)
					connectReceiver = new ConnectChangeBroadcastReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				registerReceiver(connectReceiver, filter);
			} catch (Exception e) {
				ErrorLogger.warn(e);
			}
		}

		// The unregister call runs before the register call so that an existing registration from
		// these fields is released first. On a first run both fields are null, so the unregister
		// call does nothing.
		unregisterMediaButton();
		registerMediaButton();

		DataLoader.init(this);
		SkinManager.init(this);
	}

	public UmengMessageHandler umengHandler = new PushMessageHandler(this);

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	private void initPayNames() {
		PayResources.merchandiseName = ApplicationInit.appContext.getResources().getString(R.string.ipay_readicon_merchandisename);
		PayResources.coinName = ApplicationInit.appContext.getResources().getString(R.string.ipay_readicon_coin_name);
	}

	public static ArrayList<FavoriteItem> getCachedList() {
		return cachedList;
	}

	public static void setCachedList(ArrayList<FavoriteItem> cachedList) {
		ApplicationInit.cachedList = cachedList;
	}

	public static FavoriteItem getPendingItem() {
		return pendingItem;
	}

	public static void setPendingItem(FavoriteItem pendingItem) {
		ApplicationInit.pendingItem = pendingItem;
	}

	public static int[] getColors() {
		return colors;
	}

	public static void setColors(int[] colors) {
		ApplicationInit.colors = colors;
	}

	public static String[] getColorNames() {
		return colorNames;
	}

	/**
	 * Decodes with default options and returns null when decoding throws, so callers must handle a
	 * null bitmap.
	 */
	public static Bitmap loadBitmap(int resId) {
		Bitmap tempBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			tempBitmap = BitmapFactory.decodeResource(
					ApplicationInit.appContext.getResources(), resId, options);
		} catch (Exception e) {
			ErrorLogger.error(e);
		}
		return tempBitmap;
	}

	/**
	 * A preload task is scheduled only while the cache holds at most 4 entries. The map is created
	 * lazily here, so calling this also makes putImageCache usable.
	 */
	public static void preloadImage(int drawableId) {
		if (imageCache == null)
			imageCache = new HashMap<String, SoftReference<CachedImage>>();
		if (imageCache.size() <= 4) {
			StyleTaskRunner.execute(new ImagePreloadTask(drawableId));
		}
	}

	public static HashMap<String, SoftReference<CachedImage>> getImageCache() {
		if (imageCache == null)
			imageCache = new HashMap<String, SoftReference<CachedImage>>();
		return imageCache;
	}

	/**
	 * Setting the map to null means the next call to getImageCache or preloadImage creates a fresh
	 * map. Until then, putImageCache has no map to write to.
	 */
	public static void clearImageCache() {
		if (imageCache != null) {
			imageCache.clear();
			imageCache = null;
		}
	}

	/**
	 * Precondition: imageCache must be non-null, either from getImageCache or preloadImage. The
	 * map is not created here.
	 */
	public static void putImageCache(String key, CachedImage image) {
		// Removing the key first means a replaced entry does not count toward the size check.
		imageCache.remove(key);
		// 缓存过多时随机移除一项
		if (imageCache.size() > 5) {
			ArrayList<String> keys = new ArrayList<String>(imageCache.keySet());
			// Math.random() is in the range [0, 1), so the index runs from 0 to size minus 1. With
			// 6 keys, 0.99 gives index 5.
			int index = (int) Math.floor(Math.random() * keys.size());
			imageCache.remove(keys.get(index));
		}
		SoftReference<CachedImage> sr = new SoftReference<CachedImage>(
				image);
		// Because at most one entry is evicted before each insert, the map grows to at most 6
		// entries. For example, with 6 entries one is evicted leaving 5, then the put brings it
		// back to 6.
		imageCache.put(key, sr);
	}

	public static long lastRefreshTime;

	/**
	 * 注册媒体按键广播
	 */
	public void registerMediaButton() {
		// The manager and component are kept in fields so unregisterMediaButton can later release
		// the same registration.
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mediaButtonComponent = new ComponentName(getPackageName(),
				MediaButtonReceive.class.getName());
		audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
	}

	/**
	 * 取消注册媒体按键广播
	 */
	public void unregisterMediaButton() {
		// Does nothing until registerMediaButton has set both fields.
		if (audioManager != null && mediaButtonComponent != null) {
			audioManager
					.unregisterMediaButtonEventReceiver(mediaButtonComponent);
		}
	}

}
