/*
 * Queues upload work on the SDK executor. writeRecord, writeRecords and mergeAndWrite submit tasks
 * that serialize records and store them as a file through UploadStorage, while startUpdate submits
 * a task that sets up the shared UploadConfig with a processing chain and a condition chain before
 * calling UploadStorage.upload. The static methods and the record-writing steps of the tasks lock
 * the same UploadManager.class monitor, so record writes never overlap each other.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;

public class UploadManager {
    /**
     * minCacheKb, maxCacheMb and sizeLimit are multiplied by 1024 and, with cacheEnabled, passed
     * to the DailyLimitCondition built in update mode; setConfig changes cacheEnabled and
     * sizeLimit.
     */
    private static int minCacheKb = 20;
    static boolean cacheEnabled = false;
    private static int sizeLimit = 0;
    static int maxCacheMb = 20;
    private static WeakReference<UploadConfig> configRef;

    private static void writeBytes(Context context, byte[] data) throws IOException {
        UploadConfig config = UploadConfigHelper.getConfig(configRef);
        UploadConfigHelper.initConfig(context, config, PrefsUtil.logType, 1000, 307200, "2");
        if (config.writeHandler == null) {
            config.writeHandler = new DefaultWriteHandler();
        }
        // The name joins a random number from 0 to 99 with System.nanoTime, so 42 and 123456789
        // give 42123456789; storage failures are reported, not rethrown, while failures in getting
        // the config reach the caller.
        String fileName = Integer.toString(new Random().nextInt(100)) + Long.toString(System.nanoTime());
        try {
            UploadStorage.write(fileName, data, config);
        } catch (Throwable t) {
            SdkRuntime.reportError(t, "stm", "wts");
        }
    }

    static final class UploadTask implements Runnable {
        private Context appContext;
        private int mode;
        private UploadRecord singleRecord;
        private List<UploadRecord> records;
        static int MODE_SINGLE = 1;
        static int MODE_BATCH = 2;
        static int MODE_UPDATE = 3;

        UploadTask(Context context, int i) {
            appContext = context;
            mode = i;
        }

        UploadTask(Context context, int i, UploadRecord record) {
            this(context, i);
            singleRecord = record;
        }

        UploadTask(Context context, int i, List<UploadRecord> recordList) {
            this(context, i);
            records = recordList;
        }

        @Override
        public final void run() {
            if (mode == MODE_SINGLE) {
                try {
                    // The null test is repeated inside the lock; a null record or context makes
                    // the task do nothing.
                    if (appContext != null && singleRecord != null) {
                        synchronized (UploadManager.class) {
                            if (appContext != null && singleRecord != null) {
                                writeBytes(appContext, singleRecord.toBytes());
                            }
                        }
                    }
                } catch (Throwable t) {
                    SdkRuntime.reportError(t, "stm", "as");
                }
            } else if (mode == MODE_BATCH) {
                try {
                    synchronized (UploadManager.class) {
                        if (records == null || appContext == null) {
                            return;
                        }
                        byte[] sharedBytes = new byte[0];
                        ByteArrayOutputStream stream = null;
                        try {
                            stream = new ByteArrayOutputStream();
                            // Null records are skipped and the rest are concatenated in list
                            // order, so the whole batch goes to writeBytes as one array.
                            for (UploadRecord record : records) {
                                if (record != null) {
                                    stream.write(record.toBytes());
                                }
                            }
                            sharedBytes = stream.toByteArray();
                        } catch (Throwable t2) {
                            SdkRuntime.reportError(t2, "stm", "aStB");
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Throwable io) {
                                    io.printStackTrace();
                                }
                            }
                        }
                        writeBytes(appContext, sharedBytes);
                    }
                } catch (Throwable t3) {
                    SdkRuntime.reportError(t3, "stm", "apb");
                }
            } else if (mode == MODE_UPDATE) {
                try {
                    if (appContext == null) {
                        return;
                    }
                    UploadConfig config = UploadConfigHelper.getConfig(configRef);
                    UploadConfigHelper.initConfig(appContext, config, PrefsUtil.logType, 1000, 307200, "2");
                    // Built only when missing: device header, then encryption, then PackStage,
                    // then ZipStage, each receiving the previous output.
                    if (config.processChain == null) {
                        config.processChain = new ProcessChain(new DeviceInfoStage(appContext,
                                new CipherStage(new PackStage(new ZipStage()))));
                    }
                    // Set on every run, but it reaches the time condition only when that condition
                    // is built below.
                    config.interval = 3600000;
                    if (TextUtils.isEmpty(config.timeKey)) {
                        config.timeKey = "cKey";
                    }
                    if (config.condition == null) {
                        // Built once per config; isSatisfied checks the innermost link first: the
                        // daily limit, then at least 30 files in the directory, then an hour since
                        // the last success. cacheEnabled and sizeLimit are read here, so later
                        // setConfig calls leave an existing condition unchanged.
                        config.condition = new TimeIntervalCondition(appContext, config.interval, config.timeKey, new FileCountCondition(config.directory, new DailyLimitCondition(appContext, cacheEnabled, minCacheKb * 1024, maxCacheMb * 1024, "staticUpdate", sizeLimit * 1024)));
                    }
                    UploadStorage.upload(config);
                } catch (Throwable t4) {
                    SdkRuntime.reportError(t4, "stm", "usd");
                }
            }
        }
    }

    public static void startUpdate(Context context) {
        UploadTask uploadTask = new UploadTask(context, UploadTask.MODE_UPDATE);
        ExecutorService executorService = SdkRuntime.getExecutor();
        executorService.submit(uploadTask);
    }

    public static synchronized void writeRecords(List<UploadRecord> records, Context context) {
        if (records != null) {
            try {
                // An empty list submits nothing; if size() throws, the exception is ignored and
                // the list is still submitted.
                if (records.size() == 0) {
                    return;
                }
            } catch (Throwable ignored) {
            }
            UploadTask uploadTask = new UploadTask(context, UploadTask.MODE_BATCH, records);
            ExecutorService executorService = SdkRuntime.getExecutor();
            executorService.submit(uploadTask);
        }
    }

    public static synchronized void writeRecord(UploadRecord record, Context context) {
        // A null record is not rejected here; the task skips it when it runs.
        UploadTask uploadTask = new UploadTask(context, UploadTask.MODE_SINGLE, record);
        ExecutorService executorService = SdkRuntime.getExecutor();
        executorService.submit(uploadTask);
    }

    public static synchronized void mergeAndWrite(List<UploadRecord> records, Context context) {
        try {
            List<UploadRecord> localRecords = RecordSource.getRecords();
            if (localRecords != null && localRecords.size() > 0) {
                // Records from RecordSource are appended to the caller's list, which is changed in
                // place; any failure here is ignored, and a null list then leads writeRecords to
                // submit nothing.
                records.addAll(localRecords);
            }
        } catch (Throwable ignored) {
        }
        writeRecords(records, context);
    }

    public static synchronized void setConfig(boolean enabled, int size) {
        cacheEnabled = enabled;
        // Negative sizes become 0, which makes DailyLimitCondition fall back to Integer.MAX_VALUE
        // when its configLimit is not used.
        sizeLimit = Math.max(0, size);
    }
}
