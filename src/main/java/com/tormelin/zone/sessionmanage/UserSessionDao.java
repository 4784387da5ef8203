/*
 * Keeps user sessions in the userSessionInfo table of CacheCleaner's database. It builds SQL
 * strings in which text values go through quote and numbers are appended directly. The userId
 * column holds the account and uid holds the numeric user id. saveOrUpdateSession clears every
 * row's autoLogin and login flags before writing, so the saved row becomes the only logged-in one.
 * The readers map rows back to UserSession by column position.
 */
package com.tormelin.zone.sessionmanage;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tormelin.changdulib.util.ErrorLogger;
import com.tormelin.cache.CacheCleaner;

import java.util.ArrayList;
import java.util.List;

public class UserSessionDao {
	
	/**
	 * Appends a row without checking for an existing account and without touching other rows'
	 * flags. Unlike saveOrUpdateSession, it sets no lastLoginTime.
	 */
	public void insertSession(UserSession sessionInfo) {
		StringBuilder sql = new StringBuilder(
				"INSERT INTO userSessionInfo");
		sql.append("(");
		sql.append("userId").append(",");
		sql.append("password").append(",");
		sql.append("autoLogin").append(",");
		sql.append("remember").append(",");
		sql.append("login").append(",");
		sql.append("flag").append(",");
		sql.append("nickName").append(",");
		sql.append("sex").append(",");
		sql.append("money").append(",");
		sql.append("giftMoney").append(",");
		sql.append("payUrl").append(",");
		sql.append("userHeadImg").append(",");
		sql.append("uid").append(",");
		sql.append("viplv").append(",");
		sql.append("acc").append(",");
		sql.append("eMail").append(",");
		sql.append("explv").append(",");
		sql.append("phone");
		sql.append(")");
		
		sql.append(" values ").append("(");
		// The account goes into the userId column; the numeric user id goes into uid further on.
		sql.append(quote(sessionInfo.getAccount())).append(",");
		sql.append(quote(sessionInfo.getUserName())).append(",");
		sql.append(sessionInfo.getLoginType()).append(",");
		sql.append(sessionInfo.getUserType()).append(",");
		sql.append(sessionInfo.getStatusCode()).append(",");
		sql.append(sessionInfo.getMode()).append(",");
		sql.append(quote(sessionInfo.getNickName())).append(",");
		sql.append(sessionInfo.getSex()).append(",");
		sql.append(sessionInfo.getMoney()).append(",");
		sql.append(sessionInfo.getGiftMoney()).append(",");
		sql.append(quote(sessionInfo.getPayUrl())).append(",");
		sql.append(quote(sessionInfo.getUserHeadImg())).append(",");
		// A null user id is appended as the word null, which SQLite reads as NULL.
		sql.append(sessionInfo.getUserId())
				.append(" ,");
		sql.append(sessionInfo.getVipLv()).append(" , ");
		sql.append(sessionInfo.getAcc()).append(" ,")
				.append(quote(sessionInfo.getEMail()))
				.append(" ,");
		sql.append(sessionInfo.getExpLv()).append(" ,");
		sql.append(quote(sessionInfo.getPhone()));
		sql.append(");");
		CacheCleaner.getInstance().getDatabase().execSQL(sql.toString());
	}

	/**
	 * Saves the session as the only auto-login and logged-in row. It inserts a new row or updates
	 * the row whose userId equals the account, and stamps lastLoginTime. It does nothing when
	 * there is no database, and it prints any SQL failure instead of throwing.
	 */
	public void saveOrUpdateSession(UserSession sessionInfo) {
		SQLiteDatabase db = CacheCleaner.getInstance().getDatabase();
		if (db == null)
			return;

		boolean exist = false;
		StringBuilder sb;
		try{
			// Clearing every row first means that, after the write, only this session can have
			// login=1. findLoggedInSession relies on this.
			db.execSQL("UPDATE userSessionInfo SET autoLogin=0,login=0");
			
			Cursor cursor = db.rawQuery("SELECT userId FROM userSessionInfo WHERE userId=" + quote(sessionInfo.getAccount()) + ";", null);
			// If this query fails, exist stays false and the code falls through to an INSERT.
			exist = cursor.getCount() > 0;
			cursor.close();
		}
		catch(Exception exc){
			exc.printStackTrace();
		}
		
		try{
			if (!exist) {
				sb = new StringBuilder("INSERT INTO userSessionInfo (");
				sb.append("userId,password,autoLogin,remember,login,flag,lastLoginTime,");
				sb.append("nickName,sex,money,giftMoney,payUrl,userHeadImg,uid,viplv,acc,eMail,explv,phone");
				sb.append(") VALUES (");
				sb.append(quote(sessionInfo.getAccount())).append(",");
				sb.append(quote(sessionInfo.getUserName())).append(",");
				sb.append(sessionInfo.getLoginType()).append(",");
				sb.append(sessionInfo.getUserType()).append(",");
				sb.append(sessionInfo.getStatusCode()).append(",");
				sb.append(sessionInfo.getMode()).append(",");
				// SQLite stamps the local time. listSessions sorts by this column, so the saved
				// session becomes the first row.
				sb.append("datetime('now', 'localtime'),");
				sb.append(quote(sessionInfo.getNickName())).append(",");
				sb.append(sessionInfo.getSex()).append(",");
				sb.append(sessionInfo.getMoney()).append(",");
				sb.append(sessionInfo.getGiftMoney()).append(",");
				sb.append(quote(sessionInfo.getPayUrl())).append(",");
				sb.append(quote(sessionInfo.getUserHeadImg())).append(", ");
				sb.append(sessionInfo.getUserId()).append(" ,");
				sb.append(sessionInfo.getVipLv()).append(" , ");
				sb.append(sessionInfo.getAcc()).append(" , ");
				sb.append(quote(sessionInfo.getEMail())).append(" ,");
				sb.append(sessionInfo.getExpLv()).append(" ,");
				sb.append(quote(sessionInfo.getPhone())).append(");");
			}
			else {
				// The match uses the exact account text, so accounts that differ only in case are
				// separate rows.
				sb = new StringBuilder("UPDATE userSessionInfo SET ");
				sb.append("password=").append(quote(sessionInfo.getUserName())).append(",");
				sb.append("autoLogin=").append(sessionInfo.getLoginType()).append(",");
				sb.append("remember=").append(sessionInfo.getUserType()).append(",");
				sb.append("login=").append(sessionInfo.getStatusCode()).append(",");
				sb.append("flag=").append(sessionInfo.getMode()).append(",");
				sb.append(" lastLoginTime=datetime('now', 'localtime'),");
				sb.append("nickName=").append(quote(sessionInfo.getNickName())).append(",");
				sb.append("sex=").append(sessionInfo.getSex()).append(",");
				sb.append("money=").append(sessionInfo.getMoney()).append(",");
				sb.append("giftMoney=").append(sessionInfo.getGiftMoney()).append(",");
				sb.append("payUrl=").append(quote(sessionInfo.getPayUrl())).append(",");
				sb.append("userHeadImg=").append(quote(sessionInfo.getUserHeadImg())).append(",");
				sb.append("uid=").append(sessionInfo.getUserId()).append(" ,");
				sb.append("viplv=").append(sessionInfo.getVipLv()).append(" ,");
				sb.append("acc = ").append(sessionInfo.getAcc()).append(" ,");
				sb.append("eMail = ").append(quote(sessionInfo.getEMail())).append(" ,");
				sb.append("explv=").append(sessionInfo.getExpLv()).append(" ,");
				sb.append("phone=").append(quote(sessionInfo.getPhone())).append(" WHERE userId=");
				sb.append(quote(sessionInfo.getAccount())).append(";");
			}
			db.execSQL(sb.toString());
		}
		catch(Exception exc){
			exc.printStackTrace();
		}
		// The database is closed even when a statement failed. The getDatabase calls in other
		// methods are made after this point.
		CacheCleaner.getInstance().closeDatabase();
	}

	/**
	 * Returns every stored session, most recent lastLoginTime first. It returns an empty list when
	 * there are no rows, and keeps the rows read so far if an error stops the loop.
	 */
	public List<UserSession> listSessions() {
		List<UserSession> users = new ArrayList<UserSession>();
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM userSessionInfo Order By lastLoginTime DESC";
			cursor = CacheCleaner.getInstance().getDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				UserSession sessionInfo = new UserSession();
				// Columns are read by position, so the table's column order must match these
				// indexes.
				sessionInfo.setAccount(cursor.getString(0));
				sessionInfo.setUserName(cursor.getString(1));
				sessionInfo.setLoginType(cursor.getInt(2));
				sessionInfo.setUserType(cursor.getInt(3));
				sessionInfo.setStatusCode(cursor.getInt(4));
				sessionInfo.setMode(cursor.getInt(5));
				// Index 6 is skipped and read into no field.
				sessionInfo.setNickName(cursor.getString(7));// nickName
				sessionInfo.setSex(cursor.getInt(8));// sex
				sessionInfo.setMoney(cursor.getInt(9));
				sessionInfo.setGiftMoney(cursor.getInt(10));
				sessionInfo.setPayUrl(cursor.getString(11));
				sessionInfo.setUserHeadImg(cursor.getString(12));
				sessionInfo.setUserId(cursor.getLong(13));
				sessionInfo.setVipLv(cursor.getInt(14));
				sessionInfo.setAcc(cursor.getInt(15));
				sessionInfo.setEMail(cursor.getString(16));
				sessionInfo.setExpLv(cursor.getInt(17));
				sessionInfo.setPhone(cursor.getString(18));
				
				users.add(sessionInfo);
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
                ErrorLogger.logException(e);
			}
		}
		return users;
	}

	/**
	 * Returns the first row with login=1, or null when there is none or the query fails.
	 */
	public UserSession findLoggedInSession() {
		UserSession sessionInfo = null;
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM userSessionInfo where login=1";
			cursor = CacheCleaner.getInstance().getDatabase().rawQuery(sql, null);
			if (cursor.moveToNext()) {
				sessionInfo = new UserSession();
				sessionInfo.setAccount(cursor.getString(0));
				sessionInfo.setUserName(cursor.getString(1));
				sessionInfo.setLoginType(cursor.getInt(2));
				sessionInfo.setUserType(cursor.getInt(3));
				sessionInfo.setStatusCode(cursor.getInt(4));
				sessionInfo.setMode(cursor.getInt(5));
				sessionInfo.setNickName(cursor.getString(7));// nickName
				sessionInfo.setSex(cursor.getInt(8));// sex
				sessionInfo.setMoney(cursor.getInt(9));
				sessionInfo.setGiftMoney(cursor.getInt(10));
				sessionInfo.setPayUrl(cursor.getString(11));
				sessionInfo.setUserHeadImg(cursor.getString(12));
				sessionInfo.setUserId(cursor.getLong(13));
				sessionInfo.setVipLv(cursor.getInt(14));
				sessionInfo.setAcc(cursor.getInt(15));
				sessionInfo.setEMail(cursor.getString(16));
				sessionInfo.setExpLv(cursor.getInt(17));
				sessionInfo.setPhone(cursor.getString(18));
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
                ErrorLogger.logException(e);
			}
		}
		return sessionInfo;
	}

	// Escapes the value as an SQL string literal so that quotes in it cannot break the statement.
	private static String quote(Object value) {
		// A null field is stored as SQL NULL. Example: O'Neil becomes 'O''Neil'.
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
}
