/*
 * Stores events in a SQLite database per project name, with one table holding a row id, an integer
 * type and the event packed as text. A caller takes a snapshot of the events of some types and
 * later deletes those rows by type, up to the snapshot's highest id. get caches one instance per
 * project, and its public operations are synchronized on that instance. Each operation first runs
 * checkAndFixDbState. Database errors are counted in global preferences, and from 3 errors the
 * table is dropped and recreated. Errors are also forwarded to the self client.
 */
package com.pelvivia.internal.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelvivia.internal.client.WlbClientManager;
import com.pelvivia.internal.client.ability.IClientImpl;
import com.pelvivia.internal.client.ability.IEventRecorder;
import com.pelvivia.internal.event.AbstractEvent;
import com.pelvivia.internal.event.EventUtils;
import com.pelvivia.internal.event.IEvent;
import com.pelvivia.util.WlbCollectionUtils;
import com.pelvivia.util.WlbIoUtils;
import com.pelvivia.util.WlbLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 基于Sql的事件记录类。<br/>
 *
 */
public class EventDbRecorder implements IEventRecorder
{
    /**
     * Read and written through the global preferences under this one key, so every project's
     * recorder shares the same counter.
     */
    public final static String KEY_DB_ERROR_COUNT = "db_error_count";
    
    
	public static class Events
	{
		public static final String TABLE_NAME = "events";
		
		/** RowID */
		public static final String ID = "_id";

		/** 事件类型 */
		public static final String EVENT_TYPE = "event_type";
		
		/** 各个Event的自定义内容(from IJsonAble) */
		public static final String EVENT_CONTENT = "event_content";

		public static String getTableCreateSql()
		{
			StringBuilder sql = new StringBuilder(300);

			sql.append("CREATE TABLE ");
			sql.append(Events.TABLE_NAME);
			sql.append(" (");
			// In SQLite this makes _id the rowid, which is assigned on insert because recordEvents
			// never sets it. removeEventsSnapshot deletes by comparing against this id.
			sql.append(Events.ID).append(" INTEGER PRIMARY KEY,");
			sql.append(Events.EVENT_TYPE).append(" INTEGER NOT NULL DEFAULT -1,");
			sql.append(Events.EVENT_CONTENT).append(" TEXT");
			sql.append(");");

			return sql.toString();
		}
	}

	public static class DatabaseHelper extends SQLiteOpenHelper 
    {
        public static final int DATABASE_VERSION = 1;
        

        /**
         * instanceName is passed to SQLiteOpenHelper as the database file name.
         */
        public DatabaseHelper(final Context context, String instanceName) 
        {
            super(context, instanceName, null, DATABASE_VERSION);
        }

        
		/**
		 * 添加Events表
		 * @param db
		 */
        private void addEventsTable(final SQLiteDatabase db) 
        {
            db.execSQL(Events.getTableCreateSql());
        }
        

        @Override
        public void onCreate(final SQLiteDatabase db) 
        {
            addEventsTable(db);
        }

        
        @Override
        public void onUpgrade(final SQLiteDatabase db, int oldV, final int newV)
        {
        }
        
        
		/**
		 * Drops and recreates the events table inside one transaction, discarding every stored
		 * event.
		 */
		public void createEmptyDb(SQLiteDatabase sqLiteDatabase)
		{
			if (null == sqLiteDatabase)
			{
				return;
			}

			try
			{
				sqLiteDatabase.beginTransaction();

				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Events.TABLE_NAME);

				onCreate(sqLiteDatabase);

				sqLiteDatabase.setTransactionSuccessful();
			}
			finally
			{
				sqLiteDatabase.endTransaction();
			}

		}
    };


	public final String mProjectName; // 每个ProjectName都有自己的DB
	public final Context mContext;
	public final String mLogTag;
	public final DatabaseHelper mDbHelper;

	public EventDbRecorder(Context context, String projectName) {
		mContext = context;
		mProjectName = projectName;
		mLogTag = "DbRec-" + projectName;
		// For example, project "main" uses the database "wlb_db_events_main".
		String dbName = "wlb_db_events_" + projectName;
		mDbHelper = new DatabaseHelper(context, dbName);
	}

	public static Map<String, EventDbRecorder> sCacheMap = new HashMap<String, EventDbRecorder>();
	
	
	public static EventDbRecorder get(Context context, String projectName)
	{
		if (context == null || TextUtils.isEmpty(projectName)) {
			return null;
		}
		// Creating under the class lock means get returns at most one instance per project name,
		// so that instance's synchronized methods serialize access to its database.
		synchronized (EventDbRecorder.class) {
			// 每个 ProjectName 维护一个EventRecorderDb实例
			String key = projectName;
			EventDbRecorder instance = sCacheMap.get(key);
			if (instance != null) {
				return instance;
			}
			instance = new EventDbRecorder(context, projectName);
			sCacheMap.put(key, instance);
			return instance;
		}
	}
	
	
    private int getErrorCount()
    {
        return SdkUsages.getGlobalPref(mContext).getInt(KEY_DB_ERROR_COUNT, 0);
    }
    
    
    private void saveErrorCount(int count)
    {
        SdkUsages.getGlobalPref(mContext).putInt(KEY_DB_ERROR_COUNT, count);
    }
    
    
    /**
     * db操作,报错,加1
     */
    private void countDbError()
    {
        saveErrorCount(getErrorCount() + 1);
    }
    
    
    /**
     * A null throwable is ignored. Otherwise the persisted error count is incremented before the
     * error is forwarded, and forwarding is skipped when there is no self client.
     */
    private void reportDbError(Throwable t)
    {
        if(t == null)
        {
            return;
        }
        countDbError();
        
        IClientImpl clientImpl = WlbClientManager.getSelfClient(mContext);
        if (clientImpl != null) {
        	clientImpl.reportDbError(t);
        }
    }
    
    
    /**
     * Any exception is swallowed, and the caller only sees false.
     */
    private boolean createEmpyDb()
    {
        try
        {
            SQLiteDatabase sql = mDbHelper.getWritableDatabase();
            mDbHelper.createEmptyDb(sql);
            return true;
        }
        catch(Exception e)
        {
        }
        return false;
    }
    
    
    /**
     * With a count of 2 the operation proceeds untouched. At 3 or more the table is rebuilt. A
     * successful rebuild resets the count to 0. A failed one reports an error, which increments
     * the count again, and returns false so the caller skips its work.
     */
    private boolean checkAndFixDbState()
    {
        int errorCount = getErrorCount();
        if(errorCount < 3)
        {
            return true;
        }
        
        if(createEmpyDb())
        {
            saveErrorCount(0);
            WlbLogger.t(mLogTag).i("db fix success");
            return true;
        }
        else
        {
            WlbLogger.t(mLogTag).i("db fix fail");
            reportDbError(new RuntimeException("db fix fail"));
            return false;
        }
    }
    

	/**
	 * Builds the body of a SQL IN list. For example, {1,5,7} gives "1,5,7".
	 */
	private String arraysToString(int[] arrays)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0, len = arrays.length; i < len; ++i) {
			sb.append(arrays[i]);
			if (i < len - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	@Override
	public synchronized void recordEvents(List<IEvent> events) 
	{
		if (WlbCollectionUtils.isNotValid(events)) {
			return;
		}
		
        if(!checkAndFixDbState())
        {
            return;
        }
		SQLiteDatabase db = null;
		try 
		{
			db = mDbHelper.getWritableDatabase();
			if (db == null || db.isReadOnly()) {
				return;
			}
			// All inserts share one transaction. A throw before setTransactionSuccessful makes
			// endTransaction roll the transaction back, so the batch is stored whole or not at
			// all.
			db.beginTransaction();
			for (IEvent event : events) {
				if (!EventUtils.isEventValid(event)) {
					continue;
				}
				ContentValues iv = new ContentValues();
				
				int eventType = event.getEventType();
				String packStr = EventUtils.packToStr(event);
				
				// Rows with a non-positive type or empty content are never written, which matches
				// the filters applied on read.
				if (eventType <= 0 || TextUtils.isEmpty(packStr)) {
					continue;
				}
				
				iv.put(Events.EVENT_TYPE, eventType);
				iv.put(Events.EVENT_CONTENT, packStr);
				
				db.insert(Events.TABLE_NAME, null, iv);
			}
			db.setTransactionSuccessful();
		} catch (Throwable e) {
			WlbLogger.t(mLogTag).e(e, "recordEvents error");
            reportDbError(e);
        }
		finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}


	@Override
	public synchronized EventsSnapshot getEventsSnapshot(int[] eventTypes)
	{
		if (eventTypes == null || eventTypes.length == 0) {
			return null;
		}
		if(!checkAndFixDbState())
		{
		    return null;
		}
		
		Cursor cur = null;
		boolean print = WlbLogger.isDebugEnable();
		try 
		{
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			if (db == null || db.isReadOnly()) {
				return null;
			}
			cur = db.query(Events.TABLE_NAME, null, Events.EVENT_TYPE + " IN (" + arraysToString(eventTypes) + ")", null, null, null, null);
			if (cur == null || cur.getCount() == 0) {
				return null;
			}
			// More than 5000 matching rows wipes the whole table, including rows of other types,
			// and returns no snapshot.
			if (cur.getCount() > 5000) {
				createEmpyDb();
				return null;
			}
			// maxId only advances for rows that were actually added. A skipped row with a higher
			// id stays above the limit used later for deletion. If no row is added, maxId stays
			// -1.
			long maxId = -1L;
			List<IEvent> events = new LinkedList<IEvent>();
			int idIdx = cur.getColumnIndexOrThrow(Events.ID);
			int eventTypeIdx = cur.getColumnIndexOrThrow(Events.EVENT_TYPE);
			int eventContentIdx = cur.getColumnIndexOrThrow(Events.EVENT_CONTENT);
			
			if (cur.moveToFirst())
			{
				do
				{	
					int id = cur.getInt(idIdx);
					int eventType = cur.getInt(eventTypeIdx);
					String eventContent = cur.getString(eventContentIdx);
					
					if (id <= 0 || eventType <= 0 || TextUtils.isEmpty(eventContent)) {
						continue;
					}
					
					AbstractEvent event = EventUtils.unpackFromStr(eventContent, eventType);
					if (!EventUtils.isEventValid(event)) {
						continue;
					}
					
					events.add(event);
					maxId = Math.max(maxId, id);
				}
				while (cur.moveToNext());
			}
			
			if (print) {
				WlbLogger.t(mLogTag).d("%s, getEvents %d", mProjectName, events.size());
			}
			return EventsSnapshot.create(maxId, events, eventTypes);

		}
		catch (Throwable e)
		{
			WlbLogger.t(mLogTag).e(e, "getEventsSnapshot error");
            reportDbError(e);
		}
		finally
		{
			WlbIoUtils.closeSilently(cur);
		}
		return null;
	}
	

	@Override
	public synchronized void removeEventsSnapshot(EventsSnapshot snapshot)
	{
	    if (!(snapshot != null && snapshot.isValid()))
        {
            return;
        }
	    if(!checkAndFixDbState())
	    {
	        return;
	    }
		boolean print = WlbLogger.isDebugEnable();
		SQLiteDatabase db = null;
		try 
		{
			long maxId = snapshot.getMaxId();
			// For example, types {1,2} with maxId 40 give "event_type IN (1,2) AND _id <= 40".
			// Rows recorded after the snapshot get higher ids and survive.
			String whereClause = Events.EVENT_TYPE + " IN (" + arraysToString(snapshot.getEventTypes()) + ") " + "AND " + Events.ID + " <= " + maxId;
			db = mDbHelper.getWritableDatabase();
			db.beginTransaction();
			db.delete(Events.TABLE_NAME, whereClause, null);
			db.setTransactionSuccessful();
			if (print) {
				WlbLogger.t(mLogTag).d("%s, removeEvents %d", mProjectName, snapshot.getEvents().size());
			}
		}
		catch (Throwable e)
		{
			WlbLogger.t(mLogTag).e(e, "removeEventsSnapshot error");
            reportDbError(e);
		}
		finally
		{
			if (db != null) {
				db.endTransaction();
			}
		}
	}
}
