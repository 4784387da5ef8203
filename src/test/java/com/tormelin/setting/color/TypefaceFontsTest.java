/*
 * Tests the font manager against a font directory holding one copied TrueType file and against the
 * stub server's online font list. Before each test DejaVu.ttf is copied in and the manager is
 * reset. After each test it is reset again and its typeface cache is cleared, so fetched pages and
 * loaded typefaces do not leak between tests. The tests cover listing local and online fonts,
 * loading and caching typefaces with a default fallback, falling back when the chosen font file is
 * gone, merging download states, and hiding a font screen's wait indicator when the request fails.
 */
package com.tormelin.setting.color;

import android.graphics.Typeface;

import com.tormelin.AppTestCase;
import com.tormelin.BaseActivity;
import com.tormelin.cache.CacheCleaner;
import com.tormelin.changdulib.util.file.PathUtils;
import com.tormelin.download.DownloadData;
import com.tormelin.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class TypefaceFontsTest extends AppTestCase {

	private static final String DEFAULT = "默认字体";

	/** A screen of the font kind, whose wait indicator a failed font request hides. */
	public static class FontScreen extends BaseActivity {
		@Override
		public ActivityType getActivityType() {
			return ActivityType.typeface;
		}
	}

	private File fontDir;

	@Before
	public void copyFont() throws Exception {
		// REPLACE_EXISTING lets the copy overwrite the file left by an earlier test, and also put
		// the file back after a test that deletes it.
		fontDir = new File(PathUtils.resolveDirPath(TypefaceManager.FONT_DIR_PATH));
		try (InputStream in = getClass().getResourceAsStream("/stubdata/files/DejaVu.ttf")) {
			Files.copy(in, new File(fontDir, "DejaVu.ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		TypefaceManager.reset();
	}

	@After
	public void clearFonts() {
		TypefaceManager.reset();
		TypefaceManager.clearTypefaceCache();
	}

	/**
	 * The map is keyed by name, so a later entry with the same name replaces an earlier one and
	 * lookups do not depend on list order.
	 */
	private static Map<String, TypefaceEntity> byName(ArrayList<TypefaceEntity> list) {
		Map<String, TypefaceEntity> map = new HashMap<String, TypefaceEntity>();
		for (TypefaceEntity e : list) {
			map.put(e.getName(), e);
		}
		return map;
	}

	@Test
	public void listsDefaultDiskAndOnlineFonts() {
		// The local listing puts the default font first and then each disk font, named after its
		// file without the extension.
		ArrayList<TypefaceEntity> local = TypefaceManager.getTypefaces(50, false);
		assertEquals(2, local.size());
		assertEquals(DEFAULT, local.get(0).getName());
		assertEquals("DejaVu", local.get(1).getName());
		assertEquals(TypefaceManager.FONT_DIR_PATH + "DejaVu.ttf", local.get(1).getFilePath());

		// 12 fonts on the server in pages of 10; DejaVu is on disk already.
		ArrayList<TypefaceEntity> all = TypefaceManager.getTypefaces(50, true);
		// 13 comes from 2 local entries plus 12 online fonts, less 1 because DejaVu is both on
		// disk and online.
		assertEquals(13, all.size());
		Map<String, TypefaceEntity> fonts = byName(all);
		// Statuses are compared as the raw numbers the stub server gives: 1, 8 and 4. 宋体 with
		// status 8 also carries the price "2".
		assertEquals(1, fonts.get("楷体").getStatus());
		assertEquals(8, fonts.get("宋体").getStatus());
		assertEquals("2", fonts.get("宋体").getPrice());
		assertEquals(4, fonts.get("黑体").getStatus());
		assertEquals(server.baseUrl() + "files/DejaVu.ttf", fonts.get("黑体").getDownloadUrl());
		assertEquals(1, fonts.get("DejaVu").getType());
		// The last page was reached: no more requests add entries.
		assertEquals(13, TypefaceManager.getTypefaces(50, true).size());

		// After a reset and a fresh local listing, asking with 5 returns 5 entries where 50
		// returned all 13, so the first argument bounds the list length.
		TypefaceManager.reset();
		TypefaceManager.getTypefaces(50, false);
		assertEquals(5, TypefaceManager.getTypefaces(5, true).size());
	}

	@Test
	public void loadsFontOnceAndFallsBackToDefault() throws Exception {
		// The first load reads the file into a non-default typeface. The second load returns the
		// very same object, so typefaces are cached by name until clearFonts clears them.
		Typeface face = TypefaceManager.loadTypeface("DejaVu");
		assertNotSame(Typeface.DEFAULT, face);
		assertSame(face, TypefaceManager.loadTypeface("DejaVu"));
		// An empty name, a null name and a name with no file all give Typeface.DEFAULT.
		assertSame(Typeface.DEFAULT, TypefaceManager.loadTypeface(""));
		assertSame(Typeface.DEFAULT, TypefaceManager.loadTypeface(null));
		assertSame(Typeface.DEFAULT, TypefaceManager.loadTypeface("无此字体"));

		// A file with the upper-case .TTF extension is still found under the name "Broken". Its
		// bytes are not a font, so the load falls back to the default and shows the damaged-file
		// toast.
		Files.write(new File(fontDir, "Broken.TTF").toPath(), "no font".getBytes("UTF-8"));
		assertSame(Typeface.DEFAULT, TypefaceManager.loadTypeface("Broken"));
		assertEquals("字体文件已损坏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetFallsBackWhenChosenFontIsGone() {
		// resetSelectedTypeface keeps the chosen font while its file exists. Once the file is
		// deleted, it switches the setting to the default font name.
		SettingManager.getInstance().setTypeface("DejaVu", 1);
		TypefaceManager.resetSelectedTypeface();
		assertEquals("DejaVu", SettingManager.getInstance().getTypefaceName());

		new File(fontDir, "DejaVu.ttf").delete();
		TypefaceManager.resetSelectedTypeface();
		assertEquals(DEFAULT, SettingManager.getInstance().getTypefaceName());
	}

	@Test
	public void refreshTakesStatesFromDownloadList() {
		TypefaceManager.getTypefaces(50, false);
		ArrayList<TypefaceEntity> all = TypefaceManager.getTypefaces(50, true);
		// A download record for 楷体 in the cache cleaner's list, with state 2 and progress 35,
		// under the name 字体_楷体 and type 12.
		DownloadData data = new DownloadData();
		data.setId("font1");
		data.setName("字体_楷体");
		data.setType(12);
		data.setState(2);
		data.setProgress(35);
		CacheCleaner.getInstance().addDownload(data);
		// Progress never goes back: 40 on the entry beats 35 in the list.
		TypefaceManager.updateTypefaceEntry(all.indexOf(byName(all).get("楷体")), 1, 40);

		TypefaceEntity bought = new TypefaceEntity();
		bought.setName("宋体");
		bought.setItemId("font2");
		bought.setStatus(4);
		final ArrayList<ArrayList<TypefaceEntity>> got = new ArrayList<ArrayList<TypefaceEntity>>();
		// refreshTypefaces hands each rebuilt list to the callback. The bought entry's status 4
		// replaces 宋体's 8, while 幼圆 keeps the 8 from the server.
		TypefaceManager.refreshTypefaces(bought, 50, got::add);

		Map<String, TypefaceEntity> fonts = byName(got.get(0));
		assertEquals(2, fonts.get("楷体").getDownloadState());
		assertEquals(40, fonts.get("楷体").getDownloadProgress());
		assertEquals(4, fonts.get("宋体").getStatus());
		assertEquals(8, fonts.get("幼圆").getStatus());
	}

	@Test
	public void fontInfosListFontsOnDisk() {
		// Only font files on disk give infos, so the default font is not among them.
		assertEquals(1, TypefaceManager.getFontInfos().size());
		assertEquals("DejaVu", TypefaceManager.getFontInfos().get(0).fontName);
	}

	@Test
	public void failedFontRequestHidesWaitingOfFontScreen() {
		ActivityController<FontScreen> controller = Robolectric.buildActivity(FontScreen.class).setup();
		FontScreen screen = controller.get();
		screen.showWaiting(0);
		// The wait indicator shows asynchronously, so the test waits for it before stopping the
		// server.
		waitFor(screen::isWaiting);
		server.stop();

		// With the server down, the online listing holds only the 2 local entries, and the failed
		// request hides the indicator.
		TypefaceManager.getTypefaces(50, false);
		assertEquals(2, TypefaceManager.getTypefaces(50, true).size());
		waitFor(() -> !screen.isWaiting());
		controller.destroy();
	}
}
