/*
 * Holds one SQLite helper over the app's database and reads and writes the downloads table with
 * it; the same helper creates the userSessionInfo table on first open. getDatabase opens the
 * database for the current application context and the download methods call it on every use, so
 * they all return empty results before that context exists. The static clean and clearUserCache
 * delete the files in the storage root's temp folder.
 */
package com.tormelin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tormelin.ApplicationInit;
import com.tormelin.changdulib.util.file.PathUtils;
import com.tormelin.download.DownloadData;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's local database (the saved login sessions of UserSessionDao and the downloaded items)
 * and the cleaning of the pages cached for the signed-in user.
 */
public class CacheCleaner {

	private static final String DATABASE_NAME = "tormelin.db";
	private static final int DATABASE_VERSION = 1;
	private static final String DOWNLOADS = "downloads";

	/**
	 * Built lazily by the synchronized getInstance, so every caller shares one helper.
	 */
	private static CacheCleaner instance;

	/**
	 * The context the helper was built on; compared with ApplicationInit.appContext to tell when
	 * the helper must be rebuilt.
	 */
	private Context context;
	private SQLiteOpenHelper helper;

	private CacheCleaner() {
	}

	public static synchronized CacheCleaner getInstance() {
		if (instance == null)
			instance = new CacheCleaner();
		return instance;
	}

	/**
	 * The open database (opened again after closeDatabase), or null before the application has a
	 * context.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		Context appContext = ApplicationInit.appContext;
		if (appContext == null)
			return null;
		// A new application context closes the old helper and builds a new one, so the database is
		// never held through an outdated context.
		if (helper == null || context != appContext) {
			if (helper != null)
				helper.close();
			context = appContext;
			helper = new DatabaseHelper(appContext);
		}
		// The first call creates the file and runs DatabaseHelper.onCreate; after closeDatabase
		// this call opens the database again.
		return helper.getWritableDatabase();
	}

	/**
	 * Keeps the helper, so the next getDatabase reopens the same file.
	 */
	public synchronized void closeDatabase() {
		if (helper != null)
			helper.close();
	}

	/** The downloaded item of that key (book id), or null. */
	public DownloadData get(String key) {
		SQLiteDatabase db = getDatabase();
		if (db == null || key == null)
			return null;
		// id is the primary key, so at most one row matches and only the first is read.
		Cursor cursor = db.query(DOWNLOADS, null, "id=?", new String[] { key }, null, null, null);
		try {
			return cursor.moveToNext() ? read(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/** All downloaded items, in the order they were added. */
	public ArrayList<DownloadData> getDownloadList() {
		ArrayList<DownloadData> list = new ArrayList<DownloadData>();
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return list;
		// Sorting by rowid gives insertion order; an item replaced by addDownload is deleted and
		// inserted again, so it moves to the end.
		Cursor cursor = db.query(DOWNLOADS, null, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext())
				list.add(read(cursor));
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Records a download; one with the same id is replaced. */
	public void addDownload(DownloadData data) {
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return;
		ContentValues values = new ContentValues();
		values.put("id", data.getId());
		values.put("name", data.getName());
		values.put("type", data.getType());
		values.put("state", data.getState());
		values.put("progress", data.getProgress());
		values.put("path", data.getPath());
		values.put("url", data.getUrl());
		// CONFLICT_REPLACE relies on id being the primary key; an item with the same id overwrites
		// every column of the old row.
		db.insertWithOnConflict(DOWNLOADS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** After a login: deletes the pages cached under the previous session. */
	public static void clean() {
		// findPath returns null when the temp folder does not exist, and then nothing is deleted.
		String dir = PathUtils.findPath("/temp/");
		// listFiles also returns null when the path is not a folder or cannot be read.
		File[] files = dir == null ? null : new File(dir).listFiles();
		if (files == null)
			return;
		for (File file : files) {
			// Only plain files go; subfolders and their contents stay.
			if (file.isFile())
				file.delete();
		}
	}

	/** When the account changes: the cached pages belong to the previous user. */
	public static void clearUserCache() {
		clean();
	}

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
	 * cursor must carry all seven download columns.
	 */
	private static DownloadData read(Cursor cursor) {
		DownloadData data = new DownloadData();
		data.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
		data.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		data.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
		data.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
		data.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("progress")));
		data.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
		data.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
		return data;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// UserSessionDao reads the columns of userSessionInfo by position: keep their order.
			db.execSQL("CREATE TABLE userSessionInfo (userId TEXT, password TEXT, autoLogin INTEGER,"
					+ " remember INTEGER, login INTEGER, flag INTEGER, lastLoginTime TEXT, nickName TEXT,"
					+ " sex INTEGER, money INTEGER, giftMoney INTEGER, payUrl TEXT, userHeadImg TEXT,"
					+ " uid INTEGER, viplv INTEGER, acc INTEGER, eMail TEXT, explv INTEGER, phone TEXT)");
			// The primary key on id is what lets addDownload replace rather than duplicate.
			db.execSQL("CREATE TABLE " + DOWNLOADS + " (id TEXT PRIMARY KEY, name TEXT, type INTEGER,"
					+ " state INTEGER, progress INTEGER, path TEXT, url TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// only version 1 so far
		}
	}
}
