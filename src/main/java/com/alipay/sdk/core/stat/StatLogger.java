/*
 * Collects diagnostic entries, and persists and uploads statistics records. The log methods hand
 * entries to the BizContext's runtimeContext and do nothing for a null context. RecordPref keeps
 * records in a stored, insertion-ordered map keyed by post data. StatWriter appends a record and
 * then, on a new thread, reports it and up to four stored ones, deleting each record whose report
 * succeeds. SeqIncrementer backs two independent persistent counters. Static synchronized methods
 * lock per nested class, so RecordPref's load-modify-save steps never interleave with each other.
 */
package com.alipay.sdk.core.stat;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.biz.BizContext;
import com.alipay.sdk.core.config.AppSignature;
import com.alipay.sdk.envelope.StatReporter;
import com.alipay.sdk.core.report.StatReporterLocal;
import com.alipay.sdk.core.report.StatReporterRemote;
import com.alipay.sdk.m.util.PrefStore;
import com.alipay.sdk.m.util.SdkLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

public class StatLogger {

    public static void logInfo(BizContext bizContext, String category, String key, String value) {
        if (bizContext == null) return;
        bizContext.runtimeContext.addInfo(category, key, value);
    }

    /**
     * Starts an upload of records already stored without adding one, such as records kept after
     * earlier reports failed.
     */
    public static synchronized void init(Context context) {
        StatWriter.flushAll(context);
    }

    /**
     * Only stores the record built from url; nothing is uploaded until a later init or
     * saveStatSync call. Errors are logged, not thrown.
     */
    public static synchronized void saveStat(Context context, BizContext bizContext, String url, String postData) {
        if (context == null || bizContext == null) return;
        try {
            RecordPref.appendRecord(context, bizContext.runtimeContext.buildRecord(url), postData);
        } catch (Throwable e) {
            SdkLog.log(e);
        }
    }

    public static void logDebug(BizContext bizContext, String category, String key) {
        if (bizContext == null) return;
        bizContext.runtimeContext.addDebug(category, key);
    }

    public static void logWarn(BizContext bizContext, String category, String key, String value) {
        if (bizContext == null) return;
        bizContext.runtimeContext.addWarn(category, key, value);
    }

    public static void logError(BizContext bizContext, String category, String key, Throwable throwable, String value) {
        if (bizContext == null) return;
        bizContext.runtimeContext.addError(category, key, throwable, value);
    }

    public static void logThrowable(BizContext bizContext, String category, String key, Throwable throwable) {
        if (bizContext == null) return;
        bizContext.runtimeContext.addException(category, key, throwable);
    }

    /**
     * Uses the throwable's simple class name as the key; a null throwable is ignored.
     */
    public static void logException(BizContext bizContext, String category, Throwable throwable) {
        if (bizContext == null || throwable == null || throwable.getClass() == null) return;
        bizContext.runtimeContext.addException(category, throwable.getClass().getSimpleName(), throwable);
    }

    /**
     * Stores the record and starts the background upload through StatWriter.writeStat, which also
     * skips a null url.
     */
    public static synchronized void saveStatSync(Context context, BizContext bizContext, String url, String postData) {
        if (context == null || bizContext == null) return;
        StatWriter.writeStat(context, bizContext.runtimeContext, url, postData);
    }

    public static final class StatWriter {

        public static synchronized void flushAll(Context context) {
            // A null url means nothing is appended, so the thread only drains stored records.
            appendAndUpload(context, null, null);
        }

        public static synchronized void writeStat(Context context, RuntimeContext appContext, String url, String postData) {
            if (context == null || appContext == null || url == null) return;
            appendAndUpload(context, appContext.buildRecord(url), postData);
        }

        // Stores the record, then uploads it and pending records on a background thread
        public static synchronized void appendAndUpload(final Context context, final String url, final String postData) {
            if (context == null) return;

            // The record is persisted before the thread starts, so it stays stored even if the
            // upload fails.
            if (!TextUtils.isEmpty(url)) {
                RecordPref.appendRecord(context, url, postData);
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The new record is reported first; if that fails, the thread stops and leaves
                    // it and the older records for a later call.
                    if (!TextUtils.isEmpty(url)) {
                        if (!recordStat(context, url)) return;
                    }

                    String currentUrl;
                    // Each pass peeks the oldest stored record, and a successful report deletes
                    // it, so the next peek moves on. Example: stored A, B and C all succeed, so
                    // the passes report A, B and C and the fourth peek finds nothing. Any failure
                    // stops the loop, so one call reports at most five records.
                    for (int times = 0; times < 4; ++times/*允许最多连续上报4条日志*/) {
                        currentUrl = RecordPref.peekRecord(context);
                        if (TextUtils.isEmpty(currentUrl) || !recordStat(context, currentUrl)) {
                            break;
                        }
                    }
                }
            }).start();
        }

        public static boolean recordStat(Context context, String url) {
            return recordSubStat(context, url);
        }

        /**
         * Picks the remote or local reporter on each call from AppSignature. A non-null report
         * result counts as success and deletes every stored record holding this exact string; a
         * null result or any throwable returns false and keeps them. Being synchronized on
         * StatWriter, uploads run one at a time and block appendAndUpload callers meanwhile.
         */
        public static synchronized boolean recordSubStat(Context context, String url) {
            SdkLog.logDebug("mspl", "stat sub " + url);
            StatReporter reporter = AppSignature.getInstance().isRemoteStatEnabled() ?
                    new StatReporterRemote() : new StatReporterLocal();
            try {
                if (null != reporter.report(null, context, url)) {
                    RecordPref.removeRecords(context, url);
                    return true;
                }
                return false;
            } catch (Throwable e) {
                SdkLog.log(e);
                return false;
            }
        }

    }

    public static final class StatSeqCounter {
        public static final String KEY = "alipay_cashier_statistic_v";

        public static synchronized long next(Context context) {
            return SeqIncrementer.increment(context, KEY);
        }
    }

    public static final class RecordPref {
        public static final String TAG = "RecordPref";

        public static final String PREF_NAME = "alipay_cashier_statistic_record";

        /**
         * A null map is saved as an empty list, which clears every stored record; write errors are
         * only logged.
         */
        public static synchronized void saveRecords(Context context, RecordMap recordMap) {
            try {
                if (null == recordMap)
                    recordMap = new RecordMap();
                PrefStore.writeEncrypted(null, context, PREF_NAME, recordMap.toJson());
            } catch (Throwable e) {
                SdkLog.log(e);
            }
        }

        public static synchronized String appendRecord(Context context, String url, String postData) {
            SdkLog.logDebug(TAG, "stat append " + postData + " , " + url);
            if (context == null || TextUtils.isEmpty(url))
                return null;

            // An empty key is replaced by a random UUID so the record is still kept; an existing
            // key is overwritten in place and keeps its original order.
            if (TextUtils.isEmpty(postData))
                postData = UUID.randomUUID().toString(); // random key to add record

            // The limit check runs before the insert: with 20 stored, the new one makes 21, and
            // the next append finds 21, clears everything and keeps only itself.
            RecordMap recordList = loadRecords(context);
            // 最长20条日志，超过则清空之前，只保留当前一条。
            if (recordList.records.size() > 20) recordList.records.clear();

            recordList.records.put(postData, url);

            saveRecords(context, recordList);

            // Returns the key actually used, including a generated UUID.
            return postData;
        }

        /**
         * Matches on the record value, not the key, so every entry holding the same string is
         * removed; returns how many were removed.
         */
        public static synchronized int removeRecords(Context context, String url) {
            SdkLog.logDebug(TAG, "stat remove " + url);

            if (context == null || TextUtils.isEmpty(url)) return 0;
            int removedCount = 0;

            RecordMap v = loadRecords(context);

            if (v.records.isEmpty()) return removedCount;

            try {
                // Keys are collected first and removed after the loop, since removing from the map
                // while iterating its entry set would throw ConcurrentModificationException.
                ArrayList<String> needRemovePostData = new ArrayList<>();

                for (Map.Entry<String, String> entry : v.records.entrySet()) {
                    if (url.equals(entry.getValue())) {
                        needRemovePostData.add(entry.getKey());
                    }
                }

                for (String key : needRemovePostData) {
                    v.records.remove(key);
                }

                removedCount = needRemovePostData.size();

                saveRecords(context, v);
            } catch (Throwable e) {
                SdkLog.log(e);
                // On any failure, every stored record is dropped and the count returned is the
                // map's size at that moment.
                removedCount = v.records.size();

                saveRecords(context, new RecordMap());
            }

            return removedCount;
        }

        // Returns the value of the oldest stored record without removing it
        public static synchronized String peekRecord(Context context) {
            SdkLog.logDebug(TAG, "stat peek");
            if (context == null) return null;
            String rawUrl = null;

            RecordMap stat = loadRecords(context);

            // Repeated peeks return the same record until removeRecords deletes it, which is how
            // the upload loop advances.
            if (stat.records.isEmpty()) return rawUrl;

            try {
                Iterator<Map.Entry<String, String>> it = stat.records.entrySet().iterator();
                rawUrl = it.next().getValue();
            } catch (Throwable e) {
                SdkLog.log(e);
            }

            return rawUrl;
        }

        /**
         * Never returns null: a missing, empty or unreadable store gives an empty map.
         */
        public static synchronized RecordMap loadRecords(Context context) {
            try {
                String flat = PrefStore.readEncrypted(null, context, PREF_NAME, null);
                if (TextUtils.isEmpty(flat))
                    return new RecordMap();
                return new RecordMap(flat);
            } catch (Throwable e) {
                SdkLog.log(e);
                return new RecordMap();
            }
        }

        public static final class RecordMap {

            public final LinkedHashMap<String, String> records;

            public RecordMap() {
                this.records = new LinkedHashMap<>();
            }

            /**
             * Expects a JSON array of two-element [key, value] arrays; parsing stops at the first
             * bad entry, keeps the entries read before it and only logs the error.
             */
            public RecordMap(String flat) {
                this.records = new LinkedHashMap<>();
                try {
                    JSONArray list = new JSONArray(flat);
                    JSONArray item;

                    for (int i = 0; i < list.length(); ++i) {
                        item = list.getJSONArray(i);
                        records.put(item.getString(0), item.getString(1));
                    }
                } catch (Throwable e) {
                    SdkLog.log(e);
                }
            }

            /**
             * Writes the same layout the string constructor reads; on failure it returns an empty
             * JSON array, so saving that result would clear the store.
             */
            public String toJson() {
                try {
                    JSONArray list = new JSONArray();

                    for (Map.Entry<String, String> t : records.entrySet()) {
                        JSONArray item = new JSONArray();
                        item.put(t.getKey()).put(t.getValue());
                        list.put(item);
                    }
                    return list.toString();
                } catch (Throwable e) {
                    SdkLog.log(e);
                    return new JSONArray().toString();
                }
            }

        }

    }

    public static final class SeqIncrementer {

        /**
         * Reads the stored decimal count, treating a missing or unparsable value as 0, then stores
         * and returns one more, so the first call gives 1. Write errors are ignored and the new
         * value is still returned.
         */
        public static synchronized long increment(Context context, String key) {
            long t = 0;
            try {
                String rawValue = PrefStore.readEncrypted(null, context, key, null);
                if (!TextUtils.isEmpty(rawValue))
                    t = Long.parseLong(rawValue);
            } catch (Throwable e) {
                t = 0;
            }
            t++;

            try {
                PrefStore.writeEncrypted(null, context, key, Long.toString(t));
            } catch (Throwable e) {
                // ignore this
            }

            return t;
        }

    }

    /**
     * Second counter under its own key, counting independently of StatSeqCounter; increment locks
     * SeqIncrementer, so updates to the two counters never interleave.
     */
    public static final class ApSeqCounter {
        public static final String KEY = "alipay_cashier_ap_seq_v";

        public static synchronized long next(Context context) {
            return SeqIncrementer.increment(context, KEY);
        }
    }

}
