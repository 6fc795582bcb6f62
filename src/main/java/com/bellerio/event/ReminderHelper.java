/*
 * Maps a fixed set of reminder offsets to bit flags and stores them as rows in a "reminder" table
 * keyed by event id. Each ReminderType carries a minute offset and a single-bit mask, so a
 * selection can travel as one int (toMask / typesFromMask) and be expanded back into one row per
 * offset. The save methods first delete every row for the event and then insert one alert row per
 * type, so a save replaces rather than adds. getReminderTypes reads those rows back by their
 * minutes value through the typesByMinutes index. RT_NOT_REMIND stands for an empty selection and
 * is never written as a row.
 */
package com.bellerio.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.hs.calendar.database.DatabaseHelperUtils;
import com.bellerio.database.ReminderStore;
import com.hs.calendar.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReminderHelper {

	/**
	 * Each real constant pairs a minute offset before the event with its own bit, bits 0 to 7 in
	 * declaration order; RT_NOT_REMIND has mask 0 and minutes -1, so it adds nothing when masks
	 * are ORed together.
	 */
	public enum ReminderType {
		RT_NOT_REMIND("不提醒", -1, 0),
		RT_EVENT_HAPPEN("正点提醒", 0, 1 << 0),
		RT_BEFORE_5_MINUTES("提前5分钟", 5, 1 << 1),
		RT_BEFORE_15_MINUTES("提前15分钟", 15, 1 << 2),
		RT_BEFORE_30_MINUTES("提前30分钟", 30, 1 << 3),
		RT_BEFORE_1_HOUR("提前1小时", 60, 1 << 4),
		RT_BEFORE_1_DAY("提前1天", 1440, 1 << 5),
		RT_BEFORE_3_DAYS("提前3天", 4320, 1 << 6),
		RT_BEFORE_7_DAYS("提前7天", 10080, 1 << 7);

		private String name;
		private int minutes;
		private int mask;

		ReminderType(String name, int minutes, int mask) {
			// A null name is stored as an empty string, so getName never returns null.
			this.name = name == null ? "" : name;
			this.minutes = minutes;
			this.mask = mask;
		}

		public int getMask() {
			return mask;
		}

		public int getMinutes() {
			return minutes;
		}
		
		public String getName() {
			return name;
		}
	}

	/**
	 * All nine types in declaration order. The getters hand out these arrays themselves, so a
	 * caller writing into one changes it for every later caller.
	 */
	private static final ReminderType[] allTypes = new ReminderType[] {
		ReminderType.RT_NOT_REMIND,
		ReminderType.RT_EVENT_HAPPEN,
		ReminderType.RT_BEFORE_5_MINUTES,
		ReminderType.RT_BEFORE_15_MINUTES,
		ReminderType.RT_BEFORE_30_MINUTES,
		ReminderType.RT_BEFORE_1_HOUR,
		ReminderType.RT_BEFORE_1_DAY,
		ReminderType.RT_BEFORE_3_DAYS,
		ReminderType.RT_BEFORE_7_DAYS
	};

	/**
	 * The first six types, up to one hour before the event.
	 */
	private static final ReminderType[] basicTypes = new ReminderType[] {
		ReminderType.RT_NOT_REMIND,
		ReminderType.RT_EVENT_HAPPEN,
		ReminderType.RT_BEFORE_5_MINUTES,
		ReminderType.RT_BEFORE_15_MINUTES,
		ReminderType.RT_BEFORE_30_MINUTES,
		ReminderType.RT_BEFORE_1_HOUR
	};
	
	/**
	 * The basic set plus the one-day and three-day offsets; the seven-day offset is left out.
	 */
	private static final ReminderType[] EXTENDED_REMINDER_TYPES = new ReminderType[] {
		ReminderType.RT_NOT_REMIND,
		ReminderType.RT_EVENT_HAPPEN,
		ReminderType.RT_BEFORE_5_MINUTES,
		ReminderType.RT_BEFORE_15_MINUTES,
		ReminderType.RT_BEFORE_30_MINUTES,
		ReminderType.RT_BEFORE_1_HOUR,
		ReminderType.RT_BEFORE_1_DAY,
		ReminderType.RT_BEFORE_3_DAYS
	};
	
	// type index by minutes
	private static HashMap<Integer, ReminderType> typesByMinutes = new HashMap<Integer, ReminderType>();
	static {
		// Every minutes value is distinct, so each type gets its own key; getTypeFromCursor relies
		// on this to turn a stored minutes column back into a type.
		for (ReminderType type : ReminderType.values()) {
			typesByMinutes.put(type.getMinutes(), type);
		}
	}

	public static ReminderType[] getAllTypes() {
		return allTypes;
	}

	public static boolean containsNotRemind(List<ReminderType> types) {
		if (types == null) {
			return false;
		}
		return types.contains(ReminderType.RT_NOT_REMIND);
	}

	/**
	 * Expands a mask into types in enum declaration order; for example 6 (bits 1 and 2) gives
	 * [RT_BEFORE_5_MINUTES, RT_BEFORE_15_MINUTES]. Zero, a negative mask, or one with only bits
	 * above 1 << 7 such as 256 yields [RT_NOT_REMIND], so the result is never empty.
	 */
	public static List<ReminderType> typesFromMask(int mask) {
		List<ReminderType> types = new ArrayList<ReminderType>();
		if (mask <= 0) {
			types.add(ReminderType.RT_NOT_REMIND);
			return types;
		}
		for (ReminderType type : ReminderType.values()) {
			if (type == ReminderType.RT_NOT_REMIND) {
				continue;
			}
			if ((type.getMask() & mask) > 0) {
				types.add(type);
			}
		}
		if (types.size() <= 0) {
			types.add(ReminderType.RT_NOT_REMIND);
		}
		return types;
	}

	/**
	 * Inverse of typesFromMask: ORing means duplicates count once, and [RT_EVENT_HAPPEN,
	 * RT_BEFORE_1_HOUR] gives 1 | 16 = 17. A null list, or any list containing RT_NOT_REMIND even
	 * alongside other types, gives 0.
	 */
	public static int toMask(List<ReminderType> types) {
		if (types == null) {
			return 0;
		}
		if (types.contains(ReminderType.RT_NOT_REMIND)) {
			return 0;
		}

		int mask = 0;
		for (ReminderType type : types) {
			mask |= type.getMask();
		}
		return mask;
	}

	/**
	 * A null context, negative id or missing database returns silently; delete errors are printed
	 * and swallowed, so callers cannot tell whether rows were removed.
	 */
	public static void deleteRemindersByEventId(Context context, long eventId) {
		if (context == null || eventId < 0) {
			return;
		}

		SQLiteDatabase database = DatabaseHelperUtils.getWritableDb(context);
		if (database == null) {
			return;
		}

		try {
			database.delete("reminder", "eventId=?", new String[]{ String.valueOf(eventId) });
			return;
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * ids is placed directly after "IN", so it must already be a parenthesised SQL list such as
	 * "(3,7)".
	 */
	public static void deleteRemindersByEventIds(Context context, String ids) {
		if (context == null || TextUtils.isEmpty(ids)) {
			return;
		}

		SQLiteDatabase database = DatabaseHelperUtils.getWritableDb(context);
		if (database == null) {
			return;
		}

		try {
			database.delete("reminder", "eventId IN " + ids, null);
			return;
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Expects the same list format as deleteRemindersByEventIds. Returns null on a null context,
	 * missing database or query error; a returned cursor belongs to the caller, who must close it.
	 */
	public static Cursor queryRemindersByEventIds(Context context, String ids) {
		if (context == null) {
			return null;
		}
		
		SQLiteDatabase database = DatabaseHelperUtils.getReadableDb(context);
		if (database == null) {
			return null;
		}

		try {
			return database.rawQuery("SELECT * FROM reminder WHERE eventId IN " + ids, null);
		} catch (Exception ignored) {}

		return null;
	}

	/**
	 * Replaces the event's reminders with those encoded in reminderMask. The delete runs before
	 * the mask check, so a mask of 0 or less clears the event's reminders and stores nothing.
	 */
	public static void saveRemindersByMask(Context context, int reminderMask, long eventId) {
		if (context == null) {
			return;
		}

		ReminderStore rs = ReminderStore.getInstance(context);
		if (rs == null) {
			return;
		}

		deleteRemindersByEventId(context, eventId);
		
		if (reminderMask <= 0) {
			return;
		}

		List<ReminderType> types = typesFromMask(reminderMask);
		// A mask with no known bit, such as 256, expands to RT_NOT_REMIND alone and stops here
		// after the delete.
		if (types == null || types.size() <= 0 || containsNotRemind(types)) {
			return;
		}

		List<ContentValues> reminderValues = new ArrayList<ContentValues>();
		// Every row uses the alert method; only eventId and minutes differ between rows.
		int method = CalendarContract.Reminders.METHOD_ALERT;
		for (ReminderType type : types) {
			ContentValues cv = new ContentValues();
			cv.put("eventId", eventId);
			cv.put("minutes", type.getMinutes());
			cv.put("method", method);
			reminderValues.add(cv);
		}

		for (ContentValues values : reminderValues) {
			rs.insert(values);
		}
	}
	
	/**
	 * Same replace-then-insert flow as saveRemindersByMask but with the list given directly; a
	 * null or empty list, or one holding RT_NOT_REMIND, leaves the event with no rows, and a type
	 * listed twice is inserted twice.
	 */
	public static void saveReminders(Context context, List<ReminderType> types, long eventId) {
		if (context == null) {
			return;
		}

		ReminderStore rs = ReminderStore.getInstance(context);
		if (rs == null) {
			return;
		}

		deleteRemindersByEventId(context, eventId);

		if (types == null || types.size() <= 0 || containsNotRemind(types)) {
			return;
		}

		List<ContentValues> reminderValues = new ArrayList<ContentValues>();
		int method = CalendarContract.Reminders.METHOD_ALERT;
		for (ReminderType type : types) {
			ContentValues cv = new ContentValues();
			cv.put("eventId", eventId);
			cv.put("minutes", type.getMinutes());
			cv.put("method", method);
			reminderValues.add(cv);
		}

		for (ContentValues values : reminderValues) {
			rs.insert(values);
		}
	}
	
	public static ReminderType[] getExtendedTypes() {
		return EXTENDED_REMINDER_TYPES;
	}
	
	public static ReminderType[] getBasicTypes() {
		return basicTypes;
	}
	
	/**
	 * Returns types in ascending minutes order, as sorted by the query. No rows, or only rows
	 * whose minutes match no type, give [RT_NOT_REMIND]; a null context or missing database gives
	 * an empty list, and an exception mid-read returns whatever was collected so far.
	 */
	public static List<ReminderType> getReminderTypes(Context context, long eventId) {
		List<ReminderType> types = new ArrayList<ReminderType>();
		if (context == null) {
			return types;
		}
		SQLiteDatabase database = DatabaseHelperUtils.getReadableDb(context);
		if (database == null) {
			return types;
		}
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT * FROM reminder WHERE eventId=" + eventId + " ORDER BY minutes", null);
			while (cursor.moveToNext()) {
				ReminderType type = getTypeFromCursor(cursor);
				if (type != null) {
					types.add(type);
				}
			}
			if (types.isEmpty()) {
				types.add(ReminderType.RT_NOT_REMIND);
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		} finally {
			// Runs after both a normal read and an exception, so the cursor is released either
			// way.
			FileUtils.closeQuietly(cursor);
		}
		return types;
	}
	
	/**
	 * Looks up the type whose offset equals the row's minutes column; an unknown value such as 45
	 * returns null and the caller drops that row.
	 */
	private static ReminderType getTypeFromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		int minutes = cursor.getInt(cursor.getColumnIndex("minutes"));
		return typesByMinutes.get(minutes);
	}
}
