/*
 * Holds the file helpers used by crash capture: reading text and line arrays, writing strings,
 * JSON and properties files, zipping trees, deleting recursively and checking lock files.
 * buildCrashInfo turns a crash directory into crash data. It parses the logEventStack file through
 * readStackEntry, merges the numbered step files and fills in a header. buildCrashReport then adds
 * a unique key and the upload URL. saveRequestWithDump stores such a request as a JSON envelope
 * that parseRequest reads back. Most readers pass IOException on to the caller, while the JSON
 * writers swallow or log their failures.
 */
package com.ralnevan.insight.file;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashConfig.ConfigLimits;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.NpthLog;
import com.ralnevan.insight.NpthState;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.CrashReport;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.report.ReportSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    /**
     * Parent directories are created first, and the bytes use the platform default charset. Null
     * or empty content returns before the file is touched, so no empty file is created.
     */
    public static void writeString(@NonNull File file, @NonNull String content, boolean append) throws IOException {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        //noinspection ResultOfMethodCallIgnored
        file.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(content.getBytes());
            fos.flush();
        } finally {
            // Closing in finally releases the descriptor even when write throws, and the
            // IOException still reaches the caller.
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Parses a stack file into a CrashData with data, process_name, crash_thread_name and isOOM.
     * The file holds header lines, then a 'stack:' marker, then an 'err:' marker. Lines before any
     * marker are positional: process, thread name, binder info, then crash thread. When no stack
     * body exists, data falls back to a fixed placeholder message whose wording depends on isOom.
     */
    public static CrashData readStackEntry(File stackFile, boolean isOom) {
        CrashData stackInfo = new CrashData();
        String stack;
        String process = null;
        String thread = null;

        if (stackFile.exists()) {
            String text = null;
            try {
                // A read failure is ignored and treated like an empty file, so the method still
                // yields the placeholder stack instead of throwing.
                text = readText(stackFile.getAbsolutePath(), "\n");
            } catch (IOException ignored) {
            }

            if (!TextUtils.isEmpty(text)) {
                String[] split = text.split("\n");

                boolean foundStack = false;
                boolean foundErr = false;

                ArrayList<String> ss = new ArrayList<String>();

                StringBuilder stack_index = new StringBuilder();
                StringBuilder err_index = new StringBuilder();

                // Only the first occurrence of each marker switches state. Once 'err:' is seen,
                // every later content line goes to the error buffer, because foundErr is checked
                // before foundStack. Example: lines p, t, b, th, stack:, a, err:, x give process
                // p, thread th, stack 'a\n' and error 'x\n'.
                for (String s : split) {
                    if (!foundStack && s.startsWith("stack:")) {
                        foundStack = true;
                    } else if (!foundErr && s.startsWith("err:")) {
                        foundErr = true;
                    } else {
                        if (foundErr) {
                            err_index.append(s).append("\n");
                        } else if (foundStack) {
                            stack_index.append(s).append("\n");
                        } else {
                            ss.add(s);
                        }
                    }
                }

                // Missing positional lines leave their fields null. For example, with two header
                // lines, process and tname are set while binderInfo and thread stay null.
                if (ss.size() >= 1) {
                    process = ss.get(0);
                }
                String tname = null;
                if (ss.size() >= 2) {
                    tname = ss.get(1);
                }
                String binderInfo = null;
                if (ss.size() >= 3) {
                    binderInfo = ss.get(2);
                }
                if (ss.size() >= 4) {
                    thread = ss.get(3);
                }

                // Fallback order is the stack body, else binder info, else thread name, each put
                // before a 'Caused by:' placeholder. With none of them, only the placeholder
                // remains.
                if (foundStack && stack_index.length() > 0) {
                    stack = stack_index.toString();
                } else if (binderInfo != null) {
                    stack = binderInfo + "\nCaused by: " + (isOom ? "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 是OOM.\n" : "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 且不是OOM.\n");
                } else if (tname != null) {
                    stack = tname + "\nCaused by: " + (isOom ? "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 是OOM.\n" : "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 且不是OOM.\n");
                } else {
                    stack = isOom ? "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 是OOM.\n" : "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 且不是OOM.\n";
                }

                // Errors recorded while the stack was being written are appended as a further
                // Caused by section, so they reach the report with whatever stack was found.
                if (foundErr && err_index.length() > 0) {
                    stack += "\nCaused by: InvalidStack.CrashWhenWriteStack: Npth在抓取堆栈时发生如下错误:\n" + err_index;
                }
            } else {
                stack = isOom ? "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 是OOM.\n" : "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 且不是OOM.\n";
            }
        } else {
            stack = isOom ? "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 是OOM.\n" : "InvalidStack.NoStackAvailable: 确实发生了崩溃, 但无可用堆栈信息, 且不是OOM.\n";
        }

        stackInfo.put("data", stack);
        stackInfo.put("process_name", process);
        stackInfo.put("crash_thread_name", thread);
        stackInfo.put("isOOM", isOom);
        return stackInfo;
    }

    public static CrashReport buildCrashReport(File dir, CrashType crashType) {
        CrashData log = buildCrashInfo(dir);
        // The key hash is the part of the directory name after its last underscore: 'x_abc' yields
        // 'abc'. A name without an underscore is used whole, since lastIndexOf returns -1 and the
        // substring then starts at 0.
        String keyHash = dir.getName().substring(dir.getName().lastIndexOf('_') + 1);
        JSONObject header = log.getJson().optJSONObject("header");
        // A unique_key already present in the merged step data is kept; only a missing one is
        // built from runtime info, key hash and crash type. If building it fails, the error is
        // printed and the report goes out without the key.
        if (header.optString("unique_key", null) == null) {
            try {
                header.put("unique_key", "android_" + NpthState.getCrashHandler().getRuntimeInfo() + "_" + keyHash + "_" + crashType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        CrashReport cr = new CrashReport();
        String url;
        // Launch crashes go to their own endpoint; every other crash type uses the general URL.
        if (crashType == CrashType.LAUNCH) {
            url = ReportSettings.getLaunchUrl();
        } else {
            url = ReportSettings.getUrl();
        }
        cr.setUrl(url);
        cr.setBody(log.getJson());
        cr.setEncrypt(ReportSettings.isEncrypt());
        return cr;
    }

    public static String readText(File path, String separator) throws IOException {
        // An offset of -1 means reading starts at the beginning of the file.
        return readTextFrom(path, separator, -1);
    }

    /**
     * Joins lines with separator between them and no trailing one; a null separator joins them
     * directly. readLine strips terminators, so 'a\nb\n' with ',' returns 'a,b'. The check is on
     * builder length, so leading empty lines add no separator.
     */
    public static String readTextFrom(File path, String separator, long offset) throws IOException {
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(path));
            // A positive offset skips that many characters and then discards the rest of the line
            // it lands in, so reading resumes at the next full line. An offset landing exactly on
            // a line start drops that whole line.
            if (offset > 0) {
                //noinspection ResultOfMethodCallIgnored
                reader.skip(offset);
                reader.readLine();
            }
            String line;
            while ((line = reader.readLine()) != null) {
                if (stringBuilder.length() != 0 && separator != null) {
                    stringBuilder.append(separator);
                }
                stringBuilder.append(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return stringBuilder.toString();
    }

    public static String saveRequest(File dir, String name, String url, JSONObject json, boolean isEncrypt) {
        // Same as saveRequestWithDump with no dump file, which is stored as an empty string.
        return saveRequestWithDump(dir, name, url, json, null, isEncrypt);
    }

    /**
     * Writes an envelope of url, body, dump_file and encrypt as JSON to dir/name, overwriting any
     * earlier file; parseRequest reads the same keys back. The path is returned even when building
     * or writing the JSON failed, because both failures are swallowed.
     */
    public static String saveRequestWithDump(File dir, String name, String url, JSONObject json, String dumpFile, boolean isEncrypt) {
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        File file = new File(dir, name);
        JSONObject body = new JSONObject();
        try {
            body.put("url", url);
            body.put("body", json);
            body.put("dump_file", dumpFile == null ? "" : dumpFile);
            body.put("encrypt", isEncrypt);
            FileUtils.writeJson(file, body, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static String readText(String path, String separator) throws IOException {
        // A null or empty path returns null instead of throwing, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return readText(file, separator);
    }

    /**
     * 从给定的起始位置开始，读取文件的每一行，加入到JSONArray
     *
     * @param file       Source file.
     * @param fromOffset Start pos.
     * @return JSONArray, with lines.
     * @throws IOException
     */
    public static JSONArray readLinesFrom(@NonNull File file, long fromOffset) throws IOException {
        // Uses the same offset rule as readTextFrom: skip characters, then drop the partial line.
        // Each remaining line becomes one string element, and an empty file gives an empty array.
        JSONArray result = new JSONArray();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            if (fromOffset > 0) {
                //noinspection ResultOfMethodCallIgnored
                reader.skip(fromOffset);
                reader.readLine();
            }

            String line;
            while ((line = reader.readLine()) != null) {
                result.put(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return result;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static void writeProperties(File path, Map<String, String> properties) {
        // A null or empty map writes nothing and leaves any existing file untouched. Otherwise the
        // file is overwritten in Java properties format, and an IOException is logged rather than
        // thrown.
        if (properties == null || properties.isEmpty()) {
            return;
        }

        FileOutputStream fos = null;
        try {
            Properties props = new Properties();
            fos = new FileOutputStream(path);
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                String key = entry.getKey();
                props.setProperty(key, entry.getValue());
            }
            props.store(fos, "no");
        } catch (IOException e) {
            ExceptionLogger.log(e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Overwrites the file with the array through JsonWriter. Any failure, including one thrown
     * partway through writing, is dropped silently, so a partial file can remain.
     */
    public static void writeJsonArray(@NonNull File file, @NonNull JSONArray json, boolean append) {
        if (json == null) {
            return;
        }

        //noinspection ResultOfMethodCallIgnored
        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            JsonWriter.writeArray(json, writer);
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * Writes through FileWriter in append mode when append is true, so repeated calls can put
     * several JSON objects in one file. Errors are swallowed, so callers get no sign that the
     * write failed.
     */
    public static void writeJson(@NonNull File file, @NonNull JSONObject json, boolean append) {
        if (json == null) {
            return;
        }

        //noinspection ResultOfMethodCallIgnored
        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file, append));
            JsonWriter.writeObject(json, writer);
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * The root is added with an empty entry name. A root directory is therefore written as a '/'
     * entry with its children at top level, with no folder named after it.
     */
    private static void zipFile(String zipFile, File file) throws IOException {
        ZipOutputStream out = null;
        try {
            //noinspection ResultOfMethodCallIgnored
            new File(zipFile).getParentFile().mkdirs();
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            FileUtils.addEntryToZip(out, file, "");
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Writes all the given files and directories into one zip stream after an explicit '/' entry.
     * Closing the ZipOutputStream in finally also closes the caller's out.
     */
    public static void zipFiles(OutputStream out, File... files) throws IOException {

        ZipOutputStream zos = null;

        try {
            zos = new ZipOutputStream(out);

            zos.putNextEntry(new ZipEntry("/"));

            for (File file : files) {
                FileUtils.addFilesToZip(zos, file);
            }

        } finally {
            IoUtils.closeQuietly(zos);
        }

    }

    /**
     * A directory contributes its direct children at top level, each under its own name, and a
     * plain file is added under its name. Missing inputs, and directories that cannot be listed,
     * are skipped.
     */
    private static void addFilesToZip(ZipOutputStream out, File files) throws IOException {
        if (files == null || !files.exists()) {
            return;
        }

        File[] listFiles;
        if (files.isDirectory()) {
            listFiles = files.listFiles();
        } else {
            listFiles = new File[]{files};
        }
        if (listFiles == null) {
            return;
        }

        for (int i = 0; i < listFiles.length; i++) {
            FileUtils.addEntryToZip(out, listFiles[i], listFiles[i].getName());
        }
    }

    /**
     * Adds file under entryFileName, recursing into directories. A directory gets an entry ending
     * in '/' and its children are prefixed with its name, so 'logs' holding 'a.txt' yields 'logs/'
     * and 'logs/a.txt'. A directory that cannot be listed gets no entry.
     */
    private static void addEntryToZip(ZipOutputStream out, File file, String entryFileName) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files == null) {
                return;
            }

            out.putNextEntry(new ZipEntry(entryFileName + "/"));

            String prefix = entryFileName.length() == 0 ? "" : (entryFileName + "/");

            for (int i = 0; i < files.length; i++) {
                FileUtils.addEntryToZip(out, files[i], prefix + files[i].getName());
            }
        } else {
            out.putNextEntry(new ZipEntry(entryFileName));

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);

                // Copies in 4 KB chunks, writing only as many bytes as each read returned.
                byte[] buffer = new byte[4096];
                int count;
                while (-1 != (count = fis.read(buffer))) {
                    out.write(buffer, 0, count);
                }
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        // A null or empty path reports failure instead of building a File from it.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return deleteFile(new File(filePath));
    }

    /**
     * Deletes a file or directory tree and reports whether everything was removed. A path that
     * does not exist counts as deleted, and an unwritable root fails at once. Unwritable files
     * inside are left in place while the scan goes on; the final delete of the then non-empty
     * directory fails.
     */
    public static boolean deleteFile(@NonNull File file) {
        boolean deleteSuccess = true;
        if (!file.exists()) {
            return true;
        }
        if (!file.canWrite()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    if (!files[i].canWrite()) {
                        deleteSuccess = false;
                        continue;
                    }
                    // The &= keeps one failure in the result while the loop still visits every
                    // remaining entry.
                    deleteSuccess &= files[i].delete();
                } else {
                    deleteSuccess &= deleteFile(files[i]);
                }
            }
            deleteSuccess &= file.delete();
        }
        return deleteSuccess;
    }

    public static boolean isEmptyArray(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static String readFileText(File file) throws IOException {
        return readText(file, "\n");
    }

    /**
     * splitText is a regular expression, as String.split takes it, and trailing empty pieces are
     * dropped: 'a,b,,' split on ',' gives ['a','b']. A null input yields an empty array.
     */
    public static JSONArray splitToJsonArray(String buffer, String splitText) {
        JSONArray ret = new JSONArray();
        if (buffer != null && splitText != null) {
            String[] split = buffer.split(splitText);
            for (String s : split) {
                ret.put(s);
            }
        }
        return ret;
    }

    public static JSONArray readJsonLines(String jsonFile) throws IOException {
        // Returns one string per line of the whole file; a null or empty path gives null.
        if (TextUtils.isEmpty(jsonFile)) {
            return null;
        }
        File file = new File(jsonFile);
        JSONArray ret = readLinesFrom(file, -1);
        return ret;
    }

    /**
     * Unlike writeJson, this records a write failure in the json object itself, as err_write plus
     * a filter entry, and logs it. Any later write of the same object then carries the error.
     */
    public static void writeJsonSafely(@NonNull File file, @NonNull JSONObject json,
                                       boolean append) {
        if (json == null) {
            return;
        }

        //noinspection ResultOfMethodCallIgnored
        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            JsonWriter.writeObject(json, writer);
        } catch (Throwable e) {
            try {
                json.put("err_write", e.toString());
                CrashData.addFilter(json, "filters", "err_write", e.getLocalizedMessage());
            } catch (JSONException ignored) {
            }
            NpthLog.getLogger().error("NPTH_CATCH", e);
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * A path that cannot be listed, including one that is not a directory, counts as empty, since
     * list returns null.
     */
    public static boolean isDirectoryEmpty(File dir) {
        String[] list = dir.list();
        return list == null || list.length == 0;
    }

    public static void zipDirectory(String dirPath, String zipPath) throws IOException {
        zipFile(zipPath, new File(dirPath));
    }

    public static String readFileText(String file) throws IOException {
        return readText(file, "\n");
    }

    public static CrashData buildCrashInfo(File source) {
        CrashData result;
        // The OOM flag comes from whether the directory name contains 'oom'.
        result = FileUtils.readStackEntry(new File(source, "logEventStack"), source.getName().contains("oom"));
        boolean hasStep = false;
        // Step files are resolved against the directory with the suffix '.' plus the index, from 0
        // up to the configured maximum. Gaps do not end the scan, and unreadable or malformed
        // steps are skipped.
        for (int i = 0; i < ConfigLimits.getMaxStepCount(); i++) {
            File file = PathUtils.resolve(source, "." + i);
            if (file.exists()) {
                try {
                    String text = FileUtils.readFileText(file.getAbsolutePath());
                    result.merge(new JSONObject(text));
                    hasStep = true;
                } catch (Throwable e) {
                }
            }
        }
        // crash_type records whether at least one step file merged successfully.
        result.putString("crash_type", hasStep ? "step" : "simple");
        JSONObject logHeader = result.getJson().optJSONObject("header");
        // The fresh header uses crash_time from the merged data, or 0 when none is present. An
        // existing header is merged with it through JsonMerger; otherwise the fresh header is
        // installed.
        JSONObject mainHeader = Header.create(NpthState.getContext(),
                result.getJson().optLong("crash_time", 0)).build();
        if (logHeader == null) {
            result.setHeader(mainHeader);
        } else {
            JsonMerger.merge(logHeader, mainHeader);
        }
        return result;
    }

    /**
     * Reads a log descriptor JSON into a CrashReport with aid, did, processName and the alogFiles
     * list. Absent string keys become empty strings through optString, and alogFiles is set only
     * when the array is present. Read or parse errors print a stack trace and return null.
     */
    public static CrashReport parseLogInfo(String path) {
        try {
            String read = readFileText(path);
            JSONObject jsonLog = new JSONObject(read);
            com.ralnevan.insight.entity.CrashReport log = new com.ralnevan.insight.entity.CrashReport();
            log.setAid(jsonLog.optString("aid"));
            log.setDid(jsonLog.optString("did"));
            log.setProcessName(jsonLog.optString("processName"));
            ArrayList<String> as = new ArrayList<String>();
            JSONArray jsonAs = jsonLog.optJSONArray("alogFiles");
            if (jsonAs != null) {
                for (int i = 0; i < jsonAs.length(); i++) {
                    as.add(jsonAs.getString(i));
                }
                log.setAlogFiles(as);
            }
            return log;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads back an envelope written by saveRequestWithDump, with encrypt defaulting to false when
     * absent. Any failure, such as an unreadable or malformed file, returns null.
     */
    public static CrashReport parseRequest(String jsonPath) {
        try {
            String text = readFileText(jsonPath);
            if (text == null) {
                return null;
            } else {
                JSONObject json = new JSONObject(text);
                com.ralnevan.insight.entity.CrashReport request = new com.ralnevan.insight.entity.CrashReport();
                request.setUrl(json.optString("url"));
                request.setBody(json.optJSONObject("body"));
                request.setDumpFile(json.optString("dump_file"));
                request.setEncrypt(json.optBoolean("encrypt", false));
                return request;
            }
        } catch (Throwable tr) {
        }
        return null;
    }

    @Nullable
    public static Map<String, String> readProperties(File path) {
        Properties props;
        Set<String> names;
        String value;
        HashMap<String, String> map;
        FileInputStream fis = null;
        try {
            props = new Properties();
            fis = new FileInputStream(path);
            props.load(fis);
            names = props.stringPropertyNames();
            map = new HashMap<String, String>();
            for (String name : names) {
                value = props.getProperty(name);
                map.put(name, value);
            }
            return map;
        } catch (IOException e) {
            ExceptionLogger.log(e);
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return null;
    }

    /**
     * Creates dir/lock if needed and takes a native lock on it, which isLocked later probes.
     * Failures are logged instead of thrown.
     */
    public static void createLockFile(File dir) {
        File f = new File(dir, "lock");
        try {
            f.createNewFile();
            NativeImpl.lockFile(f.getAbsolutePath());
        } catch (Throwable e) {
            NpthLog.getLogger().error("NPTH_CATCH", e);
        }
    }

    public static boolean isLocked(File dir) {
        // Accepts either the lock file itself or the directory that holds it; a missing lock file
        // means not locked.
        File f = dir;
        if (!dir.isFile()) {
            f = new File(dir, "lock");
        }
        if (!f.exists()) {
            return false;
        }
        try {
            // A positive result means the lock was acquired here, so nobody else holds it.
            int fd = NativeImpl.lockFile(f.getAbsolutePath());
            // A lock taken here is released at once, so the check leaves no lock behind. A
            // negative result counts as held elsewhere and a zero result as not locked.
            if (fd > 0) {
                NativeImpl.closeFile(fd);
            } else if (fd < 0) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            NpthLog.getLogger().error("NPTH_CATCH", e);
        }
        return false;
    }
}
