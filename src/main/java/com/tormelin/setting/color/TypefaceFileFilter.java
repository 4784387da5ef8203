/*
 * A directory-listing filter that keeps font files.
 */
package com.tormelin.setting.color;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the font files of the font folder: files ending in .ttf or .TTF.
 */
public class TypefaceFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		String name = file.getName();
		// isFile drops folders, and endsWith is case-sensitive, so a mixed-case ending such as
		// .Ttf is rejected.
		return file.isFile() && (name.endsWith(TypefaceManager.FONT_EXT_LOWER) || name.endsWith(TypefaceManager.FONT_EXT_UPPER));
	}
}
