/*
 * Maps event type codes to classes for decoding and prepares batches of events. mergeEvents
 * removes invalid events from the list in place. When asked, it also pulls out type-9 page-usage
 * events, merges those that are equal and appends the merged ones at the end. Encoding and
 * decoding go through WlbJsonUtils, with the type code choosing the target class.
 */
package com.pelvivia.internal.event;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvivia.util.WlbCollectionUtils;
import com.pelvivia.util.json.WlbJsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventUtils
{
    /**
     * Type codes without an entry, such as 4, make unpackFromStr return null.
     */
    public static final SparseArray<Class<? extends AbstractEvent>> TYPE_CLASS_MAP;

    static {
        TYPE_CLASS_MAP = new SparseArray<Class<? extends AbstractEvent>>();
        Class<? extends AbstractEvent> c = EventJsonData.class;

        TYPE_CLASS_MAP.put(1, c);
        TYPE_CLASS_MAP.put(2, c);
        TYPE_CLASS_MAP.put(3, c);
        TYPE_CLASS_MAP.put(5, c);
        TYPE_CLASS_MAP.put(6, c);
        TYPE_CLASS_MAP.put(12, c);
        TYPE_CLASS_MAP.put(7, c);
        TYPE_CLASS_MAP.put(8, c);
        TYPE_CLASS_MAP.put(9, EventPageUsage.class);
        TYPE_CLASS_MAP.put(10, EventPageStart.class);

        TYPE_CLASS_MAP.put(13, EventProcessData.class);
        TYPE_CLASS_MAP.put(14, EventProcessData.class);

        TYPE_CLASS_MAP.put(101, EventRemote.class);
        TYPE_CLASS_MAP.put(11, c);
    }

    public static boolean isEventValid(IEvent event)
    {
        return (event != null && event.isValid());
    }

    public static List<EventPageUsage> mergeEventPageUsage(List<EventPageUsage> input)
    {
        List<EventPageUsage> result = new LinkedList<EventPageUsage>();
        if (WlbCollectionUtils.isNotValid(input)) {
            // Returns the input itself rather than the new list when isNotValid rejects it.
            return input;
        }
        Map<EventPageUsage, EventPageUsage> nodeMap = new HashMap<EventPageUsage, EventPageUsage>();
        for (EventPageUsage event : input) {
            if (!isEventValid(event)) {
                continue;
            }
            // Grouping relies on EventPageUsage equality; the first instance seen absorbs each
            // later equal one through merge and is changed in place. For example, three equal
            // events become one instance merged twice.
            if (nodeMap.get(event) == null) {
                nodeMap.put(event, event);
            } else {
                nodeMap.get(event).merge(event);
            }
        }
        // HashMap key order, so the merged events do not keep their input order.
        result.addAll(nodeMap.keySet());
        return result;
    }

    /**
     * Changes and returns the caller's own list; returns null when isNotValid rejects it.
     */
    public static List<IEvent> mergeEvents(List<IEvent> input, boolean mergePageUsage)
    {
        if (WlbCollectionUtils.isNotValid(input)) {
            return null;
        }
        Iterator<IEvent> iterator = input.iterator();
        List<EventPageUsage> pageEvents = new LinkedList<EventPageUsage>();
        while (iterator.hasNext()) {
            IEvent event = iterator.next();
            if (!isEventValid(event)) {
                iterator.remove();
                continue;
            }
            // page usage events are taken out here and added back merged
            if (mergePageUsage && event.getEventType() == 9) {
                pageEvents.add((EventPageUsage) event);
                iterator.remove();
            }
        }
        if (pageEvents.size() > 0) {
            // Merged page events are appended after all other events, so their original positions
            // are lost.
            input.addAll(mergeEventPageUsage(pageEvents));
        }
        return input;
    }

    public static String packToStr(IEvent event)
    {
        if (!isEventValid(event)) {
            return null;
        }
        return WlbJsonUtils.packToJsonStr(event);
    }

    public static AbstractEvent unpackFromStr(String json, int type)
    {
        // Empty JSON or a non-positive type is rejected before the map is consulted.
        if (TextUtils.isEmpty(json) || type <= 0) {
            return null;
        }
        Class<? extends AbstractEvent> clazz = TYPE_CLASS_MAP.get(type);
        if (clazz == null) {
            return null;
        }
        return (AbstractEvent) WlbJsonUtils.unpackFromJsonStr(json, clazz);
    }
}
