/*
 * Keeps a directory of wish images in app data current, from either a zip bundled in assets or a
 * zip named in a server config. Both sources go through one pipeline: clear the temp directory,
 * unzip into it, copy its top-level files into the data directory, then store the version in
 * shared preferences only if the copy succeeded. ensureBundledResources compares that stored
 * version with the bundled one. updateResources reuses or downloads a file, checks its MD5 and
 * installs it on a background thread. getGodImage reads only from the data directory.
 */
package com.hs.calendar.wish.data;

import android.text.TextUtils;

import com.hs.calendar.app.ImageDownloadManager;
import com.hs.calendar.dm.DownloadListener2;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.Md5Utils;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.utils.ZipUtils;
import com.rj.base.BaseApplication;
import com.rj.util.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class WishResourceManager {
    private static final String ZIP_FILE_NAME = "wishRes.zip";
    private static final String WISH_DIR = "wishRes";
    /**
     * Version of the bundled zip. getSavedVersion also falls back to it when nothing is stored, so
     * on a first run the two versions compare equal.
     */
    private static final String RESOURCE_VERSION = "3.1";
    private static final String VERSION_KEY = "wish_resource_data_key";
    private static final String GOD_ICON_PREFIX = "wish_god_";

    /**
     * Staging area: each install empties it and unzips into it before copying.
     */
    private static File getResourceDir() {
        return FileUtils.getTempDir(BaseApplication.getContext(), WISH_DIR);
    }

    /**
     * Installed files live here, and getGodImage looks them up here.
     */
    private static File getCacheDir() {
        return FileUtils.getDataDir(BaseApplication.getContext(), WISH_DIR);
    }

    public static String getSavedVersion() {
        return SpUtils.getString(BaseApplication.getContext(), VERSION_KEY, RESOURCE_VERSION);
    }

    /**
     * Empty input is ignored, so the stored version is never blanked.
     */
    private static void saveVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return;
        }
        SpUtils.putString(BaseApplication.getContext(), VERSION_KEY, version);
    }

    // Extracts the bundled zip unless the installed resources are already at least the bundled version.
    public static void ensureBundledResources() {
        File cacheDir = getCacheDir();
        if (cacheDir == null) {
            return;
        }
        boolean needExtract = true;
        if (cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                try {
                    // Extraction is skipped only when the data directory already holds files and
                    // the stored version parses to at least the bundled one. For example, stored
                    // "3.2" gives 3.2 >= 3.1, so the method returns. An unparseable stored value
                    // leaves needExtract true.
                    float saved = Float.parseFloat(getSavedVersion());
                    float bundled = Float.parseFloat(RESOURCE_VERSION);
                    if (saved >= bundled) {
                        needExtract = false;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (!needExtract) {
            return;
        }
        try {
            File resourceDir = getResourceDir();
            if (resourceDir == null) {
                return;
            }
            clearDirectory(resourceDir);
            ZipUtils.unzipAsset(BaseApplication.getContext(), ZIP_FILE_NAME, resourceDir.getAbsolutePath(), true);
            File[] files = resourceDir.listFiles();
            if (files != null && files.length > 0) {
                // The version is recorded only after a successful copy, so a failed extraction is
                // tried again on the next call.
                if (copyFiles(resourceDir, cacheDir)) {
                    saveVersion(RESOURCE_VERSION);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads ver, downurl, filename and md5 from the wishResFile object. A missing ver or downurl
     * ends the update before anything is touched.
     */
    public static void updateResources(JSONObject object) {
        if (object == null) {
            return;
        }
        JSONObject fileObject = JsonUtils.getJSONObject(object, "wishResFile");
        if (fileObject == null) {
            return;
        }
        final String version = JsonUtils.getString(fileObject, "ver");
        if (TextUtils.isEmpty(version)) {
            return;
        }
        String downUrl = JsonUtils.getString(fileObject, "downurl");
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        String fileName = JsonUtils.getString(fileObject, "filename");
        final String md5 = JsonUtils.getString(fileObject, "md5");
        // A non-empty filename must resolve strictly below the download directory. A name such as
        // "../a.zip" is rejected before any file is opened or queued.
        if (!TextUtils.isEmpty(fileName) && !isInsideDir(FileUtils.getDownloadDir(), fileName)) {
            return;
        }
        if (!TextUtils.isEmpty(fileName)) {
            File localFile = new File(FileUtils.getDownloadDir(), fileName);
            if (localFile.isFile()) {
                String fileMd5 = Md5Utils.getFileMd5(localFile);
                // A file already on disk with a matching MD5 is installed directly, with no
                // download.
                if (!TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5)) {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            verifyAndInstall(localFile.getAbsolutePath(), version, md5);
                        }
                    });
                    return;
                }
            }
        }
        // Once the download completes, verification and install run on a background thread rather
        // than in the callback.
        KiiDownloadRequest request = new KiiDownloadRequest(downUrl, fileName, FileUtils.getDownloadDir().getAbsolutePath(), new DownloadListener2() {
            @Override
            public void onComplete(KiiDownloadRequest request) {
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            verifyAndInstall(request.getFilePath(), version, md5);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
        ImageDownloadManager.enqueueDownload(BaseApplication.getContext(), request);
    }

    private static boolean isInsideDir(File baseDir, String name) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String path = new File(baseDir, name).getCanonicalPath();
            // The appended separator means the base directory itself, or a sibling such as
            // "download2" that shares its prefix, does not count as inside.
            return path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static void verifyAndInstall(String filePath, String version, String md5) {
        // Without an expected MD5 nothing is installed.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(version) || TextUtils.isEmpty(md5)) {
            return;
        }
        try {
            File file = new File(filePath);
            String fileMd5 = Md5Utils.getFileMd5(file);
            if (!md5.equalsIgnoreCase(fileMd5)) {
                // A mismatched file is deleted, so the next update downloads it again instead of
                // reusing it.
                FileUtils.deleteFile(filePath);
                return;
            }
            if (installZip(filePath)) {
                saveVersion(version);
            }
        } catch (Exception e) {
        }
    }

    private static boolean installZip(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean success = false;
        try {
            File resourceDir = getResourceDir();
            if (resourceDir == null) {
                return false;
            }
            clearDirectory(resourceDir);
            ZipUtils.unzipFile(new File(filePath), resourceDir.getAbsolutePath());
            File[] files = resourceDir.listFiles();
            if (files != null && files.length > 0) {
                success = copyFiles(resourceDir, getCacheDir());
            }
        } catch (Exception e) {
        } finally {
            // The zip is removed whether or not the install succeeded.
            FileUtils.deleteFile(filePath);
        }
        return success;
    }

    private static boolean copyFiles(File srcDir, File targetDir) {
        try {
            if (srcDir == null || targetDir == null || !srcDir.isDirectory()) {
                return false;
            }
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // The target is emptied first so stale images disappear. An empty source returns true
            // and leaves the target empty.
            clearDirectory(targetDir);
            File[] files = srcDir.listFiles();
            if (files == null || files.length <= 0) {
                return true;
            }
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                FileUtils.copyToDir(file, targetDir);
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static void clearDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are deleted; subdirectories and their contents stay.
            if (file == null || file.isDirectory()) {
                continue;
            }
            file.delete();
        }
    }

    public static File getGodImage(String godId) {
        if (TextUtils.isEmpty(godId)) {
            return null;
        }
        File dir = getCacheDir();
        if (dir == null || !dir.exists()) {
            return null;
        }
        // For example, godId "7" maps to wish_god_7.png in the data directory. The result is null
        // when that file is absent.
        File file = new File(dir, GOD_ICON_PREFIX + godId + ".png");
        return file.isFile() ? file : null;
    }
}
