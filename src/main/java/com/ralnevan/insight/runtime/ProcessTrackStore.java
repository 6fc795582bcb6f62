/*
 * Records process state changes as text lines, in one file per process per day, and reads back the
 * latest matching line for each process. appendTrack writes lines of the form "name state millis"
 * to the current day's file. loadTrackEntries parses the last line with a given prefix from every
 * file in a day's directory into TrackEntry objects, keyed by process name.
 */
package com.ralnevan.insight.runtime;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.NpthLog;
import com.ralnevan.insight.NpthState;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.PathUtils;
import com.ralnevan.insight.util.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

public class ProcessTrackStore {

    /**
     * Computed once and then reused, so every later append goes to this same file.
     */
    private static File todayFile;

    private static @Nullable File getTodayFile() {
        if (todayFile == null) {
            String processName = ProcessUtils.getProcessName(NpthState.getContext());
            if (processName == null) {
                return null;
            }

            long t = System.currentTimeMillis();
            // The day index counts whole UTC days since the epoch: a time of two days plus 5 ms
            // gives day 2. Any ':' in the process name becomes '_' in the file name.
            t -= t % 86400000;

            long day = t / 86400000;
            todayFile = new File(PathUtils.getRootDir(NpthState.getContext()), "apminsight/ProcessTrack/" + day + "/" + processName.replace(':', '_') + ".txt");
        }

        return todayFile;
    }

    public static File getDayDir(long ts) {
        return new File(PathUtils.getRootDir(NpthState.getContext()), "apminsight/ProcessTrack/" + (ts - ts % 86400000) / 86400000);
    }

    public static @NonNull
    HashMap<String, TrackEntry> loadTrackEntries(long atT, String filter) {
        File file = new File(PathUtils.getRootDir(NpthState.getContext()), "apminsight/ProcessTrack/" + (atT - atT % 86400000) / 86400000);
        String[] lines = file.list();
        HashMap<String, TrackEntry> rs = new HashMap<>();
        for (String f : lines == null ? new String[0] : lines) {

            File trackFile = new File(file, f);
            long len = trackFile.length();
            long offset = 0;
            // Files over 1 MiB are read only from their last 512 KiB; for example, a
            // 1,500,000-byte file is read from offset 975,712.
            if (len > 1024 * 1024) {
                offset = len - 1024 * 1024 / 2;
            }
            try {
                JSONArray lastLines = FileUtils.readLinesFrom(trackFile, offset);
                // The scan runs backwards, so the most recent line with the prefix wins and each
                // file yields at most one entry.
                for (int i = lastLines.length() - 1; i >= 0; i--) {
                    String line = lastLines.optString(i);
                    if (!TextUtils.isEmpty(line) && line.startsWith(filter)) {

                        // Reverses the file-name encoding back to a process name. A file that
                        // throws IOException is skipped.
                        String processName = f.replace('_', ':').replace(".txt", "");
                        rs.put(processName, new TrackEntry(line));
                        break;
                    }
                }


            } catch (IOException ignore) {
            }
        }

        return rs;
    }

    public static void appendTrack(String name, String state) {
        try {
            File file = getTodayFile();
            if (file != null) {
                FileUtils.writeString(file, name + " " + state + " " + System.currentTimeMillis() + "\n", true);
            }
        } catch (Throwable ignore) {

        }
    }

    public static class TrackEntry {

        public String name;
        public String state;
        public long timestamp;

        TrackEntry(String line) {
            String[] vs = line.split("\\s+");
            // A line without exactly three whitespace-separated fields is reported and leaves
            // name, state and timestamp at their defaults.
            if (vs.length == 3) {
                this.name = vs[0];
                this.state = vs[1];
                try {
                    this.timestamp = Long.parseLong(vs[2]);
                } catch (Throwable e) {
                    NpthLog.getInstance().reportException("NPTH_CATCH", new RuntimeException("err ProcessTrack line:" + line, e));
                }
            } else {
                NpthLog.getInstance().reportException("NPTH_CATCH", new RuntimeException("err ProcessTrack line:" + line));
            }
        }
    }
}
