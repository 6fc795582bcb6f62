/*
 * Keeps a single database-error event in the given preferences under one key. A save replaces any
 * earlier event. A read unpacks the JSON as EventJsonData and returns it only if it passes
 * EventUtils.isEventValid. Clearing overwrites the entry with an empty string.
 */
package com.pelvivia.internal.model;

import com.pelvivia.internal.event.EventJsonData;
import com.pelvivia.internal.event.EventUtils;
import com.pelvivia.internal.event.IEvent;
import com.pelvivia.util.sp.IPrefAccessor;

public class DbErrorModel 
{
    public final static String KEY_DB_ERROR_EVENT = "db_error_event";
    
    
    public static void saveDbError(IPrefAccessor prefAccessor, IEvent event)
    {
        if (prefAccessor == null || event == null) 
        {
            return;
        }
        prefAccessor.putJsonAbleObject(KEY_DB_ERROR_EVENT, event);
    }
    
    
    public static IEvent getDbError(IPrefAccessor prefAccessor)
    {
        if (prefAccessor == null) 
        {
            return null;
        }
        IEvent event = prefAccessor.getJsonAbleObject(KEY_DB_ERROR_EVENT, EventJsonData.class);
        // An event that fails validation yields null, so callers only ever receive valid events.
        return !EventUtils.isEventValid(event) ? null : event;
    }
    
    
    public static void clearDbError(IPrefAccessor prefAccessor)
    {
        if (prefAccessor == null)
        {
            return;
        }
        prefAccessor.putString(KEY_DB_ERROR_EVENT, "");
    }
    
}
