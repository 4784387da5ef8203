/*
 * Turns font names into Typeface objects loaded from font files, and builds the font list shown to
 * the user, keeping both in static state shared by every caller. Each successful load is cached by
 * the name it was given. getTypefaces with append false rebuilds the shared list from the built-in
 * default entry and the local font files. Later calls with append true add online pages until the
 * list reaches the limit or the server reports its last page. refreshTypefaces and
 * updateTypefaceEntry edit that list in place, so they need a prior non-append getTypefaces call.
 */
package com.tormelin.setting.color;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.changdulib.graphics.typeface.TypefaceLoader;
import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.changdulib.util.file.PathUtils;
import com.tormelin.common.ActivityStack;
import com.tormelin.download.DownloadData;
import com.tormelin.netprotocol.NdDataHelper;
import com.tormelin.netprotocol.NdPlugInData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.common.data.FileUtils;
import com.tormelin.setting.SettingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypefaceManager {

	public interface TypefaceCallback {
		void onTypefacesLoaded(ArrayList<TypefaceEntity> typefaceList);
	}

	public static final int REQUEST_CODE_LOAD = 4000;
	public static final int REQUEST_CODE_LIST = 4001;
	/**
	 * Lookups probe both spellings because File.exists matches the exact file name.
	 */
	public static final String FONT_EXT_LOWER = ".ttf";
	public static final String FONT_EXT_UPPER = ".TTF";
	public static final String FONT_DIR_NAME = ApplicationInit.appContext.getString(R.string.font);
	public static final String FONT_DIR_PATH = FONT_DIR_NAME + File.separator;
	
	private static String DEFAULT_FONT_NAME = ApplicationInit.appContext.getString(R.string.string_defaule);
	
	private static final String DEFAULT_ID = "0";
	private static final int START_PAGE = 0;
	private static final boolean ENABLED = true;
	/**
	 * Shared font list; null until the first getTypefaces call with append false, and set back to
	 * null by reset when it holds entries.
	 */
	private static ArrayList<TypefaceEntity> typefaceList;
	private static Map<String, Typeface>typefaceCache = new HashMap<String, Typeface >();
	/**
	 * Online pages already fetched; the next request asks for pageCount + 1, so after two pages it
	 * asks for page 3.
	 */
	private static int pageCount = 0;
	/**
	 * Cleared once a response's page index equals its page count, which ends the append loop in
	 * getTypefaces.
	 */
	private static boolean hasMorePages = true;

	private static String vipBaseUrl;

	public static Typeface loadTypeface(String typefaceName) {
	    String fontDirPath = "字体" + File.separator;
		// An empty name or a missing file returns Typeface.DEFAULT; once a file is found the
		// result comes from the cache or the loader instead, so a load that yields null, or the
		// API level 3 branch, returns null.
		Typeface typeface = Typeface.DEFAULT;
		if (TextUtils.isEmpty(typefaceName)) {
			typeface = Typeface.DEFAULT;
		}else{
	         File file = new File(PathUtils.resolvePath(fontDirPath) + ApplicationInit.appConfig.convert(typefaceName) + FONT_EXT_LOWER);
	         File fileUpper = new File(PathUtils.resolvePath(fontDirPath) + ApplicationInit.appConfig.convert(typefaceName) + FONT_EXT_UPPER);
	         // The .ttf spelling wins when both exist; with neither, file becomes null and the
	         // default is kept.
	         if(!file.exists()){
	        	 if(fileUpper.exists()){
	        		 file = fileUpper;
	        	 }else{
	        		 file = null;
	        	 }
	         }
	         if(file != null && file.exists()){
	        	 typeface = typefaceCache.get(typefaceName);
	             if (typeface == null) {
	            	 //判断android系统版本，sdk3的手机不加载自定义字体
	            	 String sdkVersion = Build.VERSION.SDK;
	            	 if(!"3".equals(sdkVersion)){
			           TypefaceLoader typefaceLoader = new TypefaceLoader(ApplicationInit.appContext);
			           typefaceLoader.setErrorHint(R.string.hint_typeface_error);
			           typeface = typefaceLoader.load(file);
			           if (typeface != null) {
				        // Only non-null loads are cached, so a file that fails to load is tried
				        // again on every call.
				        typefaceCache.put(typefaceName, typeface);
			           }
	            	 }else{
	            		 ErrorLogger.debug("SDK API LEVEL : 3");
	            	 }
                 }
		     }
		}
		return typeface;
	}

	public static void clearTypefaceCache() {
		if(typefaceCache != null && !typefaceCache.isEmpty()){
			typefaceCache.clear();
		}
	}

	public static void resetSelectedTypeface() {
		String font = SettingManager.getInstance().getTypefaceName();
		// The saved font reverts to the default when its name is empty, or when it is neither the
		// default name nor a font file present on disk.
		if (TextUtils.isEmpty(font) || (!DEFAULT_FONT_NAME.equals(font) && !isTypefaceDownloaded(font))) {
			SettingManager.getInstance().setTypeface(DEFAULT_FONT_NAME, 0);
		}
	}
	
	public static boolean isTypefaceDownloaded(String fontName){
		File file = new File(PathUtils.resolveDirPath(FONT_DIR_PATH) + ApplicationInit.appConfig.convert(fontName) + FONT_EXT_LOWER);
		File fileUpper = new File(PathUtils.resolveDirPath(FONT_DIR_PATH) + ApplicationInit.appConfig.convert(fontName) + FONT_EXT_UPPER);
		if(file.exists() || fileUpper.exists()){
			return true;
		}
		return false;
	}

	public static void reset() {
		pageCount = 0;
		hasMorePages = true;
		if(typefaceList != null && !typefaceList.isEmpty()){
			if(typefaceList.size() > 0){
				typefaceList.clear();
				typefaceList = null;
			}
		}
	}

	/**
	 * 集中管理所有字体列表
	 * 
	 * @param limit
	 *            希望获取得列表条目大小
	 * @param append
	 *            是否需要追加模式
	 */
	public synchronized static ArrayList<TypefaceEntity> getTypefaces(int limit, boolean append) {
		ArrayList<TypefaceEntity> list = new ArrayList<>();
		if (append) {
			// Needs typefaceList from an earlier non-append call. Each pass adds one page of up to
			// 10 online fonts, minus those already on disk; with limit 20 and 3 local entries, two
			// full pages give 13 then 23 and the loop stops. A null page ends the loop, while an
			// empty page loops again if more pages remain.
			while (typefaceList.size() < limit && hasMorePages) {
				List<TypefaceEntity> onlineList = fetchOnlineTypefaces();
				if (onlineList == null) {
					break;
				}
				if (!onlineList.isEmpty()) {
					typefaceList.addAll(onlineList);
				}
			}
		} else {
			// Rebuilding leaves pageCount as it is, so online paging resumes where it stopped
			// unless reset was called first.
			typefaceList = new ArrayList<TypefaceEntity>();
			typefaceList.addAll(getLocalDefaultTypefaces());
			typefaceList.addAll(getLocalTypefaces());
		}
		if (typefaceList.size() > limit) {
			list.addAll(typefaceList.subList(0, limit));
		} else {
			list.addAll(typefaceList);
		}
		return list;
	}

	/**
	 * 刷新字体列表
	 * 
	 * @param downloadTypeface
	 *            下载成功的字体
	 * @param limit
	 *            总的个数
	 * @param callback
	 *            刷新回调
	 */
	public static void refreshTypefaces(TypefaceEntity downloadTypeface, int limit, TypefaceCallback callback) {
		if (downloadTypeface != null) {
			// An entry takes the downloaded font's status only when both name and itemId match;
			// the argument's name must be non-null.
			for (int i = 0; i < typefaceList.size(); i++) {
				TypefaceEntity entity = typefaceList.get(i);
				String name = entity.getName();
				if (downloadTypeface.getName().equals(name)) {
					String itemId = entity.getItemId();
					if (downloadTypeface.getItemId().equals(itemId)) {
						entity.setStatus(downloadTypeface.getStatus());
					}
				}
			}
	}

		final ArrayList<DownloadData> downloadDataList = CacheCleaner.getInstance().getDownloadList();
		for (int i = 0; i < downloadDataList.size(); i++) {
			// Download records of type 12, the same value every entry here gets as downloadType,
			// are matched by the font directory string, an underscore and the font name.
			if (downloadDataList.get(i).getType()==12) {
				for(int j=0;j<typefaceList.size();j++){
					String downloadName = ApplicationInit.appContext.getString(R.string.font) + "_" + typefaceList.get(j).getName() ;
					if (downloadDataList.get(i).getName().equals(downloadName)) {
						typefaceList.get(j).setDownloadState(downloadDataList.get(i).getState());
					    // Progress keeps the larger of the entry's and the record's value, so a
					    // stale record never moves it back: 40 against 35 keeps 40.
					    int max =  typefaceList.get(j).getDownloadProgress() > downloadDataList.get(i).getProgress() ? typefaceList.get(j).getDownloadProgress():downloadDataList.get(i).getProgress();
						typefaceList.get(j).setDownloadProgress(max);
					}
				}			
			}
		}

		
		ArrayList<TypefaceEntity> list = new ArrayList<TypefaceEntity>();
		if (typefaceList.size() > limit) {
			list.addAll(typefaceList.subList(0, limit));
		} else {
			list.addAll(typefaceList);
		}

		callback.onTypefacesLoaded(list);
	}

	public static void updateTypefaceEntry(int index, int status, int downloadSize) {
		// Out-of-range indexes and null entries are ignored; typefaceList itself must already
		// exist.
		if (index >= 0 && index < typefaceList.size() && typefaceList.get(index) != null) {
			TypefaceEntity entry = typefaceList.get(index);
			entry.setDownloadState(status);
			entry.setDownloadProgress(downloadSize);
		}
	}

	/**
	 * 获取默认字体列表
	 */
	private static List<TypefaceEntity> getLocalDefaultTypefaces() {
        TypefaceEntity entity = new TypefaceEntity();
        entity.setName(DEFAULT_FONT_NAME);
        entity.setStatus(1);
        entity.setType(0);
        entity.setSortOrder(Integer.MIN_VALUE);
        entity.setDownloadType(12);
        return Arrays.asList(entity);
	}

	/**
	 * 获取本地列表
	 */
	private static List<TypefaceEntity> getLocalTypefaces() {
		List<TypefaceEntity> fonts = new ArrayList<TypefaceEntity>(0);
		File dir = null;
		try {
			// A failure resolving the directory is printed and leaves dir null, so an empty list
			// is returned.
			dir = new File(PathUtils.resolveDirPath(FONT_DIR_PATH));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dir != null && dir.exists()) {
			File[] files = FileUtils.listFiles(dir, new TypefaceFileFilter(), true);
			if (files != null && files.length > 0) {
				fonts = new ArrayList<TypefaceEntity>(files.length);
				for (File file : files) {
					String fileName = file.getName();
					TypefaceEntity entity = new TypefaceEntity();
					// The extension is found case-insensitively, so Song.ttf and Song.TTF both
					// become Song before conversion.
					String newFontName = fileName.substring(0, fileName.toLowerCase().lastIndexOf(FONT_EXT_LOWER));
					entity.setName(ApplicationInit.appConfig.convert(newFontName));
					entity.setStatus(1);
					entity.setType(1);
					entity.setSortOrder(Integer.MIN_VALUE);
					entity.setFilePath(FONT_DIR_PATH  + ApplicationInit.appConfig.convert(fileName));
					entity.setDownloadType(12);
					fonts.add(entity);
				}
			}
		}
		return fonts;
	}

	/**
	 * 获取网络列表
	 */
	private static List<TypefaceEntity> fetchOnlineTypefaces() {
		List<TypefaceEntity> downloadList = new ArrayList<TypefaceEntity>();
		int onePageCount = 10;
		// Requests the next page at 10 fonts per page; pageCount advances only on a non-null
		// response, so a failed page is requested again next time.
		NdPlugInData nd = NdDataHelper.getTypefaceList(pageCount+1,onePageCount);	
		if (nd != null) {
			pageCount++;
			if(nd.getPageIndex() == nd.getPageNum()){
				hasMorePages = false;
			}
			vipBaseUrl = nd.getVipBaseUrl();
			ArrayList<NdPlugInData.PlugInData> plugin = nd.getDataList();
			for (int i = 0; i < plugin.size() ; i++) {
				NdPlugInData.PlugInData data = plugin.get(i);			
				TypefaceEntity entity = new TypefaceEntity();
				entity.setType(2);
				entity.setId(Long.toString(data.getId()));
				entity.setItemId(data.getItemId());
				entity.setName(data.getName());
				entity.setSize(data.getSize());
				entity.setPosterUrl(data.getPosterUrl());
				 float pf = ((Float) data.getPrice()).floatValue();
				entity.setPrice((int)pf+"");
				// Fonts already on disk are skipped because getLocalTypefaces lists them, so a
				// page can yield fewer than 10 entries or none.
				if(isTypefaceDownloaded(data.getName())) {
					continue;
				}
				// A free font gets status 1 and its own download URL; a paid one downloads from
				// the VIP base URL, with bit 4 when purchased (ORed with 2 if its file exists) and
				// 8 when not.
				if(data.getPrice() == Float.parseFloat("0")){
					entity.setDownloadUrl(data.getDownloadUrl());
					entity.setStatus(1);
				}else{
					if(data.isPurchased()){
						int status = (isTypefaceDownloaded(data.getName()))?2:0;
						entity.setDownloadUrl(vipBaseUrl);
						entity.setStatus(status | 4);
					}else{
						entity.setDownloadUrl(vipBaseUrl);
						entity.setStatus(8);
					}
				}
				entity.setDownloadType(12);
				downloadList.add(entity);
			}
		}else {
			// On a failed request, typeface-type activities go through the activity stack with
			// TypefaceActivityFilter, and null tells getTypefaces to stop fetching.
			ActivityStack.getInstance().processActivities(new TypefaceActivityFilter());
			return null;
		}
		return downloadList;
	}
	
	/**
	 * 获取字体list 返回的是字体的名字
	 * @return
	 */
	public static ArrayList<ProtocolData.FontInfo> getFontInfos() {
		// Only font files on disk are reported; the built-in default entry is left out, and no
		// files give an empty list.
		ArrayList<ProtocolData.FontInfo> fontInfos = new ArrayList<ProtocolData.FontInfo>();
		List<TypefaceEntity> fonts = getLocalTypefaces();
		if(fonts.size() > 0){
			for (int i = 0; i < fonts.size(); i++) {
				ProtocolData protocolData = new ProtocolData();
				ProtocolData.FontInfo fontInfo = protocolData.new FontInfo();
				fontInfo.fontName = fonts.get(i).getName();
				fontInfos.add(fontInfo);
		}
			return fontInfos;
	}
		return fontInfos;
	}
}
