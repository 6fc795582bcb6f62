/*
 * JavaScript interface for a WebViewActivity page that shows an app download button.
 * checkDownloadState turns the app's status into a numeric state and stores the url and package;
 * after that, sendDownloadState can push a fresh state to the activity. doDownloadAction opens,
 * installs or downloads the app, following the same order of checks. Progress reaches the activity
 * through a receiver registered with DownloadBroadcastHelper, which the owner must release with
 * unregisterReceiver. Static helpers send statistics events under a name kept in preferences and
 * check stored start times against a 15-minute window.
 */
package com.hs.calendar.sdk.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.planet.webpage.model.AppDownloadInfo;
import com.hs.calendar.planet.webpage.model.ButtonDownloadInfo;
import com.hs.calendar.planet.webpage.model.DownloadStateParams;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.utils.SpUtils;
import com.rj.base.BaseApplication;

public class DownloadJsBridge {

    private static final String statisticsNameKey = "sp_planet_js_statistics_name_key";
    /**
     * Cached in memory after the first read; setStatisticsName replaces it and saves non-empty
     * values.
     */
    private static String statisticsName;

    private final WebViewActivity activity;
    private String packageName;
    private String downloadUrl;
    private boolean stateChecked = false;

    public DownloadJsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    public static void reportStatistics(Context context, String command) {
        if (context == null || command == null) {
            return;
        }

        if (statisticsName == null) {
            // "UNKNOWN" is used when nothing was saved; the event name is this prefix followed by
            // command.
            statisticsName = SpUtils.getString(context, statisticsNameKey, "UNKNOWN");
        }
        com.rj.util.log.StatisticReporter.reportEvent(statisticsName + command);
    }

    public static void markStartTime(String key){
        SpUtils.putLong(BaseApplication.getAppContext(), key, System.currentTimeMillis());
    }

    /**
     * Reports once if markStartTime stored this key within the last 15 minutes, then deletes the
     * key so a repeat call does nothing; e.g. a mark 10 minutes ago gives 600000 ≤ 900000 and
     * reports. A missing key reads as -1 and is skipped.
     */
    public static void reportRecentStart(String key){
        final long last = SpUtils.getLong(BaseApplication.getAppContext(), key, -1L);
        if(last > 0){
            final long now = System.currentTimeMillis();
            final long min_15 = 15 * 60 * 1000;
            final long diff = now - last;
            if(diff <= min_15){
                reportStatistics(BaseApplication.getAppContext(), "");
                SpUtils.remove(BaseApplication.getAppContext(), key);
            }
        }
    }

    /**
     * Forwards each broadcast carrying a "data" extra to the activity; broadcasts without it are
     * ignored.
     */
    private BroadcastReceiver downloadStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadStateParams progressParams = null;
            if (intent != null) {
                progressParams = (DownloadStateParams) intent.getSerializableExtra("data");
            }

            if (progressParams != null) {
                activity.onDownloadStateChanged(progressParams);
            }
        }
    };

    /**
     * Called from both the check path and the download path.
     */
    private void registerReceiver() {
        DownloadBroadcastHelper.registerReceiver(downloadStateReceiver);
    }

    public static void setStatisticsName(String name) {
        statisticsName = name;
        if (!TextUtils.isEmpty(name)) {
            SpUtils.putString(BaseApplication.getAppContext(), statisticsNameKey, name);
        }
    }

    /**
     * The receiver refers to the activity, so it stays registered and reachable until this is
     * called.
     */
    public void unregisterReceiver() {
        DownloadBroadcastHelper.unregisterReceiver(downloadStateReceiver);
    }

    /**
     * Does nothing until checkDownloadState has stored a url and package; if neither check passes,
     * the DownloadStateParams default state is sent.
     */
    public void sendDownloadState() {
        if (!stateChecked) {
            return;
        }

        DownloadStateParams params = new DownloadStateParams();
        if (PlanetAppHelper.isPackageInstalled(packageName)) {
            params.setState(10);
        } else if (PlanetAppHelper.isApkDownloaded(downloadUrl)) {
            params.setState(9);
        }
        activity.onDownloadStateChanged(params);
    }

    /*
     * 查询应用的下载/安装状态，返回 DownloadStateParams 的 JSON
     * */
    @JavascriptInterface
    public String checkDownloadState(String dataStr) {
        // Returns an empty string for unparsable input or a missing url, leaving the stored url
        // and package unchanged.
        ButtonDownloadInfo info = ButtonDownloadInfo.fromJson(dataStr);
        if (info == null) {
            return "";
        }

        String downloadUrl = info.getUrl();
        String packageName = info.getPackageName();
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }

        // Checked in priority order: installed package gives 10, downloaded apk gives 9,
        // isAppInstalled on the url gives 2 and also subscribes to progress, otherwise 0.
        DownloadStateParams stateParams = new DownloadStateParams();
        if (PlanetAppHelper.isPackageInstalled(packageName)) {
            stateParams.setState(10);
        } else if (PlanetAppHelper.isApkDownloaded(downloadUrl)) {
            stateParams.setState(9);
        } else if (PlanetAppHelper.isAppInstalled(downloadUrl)) {
            stateParams.setState(2);
            registerReceiver();
        } else {
            stateParams.setState(0);
        }

        // Set only after a successful parse with a url, which is what enables sendDownloadState.
        stateChecked = true;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
        return stateParams.toJSONString();
    }

    /*
     * 执行应用的打开、安装或下载
     * */
    @JavascriptInterface
    public void doDownloadAction(String dataStr) {
        AppDownloadInfo downloadInfo = AppDownloadInfo.fromJson(dataStr);
        if (downloadInfo == null) {
            return;
        }
        //app下载地址，必填项
        String downloadUrl = downloadInfo.getUrl();
        //app显示的名称
        String appName = downloadInfo.getAppName();
        //app包名
        String packageName = downloadInfo.getPackageName();
        //app文件大小
        String packageSize = downloadInfo.getPackageSize();

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // Same order as checkDownloadState; when only isAppInstalled(downloadUrl) is true, no
        // action is taken.
        if (PlanetAppHelper.isPackageInstalled(packageName)) {
            reportStatistics(activity, "");
            PlanetAppHelper.openPlanetApp(activity, packageName);
        } else if (PlanetAppHelper.isApkDownloaded(downloadUrl)) {
            PlanetAppHelper.installApk(packageName, downloadUrl);
        } else if (!PlanetAppHelper.isAppInstalled(downloadUrl)) {
            PlanetAppHelper.downloadApk(activity, downloadUrl, appName, packageSize);
            registerReceiver();
            reportStatistics(activity, "");
        }
    }

    @JavascriptInterface
    public String getAvailableAmount(){
        String amount = TaskCenterPresenter.Companion.getUserMeritAmount();
        // Returns "-1" when the presenter gives a null or empty amount.
        return TextUtils.isEmpty(amount) ? "-1" : amount;
    }

    public void clear(){
    }
}
