/*
 * A single process-wide hub that sends each report to the collector for its crash type and
 * packages batches of reports. getInstance creates the hub from the application context on first
 * use. The constructor gets the activity tracker and creates a crash recorder, and every collector
 * shares both. getCollector builds a collector the first time its type is asked for and caches it
 * in the map, so later calls reuse it. collect and collectWithCallback pass the report to that
 * collector's execute, and packageEvents wraps a list of reports with a fully filled header.
 */
package com.ralnevan.insight.runtime.collector;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ExceptionLogger;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CrashCollectorHub {

    @SuppressLint("StaticFieldLeak")
    private static volatile CrashCollectorHub instance;

    private Map<CrashType, BaseCollector> collectors = new HashMap<>();
    private Context appContext;
    private ActivityTracker session;
    private CrashRecorder recorder;

    private CrashCollectorHub(@NonNull Context context) {
        appContext = context;
        // If getting the tracker or creating the recorder throws, the error is logged and that
        // field stays null; collectors built afterwards receive the null.
        try {
            session = ActivityTracker.getInstance();
            recorder = new CrashRecorder(appContext);
        } catch (Throwable e) {
            ExceptionLogger.getInstance().logException("NPTH_CATCH",e);
        }
    }

    @Nullable
    private BaseCollector getCollector(CrashType crashType) {
        BaseCollector collector = collectors.get(crashType);
        if (collector != null) {
            return collector;
        }
        // A type that no case handles leaves collector null, so nothing is cached and the callers
        // return the report unchanged.
        switch (crashType) {
            case JAVA:
                collector = new JavaCollector(appContext, session, recorder);
                break;
            case LAUNCH:
                collector = new LaunchCollector(appContext, session, recorder);
                break;
            case NATIVE:
                collector = new NativeCollector(appContext, session, recorder);
                break;
            case ANR:
                collector = new AnrCollector(appContext, session, recorder);
                break;
            case DART:
                collector = new DartCollector(appContext, session, recorder);
                break;
            case CUSTOM_JAVA:
                collector = new CustomJavaCollector(appContext, session, recorder);
                break;
            case BLOCK:
                collector = new BlockCollector(appContext, session, recorder);
                break;
            case ENSURE:
                collector = new EnsureCollector(appContext, session, recorder);
                break;
        }
        if (collector != null) {
            collectors.put(crashType, collector);
        }
        return collector;
    }

    public static CrashCollectorHub getInstance() {
        if (instance == null) {
            Context context = AppContext.getContext();
            // The application context must be set before the first call, or this throws.
            if (context == null) {
                throw new IllegalArgumentException("NpthBus not init");
            }
            instance = new CrashCollectorHub(context);
        }
        return instance;
    }

    public ReportEntity collect(CrashType crashType, ReportEntity entity) {
        // A null type returns the given report untouched, with no collector run.
        if (crashType == null) {
            return entity;
        }
        BaseCollector collector = getCollector(crashType);
        if (collector != null) {
            // The plain path runs without a callback and with sibling stacks turned off.
            return collector.execute(entity,null,false);
        }
        return entity;
    }

    public ReportEntity collectWithCallback(CrashType crashType, ReportEntity entity
            ,@Nullable BaseCollector.Callback2 callback,boolean allowSiblingStacks) {
        if (crashType == null) {
            return entity;
        }
        BaseCollector collector = getCollector(crashType);
        if (collector != null) {
            return collector.execute(entity,callback,allowSiblingStacks);
        }
        return entity;
    }

    public ReportEntity packageEvents(List<ReportEntity> entities, JSONArray all) {
        // A null or empty list returns null rather than an empty package.
        if (entities == null || entities.isEmpty()) {
            return null;
        }
        ReportEntity entity = new ReportEntity();
        JSONArray data = new JSONArray();
        for (ReportEntity p : entities) {
            // Each report's JSON goes into "data" in list order; the separate "all" array is
            // stored as "all_data" as given.
            data.put(p.getJson());
        }
        entity.putField("data", data);
        entity.putField("all_data", all);
        Header header = Header.create(appContext);
        Header.fillDeviceInfo(header);
        header.fillBaseInfo();
        header.fillPackageInfo();
        header.fillVersionInfo();
        Header.fillCustomInfo(header);
        entity.setHeader(header);
        return entity;
    }


}
