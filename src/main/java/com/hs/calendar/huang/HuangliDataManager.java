/*
 * Manages the almanac tables in SQLite: daily yi/ji texts keyed by jx (0 to 11) and gz (0 to 59),
 * hourly texts keyed by sc and gz, and a key-value translation table. Each load method fills its
 * table once from a raw JSON resource, inside a transaction. The hour and translation loaders
 * rewrite the table from the bundled resource when the stored version preference differs from the
 * built-in version. updateHuangli overwrites the daily rows from server JSON and records that
 * version. The query methods return null on any failure.
 */
package com.hs.calendar.huang;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hs.calendar.R;
import com.hs.calendar.database.CalendarDatabaseHelper;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.ZipUtils;
import com.hs.calendar.utils.prefs.DataVersionPrefs;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuangliDataManager {
	/**
	 * Splits the text on single spaces and keeps the first limit words, joined by two spaces; a
	 * negative limit keeps every word. For example, "a b c" with limit 2 gives "a  b", and a limit
	 * of 0 gives an empty string. Null or empty input returns the fallback phrase.
	 */
	public static String limitWords(String words, int limit) {
		if (TextUtils.isEmpty(words)) {
			return "诸事不宜";
		}

		StringBuilder sb = new StringBuilder();
		try {
			String wordsArray[] = words.split(" ");
			for (int i = 0; i < wordsArray.length; i++) {
				if (limit < 0 || i <= limit - 1) {
					if (i > 0) {
						sb.append("  ");
					}
					sb.append(wordsArray[i]);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			return "无";
		}
		return sb.toString();
	}

	/**
	 * Returns the version string that updateHuangli saves under the same key.
	 */
	public static String getHuangliDataVersion() {
		return DataVersionPrefs.INSTANCE.getDataVersion("key_huangli_data_ver");
	}

	// 内置资源文件对应的数据版本
	private static final String DEFAULT_HOUR_VER = "0.0";
	/**
	 * A stored version that differs from these makes the loaders rewrite the table from the
	 * resource and then store the value here.
	 */
	private static final String DEFAULT_TRANS_VER = "0.2";

	/**
	 * 时辰数据的加载：
	 *
	 * 1.表中已有记录时，若已保存的版本不是默认版本，则用内置资源更新表（updateHourData）；
	 * 2.表中没有记录时，从内置资源文件插入数据。
	 * @param context
	 * @param db
	 */
	public static void loadHourData(Context context, SQLiteDatabase db) {
		String dataVer = DataVersionPrefs.INSTANCE.getDataVersion("key_huangli_hour_data_ver");
		// An empty stored version counts as the default, so a table that already has rows is left
		// as it is.
		if (TextUtils.isEmpty(dataVer) || dataVer.equals(DEFAULT_HOUR_VER)) {
			dataVer = DEFAULT_HOUR_VER;
		}
		int count = CalendarDatabaseHelper.countRows(db, "huanglihour");
		if (count > 0) {
			// On a version mismatch, the existing rows are refreshed in place. Either way, the
			// insert path below is skipped, so rows missing from the table are not added here.
			if (!DEFAULT_HOUR_VER.equals(dataVer)) {
				updateHourData(context, db, DEFAULT_HOUR_VER);
			}
			return;
		}

		String content = FileUtils.readRawString(context, R.raw.huanglihours);
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			db.beginTransaction();

			JSONObject jsonObj = new JSONObject(content.trim());
			// Each key is the two-digit sc followed by the two-digit gz; for example, sc 3 and gz
			// 7 give "0307". Keys that are missing are skipped, so at most 720 rows are inserted.
			for (int sc = 0; sc < 12; sc++) {
				for (int gz = 0; gz < 60; gz++) {
					String index = String.format("%02d%02d", sc, gz);
					JSONObject item = JsonUtils.getJSONObject(jsonObj, index);
					if (item != null) {
						String yi = JsonUtils.getString(item, "Y");
						String ji = JsonUtils.getString(item, "J");
						ContentValues values = new ContentValues();
						values.put("sc", sc);
						values.put("gz", gz);
						values.put("ji", ji);
						values.put("yi", yi);
						db.insert("huanglihour", null, values);
					}
				}
			}

			// This line runs only when every insert succeeded. An exception skips it, and the
			// Android transaction then rolls back when it ends.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// ignore
		} finally {
			DatabaseHelperUtils.endTransactionSafely(db);
		}
	}

	/**
	 * Returns the value for one translation key. It returns null when the database is unavailable,
	 * the key is absent or the query fails. Only the first matching row is read.
	 */
	public static String queryTrans(Context context, String key) {
		SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
		if (db == null) {
			return null;
		}

		String queryString = "SELECT * FROM huanglitrans WHERE key=?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(queryString, new String[] { key });
			if (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex("value"));
			}
		} catch (Exception e) {
			// ignore
		} finally {
			FileUtils.closeQuietly(cursor);
		}
		return null;
	}
	/**
	 * Unpacks the bundled archive into the databases directory, but only when the database file
	 * does not exist yet. If the unzip fails, the error is only printed.
	 */
	public static void installJiXiongDb(Context context) {
		File dbFile = context.getDatabasePath("huangli_jixiong.db");
		if (dbFile.exists()) {
			return;
		}
		try {
			ZipUtils.unzipFromAssets(context, "huangliJiXiongDB.zip", dbFile.getParent(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the daily table only once: any existing row skips the whole load, and there is no
	 * version check here. Newer daily data arrives through updateHuangli.
	 */
	public static void loadHuangli(Context context, SQLiteDatabase db) {
		int count = CalendarDatabaseHelper.countRows(db, "huangli");
		if (count > 0) {
			return;
		}

		String content = FileUtils.readRawString(context, R.raw.huangli);
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			db.beginTransaction();

			JSONObject jsonObj = new JSONObject(content.trim());
			for (int jx = 0; jx < 12; jx++) {
				for (int gz = 0; gz < 60; gz++) {
					// Uses the same four-digit key layout as the hour data. Locale.US keeps the
					// digits ASCII so they match the resource keys.
					String index = String.format(Locale.US, "%02d%02d", jx, gz);
					JSONObject item = JsonUtils.getJSONObject(jsonObj, index);
					if (item != null) {
						String yi = JsonUtils.getString(item, "Y");
						String ji = JsonUtils.getString(item, "J");
						ContentValues values = new ContentValues();
						values.put("jx", jx);
						values.put("gz", gz);
						values.put("ji", ji);
						values.put("yi", yi);
						db.insert("huangli", null, values);
					}
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			// ignore
		} finally {
			DatabaseHelperUtils.endTransactionSafely(db);
		}
	}

	/**
	 * Looks up the yi and ji texts for one jx and gz pair. It returns {yi, ji}, or null when the
	 * row is absent or the query fails.
	 */
	public static String[] queryHuangli(Context context, int jx, int gz) {
		SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
		if (db == null) {
			return null;
		}

		String queryString = "SELECT * FROM huangli WHERE jx=" + jx + " AND gz="
				+ gz;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(queryString, null);
			if (cursor.moveToNext()) {
				String yi = cursor.getString(cursor.getColumnIndex("yi"));
				String ji = cursor.getString(cursor.getColumnIndex("ji"));
				return new String[] { yi, ji };
			}
		} catch (Exception e) {
			// ignore
		} finally {
			FileUtils.closeQuietly(cursor);
		}
		return null;
	}

	public static void loadTrans(Context context, SQLiteDatabase db) {
		// 表中已有记录且版本不是默认版本时，用内置资源重建
		String transDataVer = DataVersionPrefs.INSTANCE.getDataVersion("key_huangli_trans_data_ver");
		// As with the hour data, an empty stored version counts as the default.
		if (TextUtils.isEmpty(transDataVer) || transDataVer.equals(DEFAULT_TRANS_VER)) {
			transDataVer = DEFAULT_TRANS_VER;
		}

		int count = CalendarDatabaseHelper.countRows(db, "huanglitrans");
		if (count > 0) {
			// On a mismatch, updateTrans deletes and re-inserts the whole table instead of
			// updating rows one by one.
			if (!DEFAULT_TRANS_VER.equals(transDataVer)) {
				updateTrans(context, db, DEFAULT_TRANS_VER);
			}
			return;
		}

		String content = FileUtils.readRawString(context, R.raw.huanglitrans);
		if (TextUtils.isEmpty(content)) {
			return;
		}

		try {
			db.beginTransaction();

			JSONArray jsonArr = new JSONArray(content.trim());
			int size = jsonArr.length();
			for (int i = 0; i < size; i++) {
				JSONObject item = JsonUtils.getJSONObject(jsonArr, i);
				if (item != null) {
					String key = JsonUtils.getString(item, "key");
					String value = JsonUtils.getString(item, "value");
					ContentValues values = new ContentValues();
					values.put("key", key);
					values.put("value", value);
					db.insert("huanglitrans", null, values);
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			// ignore
		} finally {
			DatabaseHelperUtils.endTransactionSafely(db);
		}
	}
	/**
	 * 查询
	 */
	public static String queryTodayYi(Context context, Calendar time) {
		SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
		if (db == null) {
			return null;
		}
		int year = time.get(Calendar.YEAR);
		int month = time.get(Calendar.MONTH);
		int day = time.get(Calendar.DAY_OF_MONTH);
		int index = LunarCalendar.getMonthIndex(year, month, day);
		int serial_day = LunarCalendar.getSerialDay(year, month, day);
		// The row keys come from the date. jx is serial_day minus ((index - 2) mod 12), taken mod
		// 12, and gz is serial_day mod 60. For example, serial_day 100 with index 5 gives (5-2)%12
		// = 3, then (100-3)%12 = 1, so jx is 1 and gz is 40.
		int jx = (serial_day - (index - 2) % 12) % 12;
		int gz = serial_day % 60;
		String queryString = "SELECT * FROM huangli WHERE jx=" + jx + " AND gz="
				+ gz;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(queryString, null);
			// Only the yi text is returned; ji is not read.
			if (cursor.moveToNext()) {
				String yi = cursor.getString(cursor.getColumnIndex("yi"));
				return yi;
			}
		} catch (Exception e) {
			// ignore
		} finally {
			FileUtils.closeQuietly(cursor);
		}
		return null;
	}

	/**
	 * 查询时辰宜忌
	 */
	public static String[] queryHourHuangli(Context context, int sc, int gz) {
		// Returns {yi, ji} for one hour row. It returns null when the database is unavailable, the
		// row is absent or the query fails.
		SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
		if (db == null) {
			return null;
		}

		String queryString = "SELECT * FROM huanglihour WHERE sc=" + sc
				+ " AND gz=" + gz;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(queryString, null);
			if (cursor.moveToNext()) {
				String yi = cursor.getString(cursor.getColumnIndex("yi"));
				String ji = cursor.getString(cursor.getColumnIndex("ji"));
				return new String[] { yi, ji };
			}
		} catch (Exception e) {
			// ignore
		} finally {
			FileUtils.closeQuietly(cursor);
		}
		return null;
	}

	/**
	 * Rewrites yi and ji in the existing hour rows from the bundled resource. Keys missing from
	 * the resource are skipped, and rows that are not in the table are not created. The version is
	 * saved only after the transaction is marked successful.
	 */
	private static void updateHourData(Context context, SQLiteDatabase db, String newVer) {
		if (context == null || db == null) {
			return;
		}
		String content = FileUtils.readRawString(context, R.raw.huanglihours);
		if (TextUtils.isEmpty(content)) {
			return;
		}

		try {
			db.beginTransaction();

			JSONObject jsonObj = new JSONObject(content.trim());
			for (int sc = 0; sc < 12; sc++) {
				for (int gz = 0; gz < 60; gz++) {
					String index = String.format("%02d%02d", sc, gz);
					JSONObject item = JsonUtils.getJSONObject(jsonObj, index);
					if (item != null) {
						String yi = JsonUtils.getString(item, "Y");
						String ji = JsonUtils.getString(item, "J");
						ContentValues values = new ContentValues();
						values.put("ji", ji);
						values.put("yi", yi);
						db.update("huanglihour", values, "sc=? AND gz=?", new String[] {
								String.valueOf(sc), String.valueOf(gz) });
					}
				}
			}

			db.setTransactionSuccessful();
			DataVersionPrefs.INSTANCE.setDataVersion("key_huangli_hour_data_ver", newVer);
		} catch (Exception e) {
			// ignore
		} finally {
			DatabaseHelperUtils.endTransactionSafely(db);
		}
	}

	/**
	 * 更新黄历数据
	 */
	public static boolean updateHuangli(Context context, JSONObject json) {
		// Needs a non-empty ver and a data object that holds all 720 keys, from 0000 to 1159. If
		// any key is missing, it returns false and the transaction ends without being marked
		// successful, so no row changes.
		if (context == null || json == null) {
			return false;
		}

		String newVer = JsonUtils.getString(json, "ver");
		if (TextUtils.isEmpty(newVer)) {
			return false;
		}

		SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
		if (db == null) {
			return false;
		}

		try {
			db.beginTransaction();

			JSONObject jsonObj = JsonUtils.getJSONObject(json, "data");
			for (int jx = 0; jx < 12; jx++) {
				for (int gz = 0; gz < 60; gz++) {
					String index = String.format(Locale.US, "%02d%02d", jx, gz);
					JSONObject item = JsonUtils.getJSONObject(jsonObj, index);
					if (item == null) {
						return false;
					}

					String yi = JsonUtils.getString(item, "Y");
					String ji = JsonUtils.getString(item, "J");
					ContentValues values = new ContentValues();
					values.put("ji", ji);
					values.put("yi", yi);
					db.update("huangli", values, "jx=? AND gz=?",
							new String[] { String.valueOf(jx), String.valueOf(gz) });
				}
			}

			db.setTransactionSuccessful();
			// The new version is stored only after every row update has run. getHuangliDataVersion
			// reads it back.
			DataVersionPrefs.INSTANCE.setDataVersion("key_huangli_data_ver", newVer);
		} catch (Exception e) {
			// ignore
		} finally {
			DatabaseHelperUtils.endTransactionSafely(db);
		}
		return true;
	}

	/**
	 * Replaces the whole translation table in one transaction: it deletes every row, then
	 * re-inserts from the resource. If an exception stops it, the transaction is never marked
	 * successful and the stored version is not changed.
	 */
	private static void updateTrans(Context context, SQLiteDatabase db, String newVer) {
		if (context == null || db == null) {
			return;
		}

		String content = FileUtils.readRawString(context, R.raw.huanglitrans);
		if (TextUtils.isEmpty(content)) {
			return;
		}

		try {
			db.beginTransaction();

			db.execSQL("delete from huanglitrans");

			JSONArray jsonArr = new JSONArray(content.trim());
			int size = jsonArr.length();
			for (int i = 0; i < size; i++) {
				JSONObject item = JsonUtils.getJSONObject(jsonArr, i);
				if (item != null) {
					String key = JsonUtils.getString(item, "key");
					String value = JsonUtils.getString(item, "value");
					ContentValues values = new ContentValues();
					values.put("key", key);
					values.put("value", value);
					db.insert("huanglitrans", null, values);
				}
			}

			db.setTransactionSuccessful();
			DataVersionPrefs.INSTANCE.setDataVersion("key_huangli_trans_data_ver", newVer);
		} catch (Exception e) {
			// ignore
		} finally {
			DatabaseHelperUtils.endTransactionSafely(db);
		}
	}
}
