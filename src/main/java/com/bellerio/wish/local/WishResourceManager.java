/*
 * Installs per-god resource files into a "wishRes" folder under the app files directory and looks
 * them up by god id. Files reach that folder from a zip archive, either the bundled asset
 * (updateResources) or a server download described by a "wishResFile" JSON object
 * (downloadResources). Each archive is extracted into a staging folder in the disk cache, and its
 * files then replace the plain files of the resource folder. The extension of an installed file is
 * kept in preferences so getGodFile can build names, and the installed version is recorded only
 * after a copy succeeds.
 */
package com.bellerio.wish.local;

import android.text.TextUtils;

import com.bellerio.app.AppRequestManager;
import com.bellerio.dm.DownloadCallback;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.PreferenceUtils;
import com.hs.calendar.utils.ZipUtils;
import com.hs.calendar.utils.Md5Utils;
import com.hs.calendar.utils.JsonUtils;
import com.rj.base.BaseApplication;
import com.rj.util.TaskRunner;

import java.io.File;

import org.json.JSONObject;

public class WishResourceManager {

    private static final String nameSuffixKey = "key_wish_res_name_suffix";

    private static final String resourceDirName = "wishRes";

    private static final String resourceVersionKey = "wish_resource_data_key";

    /**
     * Version of the bundled asset archive, and also the value getResourceVersion returns when
     * nothing is stored.
     */
    private static final String defaultResVersion = "4.5";

    private static final String resourceZipName = "wishRes.zip";

    private static final String godFilePrefix = "wish_god_";

    /**
     * Example: id "12" with a stored suffix of "png" looks for "wish_god_12.png"; returns null
     * when the id is empty, the folder is missing or no such plain file exists.
     */
    public static File getGodFile(String godId) {
        if (TextUtils.isEmpty(godId)) {
            return null;
        }

        File resDir = getResourceDir();
        if (resDir == null || !resDir.exists()) {
            return null;
        }

        File godFile = new File(resDir, godFilePrefix + godId + "." + getNameSuffix());

        return godFile.isFile() ? godFile : null;
    }

    // Unzips the archive and copies its files into the resource directory; the archive is always deleted
    private static boolean unzipAndInstall(String zipFilePath) {
        if (TextUtils.isEmpty(zipFilePath)) {
            return false;
        }

        boolean isInstalled = false;
        try {
            File zipDir = getZipDir();
            if (zipDir == null) {
                return false;
            }

            // Clears leftovers of an earlier extraction so that only this archive's files get
            // copied.
            clearDirectory(zipDir);

            ZipUtils.unzip(new File(zipFilePath), zipDir.getAbsolutePath());

            File[] files = zipDir.listFiles();
            // An archive that extracts to nothing leaves the installed files in place and returns
            // false.
            if (files != null && files.length > 0) {
                isInstalled = copyFiles(zipDir, getResourceDir());
            }
        } catch (Exception e) {
        } finally {
            AppUtils.deleteFile(zipFilePath);
        }

        return isInstalled;
    }

    /**
     * Does nothing unless the path, version and checksum are all non-empty; the MD5 comparison
     * ignores case.
     */
    private static void verifyAndInstall(String zipFile, String version, String checksum) {
        if (TextUtils.isEmpty(zipFile)) {
            return;
        }

        if (TextUtils.isEmpty(version)) {
            return;
        }

        if (TextUtils.isEmpty(checksum)) {
            return;
        }

        try {
            if (!checksum.equalsIgnoreCase(Md5Utils.getFileMd5(new File(zipFile)))) {
                // A mismatched archive is deleted, and nothing is installed or versioned.
                AppUtils.deleteFile(zipFile);
                return;
            }

            // The version is recorded only when extraction and copying both succeed.
            if (unzipAndInstall(zipFile)) {
                saveResourceVersion(version);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Installs the bundled archive unless the resource folder already holds files and the stored
     * version is at least the bundled one.
     */
    public static void updateResources() {
        File resDir = getResourceDir();
        if (resDir == null) {
            return;
        }

        if (resDir.isDirectory()) {
            File[] files = resDir.listFiles();
            if (files != null && files.length > 0) {
                // Refreshes the stored suffix from an existing file, so getGodFile keeps working
                // even when no install follows.
                saveNameSuffix(files[0]);

                try {
                    // Installed resources are already at least the bundled version
                    if (Float.parseFloat(getResourceVersion()) >= Float.parseFloat(defaultResVersion)) {
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }

        // Install the resources bundled in the assets
        try {
            File zipDir = getZipDir();
            if (zipDir == null) {
                return;
            }

            clearDirectory(zipDir);

            ZipUtils.unzipAsset(BaseApplication.getContext(), resourceZipName, zipDir.getAbsolutePath(), true);

            File[] files = zipDir.listFiles();
            // An empty extraction returns before the resource folder is touched.
            if (files == null || files.length <= 0) {
                return;
            }

            boolean isCopied = copyFiles(zipDir, resDir);
            if (!isCopied) {
                return;
            }

            saveResourceVersion(defaultResVersion);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true even when fromDir has no files and false on any exception; the target's plain
     * files are deleted first, so the copy replaces rather than merges.
     */
    private static boolean copyFiles(File fromDir, File toDir) {
        try {
            if (fromDir == null || toDir == null) {
                return false;
            }

            if (!fromDir.isDirectory()) {
                return false;
            }

            if (!toDir.exists()) {
                toDir.mkdirs();
            }

            clearDirectory(toDir);

            File[] files = fromDir.listFiles();
            if (files != null && files.length > 0) {
                // The suffix comes from whichever file listFiles returns first, and getGodFile
                // uses that one suffix for every god.
                saveNameSuffix(files[0]);

                for (File file : files) {
                    // Subfolders from the archive are not copied.
                    if (file != null && file.isFile()) {
                        AppUtils.copyFile(file, toDir);
                    }
                }
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Deletes the plain files directly inside the directory
    private static void clearDirectory(File dir) {
        if (dir == null) {
            return;
        }

        if (!dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        // Subfolders and their contents are left in place, and failed deletes are ignored.
        for (File file : files) {
            if (file == null || file.isDirectory()) {
                continue;
            }

            file.delete();
        }
    }

    private static File getResourceDir() {
        return AppUtils.getOrCreateFilesDir(BaseApplication.getContext(), resourceDirName);
    }

    private static String getNameSuffix() {
        return PreferenceUtils.getString(BaseApplication.getContext(), nameSuffixKey, "");
    }

    /**
     * Staging folder for extraction, placed in the disk cache and separate from the files-dir
     * folder of the same name.
     */
    private static File getZipDir() {
        return AppUtils.getDiskCacheDir(BaseApplication.getContext(), resourceDirName);
    }

    public static String getResourceVersion() {
        return PreferenceUtils.getString(BaseApplication.getContext(), resourceVersionKey, defaultResVersion);
    }

    /**
     * Needs "ver" and "downurl" in "wishResFile"; "filename" and "md5" are optional here, but
     * verifyAndInstall later does nothing without an "md5".
     */
    public static void downloadResources(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        JSONObject jsonWishRes = JsonUtils.getJsonObject(jsonObject, "wishResFile");
        if (jsonWishRes == null) {
            return;
        }

        final String version = JsonUtils.getString(jsonWishRes, "ver");
        if (TextUtils.isEmpty(version)) {
            return;
        }

        final String downloadUrl = JsonUtils.getString(jsonWishRes, "downurl");
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        final String fileName = JsonUtils.getString(jsonWishRes, "filename");
        final String fileChecksum = JsonUtils.getString(jsonWishRes, "md5");

        // Reuse an already downloaded archive whose checksum matches
        boolean isCached = false;
        // With no file name, the cache check is skipped and a download always starts.
        if (!TextUtils.isEmpty(fileName)) {
            final File cachedFile = new File(AppUtils.getUpdateDir(), fileName);
            if (cachedFile.isFile()) {
                String checksum = Md5Utils.getFileMd5(cachedFile);
                if (!TextUtils.isEmpty(checksum) && checksum.equalsIgnoreCase(fileChecksum)) {
                    isCached = true;
                    // Checksum verification, extraction and copying run on a background thread
                    // rather than the caller's thread.
                    TaskRunner.ThreadUtils.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            verifyAndInstall(cachedFile.getAbsolutePath(), version, fileChecksum);
                        }
                    });
                }
            }
        }

        if (!isCached) {
            // Downloads into the update folder; on completion, installation runs on a background
            // thread, where verifyAndInstall checks the MD5 again.
            KiiDownloadRequest downloadRequest = new KiiDownloadRequest(downloadUrl, fileName,
                AppUtils.getUpdateDir().getAbsolutePath(), new DownloadCallback() {
                    @Override
                    public void onComplete(final KiiDownloadRequest request) {
                        TaskRunner.ThreadUtils.runOnBackground(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    verifyAndInstall(request.getFilePath(), version, fileChecksum);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });
            AppRequestManager.enqueueDownload(BaseApplication.getContext(), downloadRequest);
        }
    }

    /**
     * Empty versions are ignored, so this method never clears the stored version.
     */
    private static void saveResourceVersion(String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return;
        }

        PreferenceUtils.putString(BaseApplication.getContext(), resourceVersionKey, newVersion);
    }

    // Remembers the extension of the resource files
    private static void saveNameSuffix(File file) {
        if (file == null) {
            return;
        }

        // Examples: "a.png" stores "png"; "a" (no dot) and "a." (dot last) store nothing; ".png"
        // stores "png".
        String fileName = file.getName();
        if (fileName.length() <= 0) {
            return;
        }

        int lastIndex = fileName.lastIndexOf(".");
        if (lastIndex <= -1 || lastIndex >= fileName.length() - 1) {
            return;
        }
        String nameSuffix = fileName.substring(lastIndex + 1);

        PreferenceUtils.putString(BaseApplication.getContext(), nameSuffixKey, nameSuffix);
    }

}
