/*
 * Appends timestamped text lines to a per-day file in a log directory, for two logger singletons
 * that differ only by file-name prefix, one for general logs and one for statistics. The static
 * configure call sets whether writing happens at all and whether the SD-card path or internal
 * storage is tried first, and both instances share these flags. The directory is resolved in the
 * constructor when logging is enabled, otherwise lazily on a later write. The file name is rebuilt
 * from the current date on each write, so output rolls over daily, and a file over the size limit
 * is deleted before the next append.
 */
package com.galdetix.alive.logging;

import android.os.Process;
import android.text.TextUtils;

import com.galdetix.alive.AliveManager;
import com.galdetix.alive.stats.WlbEventBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okio.BufferedSink;
import okio.Okio;

/**
 * 文件日志
 * <p>用于日志输出和统计输出
 */
public class FileLogger {
    /**
     * 日志输出最大字节数-20M
     */
    private final long maxFileSize = 20971520L;
    /**
     * 是否开启日志功能
     */
    private static boolean enabled;
    /**
     * 默认日志输出到内部存储，false则优先输出到SDCard
     */
    private static boolean preferInternal = true;

    private String prefix;
    private String logDir;

    /**
     * Cached name of the current day's file, replaced whenever the date part changes.
     */
    private String currentFile;

    private FileLogger(String prefix) {
        this.prefix = prefix;
        // When logging is disabled at construction, this step is skipped and write resolves the
        // directory later, once logging has been enabled.
        if (enabled) {
            resolveLogDir();
        }
    }

    private static volatile FileLogger logInstance;

    public static FileLogger getInstance() {
        if (logInstance == null) {
            synchronized (FileLogger.class) {
                if (logInstance == null) {
                    logInstance = new FileLogger("Alive_");
                }
            }
        }
        return logInstance;
    }

    /**
     * Both flags are static, so they apply to both instances. Once a logger has resolved its
     * directory, a later change to preferInternal does not move it.
     */
    public static void configure(boolean enabled, boolean preferInternal) {
        FileLogger.enabled = enabled;
        FileLogger.preferInternal = preferInternal;
    }

    private static volatile FileLogger statisticsInstance;

    public static FileLogger getStatisticsInstance() {
        if (statisticsInstance == null) {
            synchronized (FileLogger.class) {
                if (statisticsInstance == null) {
                    statisticsInstance = new FileLogger("AliveStatistics_");
                }
            }
        }
        return statisticsInstance;
    }

    /**
     * Produces the prefix, the yyyy-MM-dd date and .txt, for example Alive_ followed by the date
     * and .txt, so a new file starts each day.
     */
    private String buildFileName() {
        String nowName = WlbEventBuilder.formatDate(new Date(), "yyyy-MM-dd") + ".txt";
        if (TextUtils.isEmpty(currentFile)) {
            currentFile = prefix + nowName;
        } else {
            if (!TextUtils.equals(currentFile, prefix + nowName)) {
                currentFile = prefix + nowName;
            }
        }
        return currentFile;
    }

    /**
     * Leaves logDir unset when no application is available, so write tries again on later calls.
     * With preferInternal false, it falls back to the internal path when the SD-card path comes
     * back empty.
     */
    private void resolveLogDir() {
        if (AliveManager.getApplication() == null) {
            return;
        }
        if (preferInternal) {
            logDir = WlbEventBuilder.getStoragePath(AliveManager.getApplication(), "log");
        } else {
            logDir = WlbEventBuilder.getSdcardPath("AliveSdk/log");
            if (TextUtils.isEmpty(logDir)) {
                logDir = WlbEventBuilder.getStoragePath(AliveManager.getApplication(), "log");
            }
        }
    }

    public final void write(String txt) {
        if (!enabled) {
            return;
        }
        if (txt == null) return;

        // Resolving here covers loggers built while disabled, or built before the application was
        // available.
        if (TextUtils.isEmpty(logDir)) {
            resolveLogDir();
        }
        if (TextUtils.isEmpty(logDir)) return;

        String filename = buildFileName();
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        BufferedSink sink = null;
        try {
            File file = new File(logDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The old file is removed only when this message alone is under the limit and the file
            // already exceeds 20 MB, so the message then starts a fresh file.
            if (txt.getBytes().length < maxFileSize) {
                try {
                    File outFile = new File(logDir, buildFileName());
                    long fileSize = outFile.length();
                    if (fileSize > maxFileSize) {
                        outFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            File currentFileLocal = new File(logDir, filename);
            sink = Okio.buffer(Okio.appendingSink(currentFileLocal));
            // Each entry is " | ", the time to the second, " | Pid:" with the process id, " | ",
            // the text, " | " and then a newline.
            sink.writeUtf8(" | ")
                    .writeUtf8(WlbEventBuilder.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"))
                    .writeUtf8(" | ")
                    .writeUtf8("Pid:" + Process.myPid())
                    .writeUtf8(" | ")
                    .writeUtf8(txt)
                    .writeUtf8(" | ")
                    .writeUtf8("\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the buffered bytes to the file. The sink is still null if an
            // exception came before it was opened.
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
