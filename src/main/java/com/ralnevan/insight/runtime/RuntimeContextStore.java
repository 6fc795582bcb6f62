/*
 * Keeps snapshots of the runtime header as timestamped files, so a later report can be paired with
 * the context that was current when its data ended. Each snapshot is a pair of files named
 * "start-end.ctx" and "start-end.allData". saveRuntimeData uses compareUpdateVersion to decide
 * whether to merge into the latest snapshot or start a new one. loadContext and loadAllData find
 * the file whose range covers a given time, falling back to the one whose end is nearest. The same
 * directory also holds the did and device_uuid files.
 */
package com.ralnevan.insight.runtime;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralnevan.insight.NpthLog;
import com.ralnevan.insight.NpthState;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.runtime.launch.LaunchState;
import com.ralnevan.insight.file.ExceptionLogger;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.PathUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeContextStore {

    /**
     * Created lazily by getInstance from NpthState's context.
     */
    private static RuntimeContextStore instance;

    private File dir;

    private File didFile;

    private File uuidFile;

    /**
     * The latest .ctx snapshot; it stays null until saveContext succeeds or getCurrentContext
     * scans the directory.
     */
    private ContextFile currentContext = null;

    private Context context;

    private RuntimeContextStore(Context context) {
        File dir = PathUtils.getRuntimeContextDir(context);

        // The directory is created when it is missing, or when a plain file in its place could be
        // deleted; only in those cases is LaunchState.markLaunched called.
        if (!dir.exists() || (!dir.isDirectory() && dir.delete())) {
            dir.mkdirs();
            LaunchState.markLaunched();
        }

        this.dir = dir;
        this.didFile = new File(dir, "did");
        this.uuidFile = new File(dir, "device_uuid");
        this.context = context;
    }

    // 0: keep the stored context, 1: merge into it, 2: start a new one
    public static int compareUpdateVersion(JSONObject out, JSONObject in) {

        // An incomplete stored header forces a new snapshot and is checked before the incoming
        // header, so two incomplete headers give 2.
        if (Header.isIncomplete(out)) {

            return 2;
        }
        if (Header.isIncomplete(in)) {

            return 0;
        }
        // Version codes are compared as strings, so 5 and "5" match, and two missing codes both
        // become "null" and match. A match gives 1 only when the stored header is reusable.
        if (("" + in.opt("update_version_code")).equals("" + out.opt("update_version_code"))) {
            if (Header.isReusable(out)) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    public static RuntimeContextStore getInstance() {
        if (instance == null) {
            instance = new RuntimeContextStore(NpthState.getContext());
        }

        return instance;
    }

    private void saveContext(long startTime, long endTime, JSONObject cxt, JSONArray allData) {
        // Both files share the same start-end range, so lookups on either extension find matching
        // pairs.
        File f = new File(dir, startTime + "-" + endTime + ".ctx");
        File dataFile = new File(dir, startTime + "-" + endTime + ".allData");

        try {
            FileUtils.writeJson(f, cxt, false);
            FileUtils.writeJsonArray(dataFile, allData, false);
            // currentContext moves to the new file only after both writes succeed.
            currentContext = new ContextFile(f);
        } catch (IOException e) {
            NpthLog.getInstance().reportException("NPTH_CATCH", e);
        }
    }

    private ContextFile getCurrentContext() {
        if (currentContext == null) {
            // Called for its side effect: the scan sets currentContext to the .ctx file with the
            // latest end time.
            listContextFiles(".ctx");
        }
        return currentContext;
    }

    private void trimOldContexts(long now) {

        try {
            ArrayList<ContextFile> files = listContextFiles("");
            // The empty extension counts .ctx and .allData files alike. Nothing is deleted while
            // six or fewer exist, and above that only expired files are removed.
            if (files.size() <= 6) {
                return;
            }

            for (ContextFile contextFile : files) {
                if (contextFile.isExpired(now)) {
                    contextFile.deleteFile();
                }
            }
        } catch (Throwable e) {
            NpthLog.getInstance().reportException("NPTH_CATCH", e);
        }

    }

    private ArrayList<ContextFile> listContextFiles(final String ext) {
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // A name must start with two numbers of 1 to 13 digits joined by '-', such as
                // "12-34.ctx".
                return name.endsWith(ext) && Pattern.compile("^\\d{1,13}-\\d{1,13}.*").matcher(name).matches();
            }
        });
        ExceptionLogger.log("foundRuntimeContextFiles " + (files == null ? 0 : files.length));
        ArrayList<ContextFile> rs = new ArrayList<>();
        if (files == null) {
            return rs;
        }

        ContextFile last = null;
        for (File file : files) {
            try {
                // A name whose numbers don't parse as long is reported and skipped.
                ContextFile item = new ContextFile(file);
                rs.add(item);

                if (currentContext == null && ".ctx".equals(ext)) {
                    // The '>=' test lets a later-listed file win a tie on end time.
                    if (last == null || item.endTime >= last.endTime) {
                        last = item;
                    }
                }
            } catch (Throwable e) {
                NpthLog.getInstance().reportException("NPTH_CATCH", e);
            }
        }

        if (currentContext == null && last != null) {
            currentContext = last;
        }
        return rs;
    }

    private File findContextFile(long dataEndTime) {
        ArrayList<ContextFile> files = listContextFiles(".ctx");
        for (ContextFile file : files) {
            // Ranges include both ends. If several match, the first in listing order wins, and
            // File.listFiles guarantees no order.
            if (dataEndTime >= file.startTime && dataEndTime <= file.endTime) {
                return file.file;
            }
        }
        return null;
    }

    private File findAllDataFile(long dataEndTime) {
        ArrayList<ContextFile> files = listContextFiles(".allData");
        for (ContextFile file : files) {
            if (dataEndTime >= file.startTime && dataEndTime <= file.endTime) {
                return file.file;
            }
        }
        return null;
    }

    private File findNearestContextFile(long dataEndTime) {
        ArrayList<ContextFile> files = listContextFiles(".ctx");

        ContextFile near = null;
        for (ContextFile file : files) {
            // Keeps the file whose end time is closest to the query: with ends at 100 and 300 and
            // a query of 180, 100 wins (80 against 120). On a tie the earlier file stays.
            if (near == null || Math.abs(near.endTime - dataEndTime) > Math.abs(file.endTime - dataEndTime)) {
                near = file;
            }
        }
        return near != null ? near.file : null;
    }

    private File findNearestAllDataFile(long dataEndTime) {
        ArrayList<ContextFile> files = listContextFiles(".allData");
        ContextFile near = null;
        for (ContextFile file : files) {
            if (near == null || Math.abs(near.endTime - dataEndTime) > Math.abs(file.endTime - dataEndTime)) {
                near = file;
            }
        }
        return near != null ? near.file : null;
    }

    protected void writeDid(String did) {
        try {
            FileUtils.writeString(didFile, did, false);
        } catch (Throwable e) {

        }
    }

    public String readDeviceUuid(String defVal) {
        try {
            // defVal is returned only when reading throws.
            return FileUtils.readFileText(uuidFile.getAbsolutePath());
        } catch (Throwable e) {

        }
        return defVal;
    }

    @Nullable
    public JSONObject loadContext(long dataEndTime) {
        JSONObject res = null;
        boolean isNear = false;
        File file = findContextFile(dataEndTime);
        if (file == null) {
            // No range covers the time, so the nearest snapshot is used and marked with
            // unauthentic_version.
            isNear = true;
            file = findNearestContextFile(dataEndTime);
        }

        if (file != null) {
            String content = null;
            try {
                content = FileUtils.readFileText(file.getAbsolutePath());
                res = new JSONObject(content);
            } catch (Throwable e) {
                // A read or parse failure is reported together with the raw content and leaves res
                // null.
                NpthLog.getInstance().reportException("NPTH_CATCH", new IOException("content :" + content, e));
            }
        }

        if (res != null && isNear) {
            try {
                res.put("unauthentic_version", 1);
            } catch (JSONException e) {
                NpthLog.getInstance().reportException("NPTH_CATCH", e);
            }
        }
        return res;
    }

    public void saveRuntimeData(Map<String, Object> attr, JSONArray allData) {
        JSONObject runtimeParams = Header.create(context).buildRuntimeHeader(attr);
        // Nothing is stored when the freshly built header is incomplete.
        if (Header.isIncomplete(runtimeParams)) {

            return;
        }
        long now = System.currentTimeMillis();
        ContextFile currentContext = getCurrentContext();
        if (currentContext == null) {
            // The first snapshot starts and ends at now.
            saveContext(now, now, runtimeParams, allData);
            return;
        }

        // Result 0 matches no case, so the stored snapshot is left untouched before trimming.
        int res = compareUpdateVersion(currentContext.getContent(), runtimeParams);
        switch (res) {
            case 3:

                currentContext.updateEndTime(now);
                break;
            case 2:
                saveContext(now, now, runtimeParams, allData);
                break;
            case 1:
                // A merge keeps the old start time, writes a new pair ending now, then removes the
                // old .ctx file.
                saveContext(currentContext.startTime, now, runtimeParams, allData);
                FileUtils.deleteFile(currentContext.file);

                break;
        }

        trimOldContexts(now);
    }

    public void writeDeviceUuid(String deviceId) {
        try {
            FileUtils.writeString(uuidFile, deviceId, false);
        } catch (Throwable e) {

        }
    }

    protected String readDid() {
        try {
            return FileUtils.readFileText(didFile.getAbsolutePath());
        } catch (Throwable e) {

        }
        // "0" is the value ProcessNameProvider treats as unset.
        return "0";
    }

    @Nullable
    public JSONArray loadAllData(long dataEndTime) {
        JSONArray res = null;
        File file = findAllDataFile(dataEndTime);
        if (file == null) {
            // Unlike loadContext, a result from the nearest-match fallback carries no marker.
            file = findNearestAllDataFile(dataEndTime);
        }

        if (file != null) {
            String content = null;
            try {
                content = FileUtils.readFileText(file.getAbsolutePath());
                res = new JSONArray(content);
            } catch (Throwable e) {
                NpthLog.getInstance().reportException("NPTH_CATCH", new IOException("content :" + content, e));
            }
        }

        return res;
    }

    private static class ContextFile {
        private File file;
        private long startTime;
        private long endTime;
        private JSONObject content = null;

        private ContextFile(File file) {
            this.file = file;
            // Splits on '-' or '.', so "12-34.ctx" gives a start of 12 and an end of 34. A
            // NumberFormatException propagates to the caller.
            String[] nums = file.getName().split("-|\\.");
            this.startTime = Long.parseLong(nums[0]);
            this.endTime = Long.parseLong(nums[1]);
        }

        private String buildFileName() {
            return startTime + "-" + endTime + ".ctx";
        }

        private void updateEndTime(long value) {
            endTime = value;
            // The new name is always built with the .ctx extension.
            File newFile = new File(file.getParent(), buildFileName());
            file.renameTo(newFile);
        }

        private JSONObject getContent() {
            // Parsed once and cached. An unreadable or malformed file yields an empty object,
            // which is what compareUpdateVersion then sees.
            if (content == null) {
                try {
                    content = new JSONObject(FileUtils.readFileText(file.getAbsolutePath()));
                } catch (Throwable ignore) {
                }

                if (content == null) {
                    content = new JSONObject();
                }
            }
            return content;
        }

        @SuppressWarnings("RedundantIfStatement")
        private boolean isExpired(long now) {

            // 86400000 * 7 is 604,800,000 ms, one week. A file is expired if its start is over a
            // week ahead, its end is over a week behind, or it was last modified over a week ago.
            if (startTime > now && (startTime - now) > 86400000 * 7) {

                return true;
            }
            if (endTime < now && (now - endTime) > 86400000 * 7) {

                return true;
            }


            if (file.lastModified() < now && (now - file.lastModified()) > 86400000 * 7) {

                return true;
            }

            return false;
        }

        private void deleteFile() {
            file.delete();
        }
    }
}
