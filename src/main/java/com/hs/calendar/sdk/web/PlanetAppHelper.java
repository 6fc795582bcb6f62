/*
 * Tracks in-flight downloads in a static concurrent set of URLs, which the download callbacks
 * clear. Each URL maps to a fixed apk path. A URL in the set counts as downloading, and a URL
 * outside it whose file exists counts as downloaded. downloadApk adds the URL; the callbacks
 * remove it and post the final state on the main thread.
 */
package com.hs.calendar.sdk.web;

import android.content.Context;

import com.hs.calendar.app.ImageDownloadManager;
import com.hs.calendar.dm.DownloadListener2;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.hs.calendar.planet.webpage.model.DownloadStateParams;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.Md5Utils;
import com.rj.base.BaseApplication;
import com.rj.util.process.ThreadUtils;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app a web page offers: installed, downloading, downloaded (waiting to install), and the
 * download itself, whose end is broadcast as a DownloadStateParams.
 */
class PlanetAppHelper {

    private static final Set<String> downloading = ConcurrentHashMap.newKeySet();

    /**
     * The md5 of the URL names the file, so one URL always maps to the same path in the download
     * directory.
     */
    private static File apkFile(String url) {
        return new File(FileUtils.getDownloadDir(), Md5Utils.md5(url) + ".apk");
    }

    static boolean isPackageInstalled(String packageName) {
        return AppLaunchUtils.isPackageInstalled(BaseApplication.getAppContext(), packageName);
    }

    static boolean isApkDownloaded(String url) {
        // While the URL is in the set the file is ignored, even if it exists.
        return url != null && !downloading.contains(url) && apkFile(url).exists();
    }

    /**
     * Whether the apk of url is downloading now.
     */
    static boolean isAppInstalled(String url) {
        // A null URL gives false.
        return url != null && downloading.contains(url);
    }

    static void openPlanetApp(Context context, String packageName) {
        AppLaunchUtils.launchApp(context, packageName);
    }

    static void installApk(String packageName, String url) {
        FileUtils.installApk(BaseApplication.getAppContext(), apkFile(url));
    }

    static void downloadApk(Context context, final String url, String appName, String packageSize) {
        // Added before enqueueing so the checks report the download at once. A second call for the
        // same URL keeps a single entry, which the first callback to finish removes.
        downloading.add(url);
        File file = apkFile(url);
        ImageDownloadManager.enqueueDownload(context, new KiiDownloadRequest(url, file.getName(), file.getParent(), new DownloadListener2() {
            @Override
            public void onComplete(KiiDownloadRequest request) {
                downloading.remove(url);
                // Completion reports the wait-install state at progress 100, and failure reports
                // the error state at progress 0.
                sendState(DownloadStateParams.STATE_WAIT_INSTALL, 100);
            }

            @Override
            public void onFailed(KiiDownloadRequest request, String message) {
                downloading.remove(url);
                sendState(DownloadStateParams.STATE_DOWNLOADED_ERROR, 0);
            }
        }));
    }

    private static void sendState(int state, int progress) {
        DownloadStateParams params = new DownloadStateParams();
        params.setState(state);
        params.setProgress(progress);
        // On the main thread: the bridge registers its receiver there right after starting the download.
        ThreadUtils.runOnMainThread(() -> DownloadBroadcastHelper.sendState(params));
    }
}
