/*
 * Chooses the app's storage root, preferring a writable Tormelin folder on external storage over
 * the app's files folder, and builds paths beneath it. The root is checked again on every call, so
 * resolvePath, resolveDirPath and findPath follow the current storage state; only resolveDirPath
 * creates folders under the root.
 */
package com.tormelin.changdulib.util.file;

import android.content.Context;
import android.os.Environment;

import com.tormelin.changdulib.config.LibraryConfig;

import java.io.File;

/**
 * The app's storage folder: <external storage>/Tormelin when it can be used, else the app's files
 * folder. Relative paths are resolved under it.
 */
public class PathUtils {

	public static final String ROOT_FOLDER = "Tormelin";

	/**
	 * The storage root, without a trailing separator.
	 */
	public static String getRootPath() {
		try {
			// Only mounted external storage is considered; any other state uses the files folder.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File root = new File(Environment.getExternalStorageDirectory(), ROOT_FOLDER);
				// The folder is created when missing, but it is used only if it is a writable
				// directory.
				if ((root.isDirectory() || root.mkdirs()) && root.canWrite()) {
					return root.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			// falls back to the files folder
		}
		// Needs LibraryConfig.setContext to have run, since the context comes from there.
		Context context = LibraryConfig.getContext();
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * The root plus the relative path, as text (a trailing separator is kept).
	 */
	public static String resolvePath(String relativePath) {
		String root = getRootPath();
		if (relativePath == null || relativePath.length() == 0) {
			return root;
		}
		// Joins with exactly one separator: "/temp/" gives root + "/temp/", and "books" gives root
		// + "/books".
		return relativePath.startsWith(File.separator) ? root + relativePath
				: root + File.separator + relativePath;
	}

	/**
	 * Like resolvePath, creating the folder when it does not exist yet.
	 */
	public static String resolveDirPath(String relativePath) {
		String path = resolvePath(relativePath);
		File dir = new File(path);
		// mkdirs also creates missing parent folders; a failure is not reported, and the path is
		// returned anyway.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * The path under the root when that folder or file exists, else null.
	 */
	public static String findPath(String relativePath) {
		String path = resolvePath(relativePath);
		// Nothing is created here, so CacheCleaner.clean gets null when the temp folder has never
		// been made.
		return new File(path).exists() ? path : null;
	}
}
