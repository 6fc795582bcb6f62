/*
 * Keeps a per-process, per-day text log of label/state events and reads back the newest matching
 * event for each process. recordTrack appends a line "label flag millis" to this process's file
 * under apminsight/ProcessTrack/<day>/. getTodayFile works out that file's path once and caches it
 * in currentFile for all later calls. findLatestTracks scans every file in one day's directory,
 * reads each file's lines from the end, and parses the first line that starts with the label into
 * a ProcessTrackEntry. Each entry is keyed by its file name with '_' turned into ':' and ".txt"
 * removed.
 */
package com.ralnevan.insight.runtime;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.ExceptionLogger;
import com.ralnevan.insight.util.FileIoUtils;
import com.ralnevan.insight.util.FileLocator;
import com.ralnevan.insight.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

public class ProcessTracker {

    public static class ProcessTrackEntry {

        public String label;
        public String state;
        public long timestamp;

        /**
         * Parses a whitespace-separated line, so "boot start 172800005" gives label "boot", state
         * "start" and timestamp 172800005. If the line does not have exactly three fields, or the
         * timestamp is not numeric, the error is logged and the unset fields keep their defaults
         * (null or 0); the entry is still created.
         */
        ProcessTrackEntry(String line) {
            String[] ar = line.split("\\s+");
            if (ar.length == 3) {
                label = ar[0];
                state = ar[1];
                try {
                    timestamp = Long.parseLong(ar[2]);
                } catch (Throwable e) {
                    ExceptionLogger.getInstance().logException("NPTH_CATCH",
                        new RuntimeException("err ProcessTrack line:" + line, e));
                }
            } else {
                ExceptionLogger.getInstance().logException("NPTH_CATCH", new RuntimeException("err ProcessTrack line:" + line));
            }
        }
    }

    @Nullable
    private static File getTodayFile() {
        // The path is fixed by the first call that succeeds, so its day directory is the one
        // current at that moment; later calls reuse it even after midnight.
        if (currentFile == null) {
            final String processName = NetworkUtils.getProcessName(AppContext.getContext());
            // With no process name nothing is cached, so recordTrack skips the write and the next
            // call tries again.
            if (processName == null) {
                return null;
            }
            final long ts = System.currentTimeMillis();
            // The day number is whole days since the epoch, e.g. ts = 172800005 gives 2. A process
            // named "app:push" is written to "app_push.txt".
            currentFile = new File(FileLocator.getRootDir(AppContext.getContext()),
                    "apminsight/ProcessTrack/" + (ts - ts % 86400000L) / 86400000L + "/" + processName.replace(':', '_') + ".txt"
            );
        }
        return currentFile;
    }

    // one directory per day, named by the day count since the epoch
    public static File getDayDir(long timeMillis) {
        return new File(
                FileLocator.getRootDir(AppContext.getContext()),
                "apminsight/ProcessTrack/" + (timeMillis - timeMillis % 86400000L) / 86400000L
        );
    }

    private static File currentFile;

    @NonNull
    public static HashMap<String, ProcessTrackEntry> findLatestTracks(long timestamp, String label) {
        File dir = new File(
                FileLocator.getRootDir(AppContext.getContext()),
                "apminsight/ProcessTrack/" + (timestamp - timestamp % 86400000L) / 86400000L
        );
        String[] ls = dir.list();
        HashMap<String, ProcessTrackEntry> result = new HashMap<>();
        // A missing or unreadable directory makes list() return null, which yields an empty map.
        if (ls != null) {
            int i = 0, len = ls.length;
            for (; i < len; i++) {
                File f = new File(dir, ls[i]);
                long size = f.length();
                try {
                    // for large files only the tail is read
                    JSONArray ar = FileIoUtils.readLines(f, size > 1024 * 1024 ? size - 512 * 1024 : 0);
                    // Lines are read newest-first and the loop breaks at the first match, so each
                    // process file adds at most one entry: its latest line for the label. A file
                    // of 3 MiB is read from offset 2.5 MiB.
                    for (int k = ar.length() - 1; k >= 0; k--) {
                        String s = ar.optString(k);
                        if (!TextUtils.isEmpty(s) && s.startsWith(label)) {
                            result.put(ls[i].replace('_', ':').replace(".txt", ""),
                                new ProcessTrackEntry(s));
                            break;
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Every failure is swallowed, so callers never see an exception. The trailing true passed to
     * writeText appends each line after the existing ones.
     */
    public static void recordTrack(String label, String flag) {
        try {
            File f = getTodayFile();
            if (f != null) {
                FileIoUtils.writeText(f, label + " " + flag + " " + System.currentTimeMillis()+"\n", true);
            }
        } catch (Throwable ignored) {
        }
    }
}
