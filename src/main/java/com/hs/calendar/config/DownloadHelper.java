/*
 * Downloads an APK from a URL into the app's download directory and installs it when the download
 * completes. Both start methods first ask ImageDownloadManager whether the URL was already
 * downloaded. If not, they name the file from the URL's MD5 hash and enqueue a request that
 * carries the shared static listener. The toast variant also tells the user whether the download
 * was already added or has just started.
 */
package com.hs.calendar.config;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.R;
import com.hs.calendar.app.ImageDownloadManager;
import com.hs.calendar.dm.DownloadListener2;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.Md5Utils;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;

import java.io.File;

public class DownloadHelper {

    /**
     * One listener is shared by every request built here, so each completed download is handed
     * straight to the installer. An exception while installing is only printed. A failed download
     * only shows a toast.
     */
    private static DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onComplete(KiiDownloadRequest downloadRequest) {
            try {
                String filePath = downloadRequest.getFilePath();
                FileUtils.installApk(BaseApplication.getAppContext(), new File(filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(KiiDownloadRequest downloadRequest, String message) {
            ToastUtils.showText("");
        }
    };


    /**
     * Hashing makes the name stable for a given URL: a URL whose MD5 is H always maps to "H.apk".
     * Null comes back for an empty URL or an empty hash, and the callers then stop without
     * enqueuing anything.
     */
    public static String getApkFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String md5Name = Md5Utils.md5(url);
        if (!TextUtils.isEmpty(md5Name)) {
            return md5Name + ".apk";
        }
        return null;
    }

    public static void startDownload(Context context, String url) {
        if (context==null||TextUtils.isEmpty(url)) {
            return;
        }
        // A URL that is already downloaded is never enqueued a second time.
        boolean downHavePath = ImageDownloadManager.isDownloaded(context, url);
        if (downHavePath) {
            return;
        } else {
            String target = getApkFileName(url);
            if (TextUtils.isEmpty(target)) {
                return;
            }
            KiiDownloadRequest downloadRequest = new KiiDownloadRequest(url, target, FileUtils.getDownloadDir().getAbsolutePath(), downloadListener);
            // Only the application context is handed to the download queue, so no activity
            // reference goes with the request.
            ImageDownloadManager.enqueueDownload(context.getApplicationContext(), downloadRequest);
        }
    }

    /**
     * Follows the same flow as startDownload, and showToast only switches the two messages. No
     * toast appears when the context, the URL or the file name is missing.
     */
    public static void startDownloadWithToast(Context context, String url, boolean showToast) {
        if (context==null||TextUtils.isEmpty(url)) {
            return;
        }
        boolean downHavePath = ImageDownloadManager.isDownloaded(context, url);
        if (downHavePath) {
            if (showToast) {
                ToastUtils.showResource(R.string.calendar_already_add_download);
            }
            return;
        } else {
            String target = getApkFileName(url);
            if (TextUtils.isEmpty(target)) {
                return;
            }
            KiiDownloadRequest downloadRequest = new KiiDownloadRequest(url, target, FileUtils.getDownloadDir().getAbsolutePath(), downloadListener);
            ImageDownloadManager.enqueueDownload(context.getApplicationContext(), downloadRequest);
            if (showToast) {
                ToastUtils.showResource(R.string.calendar_start_download);
            }
        }
    }
}
