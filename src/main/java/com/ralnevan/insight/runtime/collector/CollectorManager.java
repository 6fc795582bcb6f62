/*
 * Supplies the CrashCollector for each CrashType, creating it on first request and caching it,
 * with all collectors sharing the context, ActivityTracker and EventStore made once in the
 * constructor. fillData and fillDataWithCallback pass a CrashData through the collector for its
 * type and return the input unchanged when the type is null or has no collector. buildReport
 * bundles several CrashData JSON payloads with one fully filled header into a single CrashData.
 * getInstance needs NpthState to have a context first.
 */
package com.ralnevan.insight.runtime.collector;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.NpthLog;
import com.ralnevan.insight.NpthState;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CollectorManager {
    private Context context;

    /**
     * Cache filled by getCollector, holding at most one collector per type.
     */
    private Map<CrashType, CrashCollector> collectors = new HashMap<>();
    @SuppressLint("StaticFieldLeak")
    private static volatile CollectorManager instance;
    private ActivityTracker activityTracker;
    private EventStore eventStore;

    private CollectorManager(@NonNull Context context) {
        this.context = context;
        // If either call throws, that field stays null and null is what every collector made
        // afterwards receives.
        try {
            activityTracker = ActivityTracker.getInstance();
            eventStore = new EventStore(this.context);
        } catch (Throwable e) {
            NpthLog.getInstance().logThrowable("NPTH_CATCH", e);
        }
    }

    @Nullable
    private CrashCollector getCollector(CrashType type) {
        CrashCollector collector = collectors.get(type);
        if (collector != null) {
            return collector;
        }

        // A type with no case leaves collector null, so nothing is cached and callers fall back to
        // returning their input.
        switch (type) {
            case JAVA:
                collector = new JavaCollector(context, activityTracker, eventStore);
                break;
            case LAUNCH:
                collector = new LaunchCollector(context, activityTracker, eventStore);
                break;
            case NATIVE:
                collector = new NativeCollector(context, activityTracker, eventStore);
                break;
            case ANR:
                collector = new AnrCollector(context, activityTracker, eventStore);
                break;
            case DART:
                collector = new DartCollector(context, activityTracker, eventStore);
                break;
            case CUSTOM_JAVA:
                collector = new CustomJavaCollector(context, activityTracker, eventStore);
                break;
            case BLOCK:
                collector = new BlockCollector(context, activityTracker, eventStore);
                break;
            case ENSURE:
                collector = new EnsureCollector(context, activityTracker, eventStore);
                break;
        }

        if (collector != null) {
            collectors.put(type, collector);
        }
        return collector;
    }

    public static CollectorManager getInstance() {
        // Before NpthState has a context this throws IllegalArgumentException rather than
        // returning null.
        if (instance == null) {
            Context context = NpthState.getContext();
            if (context != null) {
                instance = new CollectorManager(context);
            } else {
                throw new IllegalArgumentException("NpthBus not init");
            }
        }
        return instance;
    }

    public CrashData fillData(CrashType type, CrashData entity) {
        if (type == null) {
            return entity;
        }
        CrashCollector collector = getCollector(type);
        if (collector != null) {
            // Same as fillDataWithCallback with no callback and a false flag.
            return collector.collect(entity, null, false);
        }
        return entity;
    }

    public CrashData fillDataWithCallback(CrashType type, CrashData entity, @Nullable CrashCollector.CollectCallback callback, boolean flag) {
        if (type == null) {
            return entity;
        }
        CrashCollector collector = getCollector(type);
        if (collector != null) {
            // callback and flag are passed to collect unchanged.
            return collector.collect(entity, callback, flag);
        }
        return entity;
    }

    public CrashData buildReport(List<CrashData> entities, JSONArray allData) {
        // A null or empty list gives null, not an empty report.
        if (entities != null && !entities.isEmpty()) {
            CrashData data = new CrashData();
            JSONArray array = new JSONArray();
            for (CrashData entity : entities) {
                // Each entity's JSON goes into "data" in list order; allData is attached as given
                // under "all_data".
                array.put(entity.getJson());
            }
            data.put("data", array);
            data.put("all_data", allData);
            Header header = Header.create(context);

            // The header gets common parameters first, then base, package and device info, and
            // extra parameters last.
            Header.fillCommonParams(header);
            header.addBaseInfo();
            header.addPackageInfo();
            header.addDeviceInfo();
            Header.fillExtraParams(header);
            data.setHeader(header);
            return data;
        }
        return null;
    }

}
