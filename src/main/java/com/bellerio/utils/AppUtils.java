/*
 * Static helpers for a single Android app, grouped around process and service checks, clipboard
 * and keyboard access, launching system screens, downloads, file and stream I/O, and app version
 * tracking. Most methods catch their own exceptions and return null, false, zero or an empty
 * string instead of throwing. Several helpers read the shared application instance from
 * BaseApplication rather than taking a context. Version state lives in preferences under one key:
 * isFirstLaunch, isUpgraded and isVersionChanged read it, and saveAppVersion overwrites it, so
 * callers must query before saving. Install and update times and the channel name are cached in
 * static fields after their first successful lookup.
 */
package com.bellerio.utils;

import com.hs.calendar.utils.CalendarUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellerio.R;
import com.bellerio.notification.ResidentNotificationHelper;
import com.leon.channel.helper.ChannelReaderUtil;
import com.rj.base.BaseApplication;
import com.rj.util.RjUtilConfig;
import com.rj.util.ToastUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

public class AppUtils {

    /**
     * Returned or stored wherever an absent value must still be a non-null string.
     */
    private static final String EMPTY = "";
    /**
     * Fallback channel name, used both as the reader's default and when the lookup yields nothing.
     */
    private static final String UNKNOWN_VALUE = "UNKNOWN";
    /**
     * Filled lazily together with lastUpdateTime by either getter; zero or less means not yet
     * loaded.
     */
    private static long firstInstallTime;
    private static long lastUpdateTime;
    /**
     * Plain holder set by setStartTime; it stays zero until a caller sets it.
     */
    private static long startTime;
    /**
     * Cached channel; once it is non-empty, later calls skip the channel reader entirely.
     */
    private static String channelName;

    /**
     * Preference key holding the last saved version tag; see getVersionTag for its format.
     */
    private static final String APP_VERSION_KEY = "sp_app_version_key";
    private static final String WNL_PARAMETER_KEY = "sp_wnl_parameter_key";

    public static String getChannel() {
        // The lookup runs only while the cache is empty, and any Throwable from the reader is
        // swallowed so a broken package cannot crash the caller.
        if (TextUtils.isEmpty(channelName)) {
            try {
                channelName = ChannelReaderUtil.getChannel(BaseApplication.getInstance(), UNKNOWN_VALUE);
            } catch (Throwable ignored) {}
        }
        // Guarantees a non-empty result, so if the reader returned null or "" the method still
        // caches and returns "UNKNOWN".
        if (TextUtils.isEmpty(channelName)) {
            channelName = UNKNOWN_VALUE;
        }
        return channelName;
    }

    /**
     * 获取指定pid对应的进程名称。
     */
    public static String getProcessName(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The platform may return null here, and this is treated the same as finding no match.
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            // A linear scan over running processes; the first one whose pid matches supplies the
            // name.
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void startService(Context context, Class<?> cls) {
        if (context == null || cls == null) {
            return;
        }
        // Builds an explicit intent for the class and hands it to the Intent overload, which does
        // the null check and catches failures.
        startService(context, new Intent(context, cls));
    }

    public static void startService(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startService(context, intent);
    }

    public static void stopService(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // Stopping goes through stopServiceSafe so an exception from the platform is printed
        // instead of thrown.
        stopServiceSafe(context, intent);
    }

    public static void startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            // Exceptions such as a background start being refused are printed and dropped, so the
            // caller gets no signal that the start failed.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // The default process of an app carries the package name, so a match means the caller
            // runs in the main process; a ":remote" style process or a null name gives false.
            final String processName = getProcessName(context, android.os.Process.myPid());
            final String packageName = context.getPackageName();
            return packageName.equals(processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String className) {
        try {
            if (context == null || TextUtils.isEmpty(className)) {
                return false;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // Integer.MAX_VALUE asks for every running service; matching is by the service's
                // full class name only, not by package.
                for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    if (className.equals(serviceInfo.service.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void stopServiceSafe(Context context, Intent serviceIntent) {
        if (context == null || serviceIntent == null) {
            return;
        }
        try {
            context.stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static String getWnlParameter(Context context) {
        // The preference acts as a cache: once a non-empty value is stored, the file is no longer
        // read.
        String wnlParameter = PreferenceUtils.getString(context, WNL_PARAMETER_KEY, EMPTY);
        if (TextUtils.isEmpty(wnlParameter)) {
            wnlParameter = com.hs.calendar.utils.FileUtils.getWnlParam(context);
            // A null from the file is stored as "", and because "" counts as empty, the next call
            // reads the file again.
            if (wnlParameter == null) {
                wnlParameter = EMPTY;
            }
            PreferenceUtils.putString(context, WNL_PARAMETER_KEY, wnlParameter);
        }
        return wnlParameter;
    }

    /**
     * 是否第一次启动
     */
    public static boolean isFirstLaunch(Context context) {
        // Any non-empty saved version means the app has run and called saveAppVersion before.
        String latestVersion = PreferenceUtils.getString(context, APP_VERSION_KEY, null);
        if (!TextUtils.isEmpty(latestVersion)) {
            return false;
        }

        // A folder with this name in the external storage root is also taken as proof of an
        // earlier install, even when preferences are empty, for example after app data was
        // cleared.
        File externalRoot = Environment.getExternalStorageDirectory();
        File f = new File(externalRoot, "Calendar2345");
        if (f.exists()) {
            return false;
        }

        return true;
    }

    public static void saveAppVersion(Context context) {
        // Overwrites the stored tag, so isUpgraded and isVersionChanged must be called before this
        // to see the old value.
        PreferenceUtils.putString(context, APP_VERSION_KEY, getVersionTag());
    }

    public static String getMetaDataString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String metaStr = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Meta-data comes from the manifest application entry; a missing key or an absent
                // metaData bundle leaves metaStr null.
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    metaStr = info.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Never returns null: missing keys, empty keys and lookup failures all produce "".
        if (metaStr != null) {
            return metaStr;
        } else {
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // GET_ACTIVITIES only widens the returned info; presence is decided by whether
            // getPackageInfo throws, since the exception leaves packageInfo null.
            packageInfo = BaseApplication.getInstance().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception ignored) {}
        return packageInfo != null;
    }

    public static void copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            Context context = BaseApplication.getInstance();
            ClipboardManager clipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses an empty label, and empty text is skipped by the guard above so an empty clip
            // is never copied this way.
            ClipData clipData = ClipData.newPlainText(EMPTY, text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception ignored) {}
    }

    public static void clearClipboard() {
        try {
            Context context = BaseApplication.getInstance();
            ClipboardManager clipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Clears the clipboard by replacing the primary clip with an empty text clip rather
            // than removing it.
            ClipData clipData = ClipData.newPlainText(EMPTY, EMPTY);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception ignored) {}
    }

    public static String getClipboardText() {
        try {
            Context context = BaseApplication.getInstance();
            ClipboardManager clipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip()) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData.getItemCount() > 0) {
                    // Only the first item is read; if it has no text, getText() returns null, the
                    // resulting exception is swallowed, and the method returns null.
                    return clipData.getItemAt(0).getText().toString();
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    public static void hideKeyboard(Context context, View currentFocus) {
        if (context == null || currentFocus == null) {
            return;
        }
        try {
            final InputMethodManager manager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding works through the focused view's window token, so the view must be attached
            // to a window for this to have any effect.
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    0);
        } catch (Exception e) {
        }
    }

    public static void showKeyboard(Context context, View currentFocus) {
        if (context == null || currentFocus == null) {
            return;
        }
        try {
            final InputMethodManager manager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard with no special show mode; the view should normally
            // hold focus for the request to succeed.
            manager.showSoftInput(currentFocus, 0);
        } catch (Exception e) {
        }
    }

    public static void installApk(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // A content URI from the provider is used instead of a file URI, and the read and
            // write grant flags let the installer open it.
            Uri uri = CalendarFileProvider.getFileUri(context, file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // NEW_TASK allows this to be started from a non-activity context such as the
            // application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            Resources resources = context.getResources();
            // Looks up the platform's own dimension by name; resId 0 means the platform does not
            // define it, and the method then returns 0.
            int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resId > 0) {
                return resources.getDimensionPixelSize(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isContextAlive(Context context) {
        try {
            if (context != null) {
                // An Activity counts as alive until it starts finishing, a Service only while its
                // class appears among running services, and an Application always; any other
                // context type returns false.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        return true;
                    }
                } else if (context instanceof Service) {
                    if (isServiceActive(context, context.getClass().getName())) {
                        return true;
                    }
                } else if (context instanceof Application) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isServiceActive(Context context, String serviceClassName) {
        if (context == null || TextUtils.isEmpty(serviceClassName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        // A null or empty list returns false early instead of falling through the loop.
        if (runningServiceInfos == null || runningServiceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            // TextUtils.equals is null-safe, so a service entry without a class name simply does
            // not match.
            if (TextUtils.equals(runningServiceInfos.get(i).service.getClassName(), serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查指定Activity是否是最近运行任务的根Activity
     */
    public static boolean isActivityOnTop(Context context, Class<?> activityClazz) {
        if (context == null) {
            return false;
        }
        try {
            final Intent intent = new Intent(context, activityClazz);
            // Resolves the class into a ComponentName that can be compared with task entries; if
            // the class cannot be resolved, the result is false.
            final ComponentName contentActivity =
                    intent.resolveActivity(context.getPackageManager());
            if (contentActivity != null) {
                final ActivityManager activityManager =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the ten most recent tasks are checked, and the match is against each task's
                // base (root) activity, not its top activity.
                for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(10)) {
                    if (task.baseActivity.equals(contentActivity)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process counts only when its name equals the package name, so secondary
                // processes are ignored, and when its importance is exactly IMPORTANCE_FOREGROUND.
                if (TextUtils.equals(process.processName, context.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Throwable ignored) {}
        return false;
    }

    public static void startServiceIfPermitted(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // The global config can stop every service start made through this helper before any
        // platform call is made.
        if (!RjUtilConfig.Companion.canStartService()) {
            return;
        }
        try {
            if (ResidentNotificationHelper.isOreoOrLater) {
                context.startService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ignored) {}
    }

    public static void startComponentService(Context context, ComponentName component) {
        if (context == null || component == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(component);
            // From Oreo on, background starts use startForegroundService, which requires the
            // started service to call startForeground soon afterwards or the platform stops it.
            if (ResidentNotificationHelper.isOreoOrLater) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ignored) {}
    }

    public static boolean openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the app-details screen for this package; the boolean tells whether the
            // activity could be started at all.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void openSettings(Context context) {
        if (context == null) {
            return;
        }
        // Unlike most helpers here, this one has no try block, so a failure to start the settings
        // screen is thrown to the caller.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 优先用系统浏览器打开链接，失败时交给任意可处理的应用
     */
    public static boolean openUrlInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // First tries an explicit browser activity by class name; on devices without it
            // startActivity throws and the catch below retries with an implicit intent.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The implicit retry lets the system pick any app that handles the URL, and false
                // is returned only if this also fails.
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
                return false;
            }
        }
    }

    public static boolean isUpgraded(Context context) {
        String appVersion = getVersionTag();
        String latestVersion = PreferenceUtils.getString(context, APP_VERSION_KEY, null);
        // True only when a version was saved before and differs from the current tag; a fresh
        // install, with nothing saved, returns false.
        return !TextUtils.isEmpty(latestVersion) && !TextUtils.equals(appVersion, latestVersion);
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // Close errors are printed and ignored, so callers can use this in finally blocks
                // without a nested try.
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean downloadFile(Context context, String downLoadUrl, String type) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(downLoadUrl)) {
            return false;
        }
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadUrl));
            android.os.Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).mkdirs();
            // The file name is everything after the last slash, for example ".../files/app.apk"
            // gives "app.apk"; a URL with a query string keeps that query in the name.
            String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // An ".apk" suffix overrides the given type; otherwise a null type leaves the mime
            // type to DownloadManager.
            if (downLoadUrl.endsWith(".apk")) {
                request.setMimeType("application/vnd.android.package-archive");
            } else if (type != null) {
                request.setMimeType(type);
            }
            // A URL already queued and not failed gets a toast instead of a second download, and
            // the method still returns true.
            if (!isDownloading(downloadManager, downLoadUrl)) {
                downloadManager.enqueue(request);
            } else {
                ToastUtils.showResource(R.string.calendar_already_add_download);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setStartTime(long startTime) {
        AppUtils.startTime = startTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports locked (true) when no application instance is available, but unlocked (false) when
     * the keyguard query itself throws.
     */
    public static boolean isKeyguardLocked2() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return true;
        }
        boolean result = false;
        try {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            result = km.isKeyguardLocked();
        } catch (Throwable ignored) {}
        return result;
    }

    public static boolean isVersionChanged(Context context) {
        String appVersion = getVersionTag();
        String latestVersion = PreferenceUtils.getString(context, APP_VERSION_KEY, null);
        // Unlike isUpgraded, a missing saved version counts as a change, so a fresh install
        // returns true here.
        if (TextUtils.isEmpty(latestVersion)) {
            return true;
        }
        return !latestVersion.equals(appVersion);
    }

    public static long getFirstInstallTime() {
        // Both getters load firstInstallTime and lastUpdateTime together in one lookup, so calling
        // either one fills the other's cache too.
        if (firstInstallTime <= 0) {
            try {
                PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(
                        BaseApplication.getInstance().getPackageName(), 0);
                firstInstallTime = packageInfo.firstInstallTime;
                lastUpdateTime = packageInfo.lastUpdateTime;
            } catch (Throwable ignored) {}
        }
        return firstInstallTime;
    }

    public static long getLastUpdateTime() {
        if (lastUpdateTime <= 0) {
            try {
                PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(
                        BaseApplication.getInstance().getPackageName(), 0);
                firstInstallTime = packageInfo.firstInstallTime;
                lastUpdateTime = packageInfo.lastUpdateTime;
            } catch (Throwable ignored) {}
        }
        return lastUpdateTime;
    }

    // 版本名与版本号拼接，用于判断版本是否变化
    private static String getVersionTag() {
        // Name and code are joined with no separator; with "6.2.3" and 130 the tag is "6.2.3130".
        return getVersionName() + getVersionCode();
    }

    public static boolean isDownloading(DownloadManager downloadManager, String url) {
        if (downloadManager == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // An empty query returns every download this app's DownloadManager knows about, which is
        // then filtered by hand.
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return false;
        }
        while (cursor.moveToNext()) {
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Any status other than failed counts, so pending, running, paused and already
            // successful downloads of the same URL all return true.
            if (url.equals(uri) && status != DownloadManager.STATUS_FAILED) {
                // The cursor is closed on both the early return and the normal exit.
                closeCursor(cursor);
                return true;
            }
        }
        closeCursor(cursor);
        return false;
    }

    private static String readStream(InputStream is) {
        InputStreamReader isr = null;
        BufferedReader reader = null;
        String line;
        StringBuffer sbuf = new StringBuffer(EMPTY);
        try {
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            // readLine drops line terminators and the lines are appended with no separator, so
            // "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sbuf.append(line);
            }
            return sbuf.toString();
        } catch (Exception e) {
            // A read failure gives null rather than a partial string; the readers are closed in
            // finally either way.
            return null;
        } finally {
            closeQuietly(reader);
            closeQuietly(isr);
        }
    }

    public static String readAssetFile(Context context, String filename) {
        InputStream is = null;

        try {
            is = context.getAssets().open(filename);
            // The stream is closed twice in effect, once inside readStream through its reader and
            // again here, which is harmless for closed streams.
            return readStream(is);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    public static String readRawResource(Context context, int raw) {
        InputStream is = null;

        try {
            is = context.getResources().openRawResource(raw);
            return readStream(is);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    public static File getOrCreateFilesDir(Context context, String path) {
        File filesDir = null;
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            Context appContext = context.getApplicationContext();
            final File file = appContext.getFilesDir();
            // Returns null when the app's internal files directory is missing; otherwise it
            // returns the subfolder even if mkdirs failed.
            if (file != null && file.exists()) {
                File dir = new File(file, path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                filesDir = dir;
            }
        } catch (Exception ignored) {}
        return filesDir;
    }

    public static void deleteRecursively(String path) {
        try {
            File selectedFile = new File(path);
            if (!selectedFile.exists()) {
                return;
            }
            // Regular files are deleted and directories are walked recursively, but this code
            // never deletes a directory itself, so the folder tree remains.
            if (selectedFile.isFile()) {
                selectedFile.delete();
            } else {
                File[] files = selectedFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                            file.delete();
                        } else {
                            deleteRecursively(file.getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean copyFileRenamed(File original, File dir, String destFilename) {
        if (original == null) {
            return false;
        }
        boolean copied = false;
        InputStream is = null;
        OutputStream os = null;
        try {
            // All preconditions must hold or nothing is opened and false is returned; an existing
            // target file is overwritten.
            if (original.exists() && original.canRead() && original.isFile() && dir != null) {
                is = new FileInputStream(original);
                // An empty destFilename keeps the source name, which is how copyFile reuses this
                // method.
                String fileName = TextUtils.isEmpty(destFilename) ? original.getName() : destFilename;
                os = new FileOutputStream(new File(dir, fileName));
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1; any I/O failure leaves copied
                // false, though a partly written target may remain.
                while (-1 != (len = is.read(buffer))) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                copied = true;
            }
        } catch (Exception e) {
            copied = false;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
        return copied;
    }

    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // Only regular files are removed; a directory path or a missing file is left alone
        // silently.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public static boolean copyFile(File original, File dir) {
        return copyFileRenamed(original, dir, EMPTY);
    }

    public static File getUpdateDir() {
        // Each of these folder getters builds on getAppDir and creates its subfolder on demand.
        File updateDir = new File(getAppDir(), "update");
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
        return updateDir;
    }

    public static File getAppDir() {
        File appRoot = null;
        // Prefers the app-specific external files directory and falls back to internal storage
        // when external storage is unavailable; neither needs a storage permission.
        if (BaseApplication.getInstance().getExternalFilesDir(null) != null) {
            appRoot = BaseApplication.getInstance().getExternalFilesDir(null);
        } else {
            appRoot = BaseApplication.getInstance().getFilesDir();
        }
        // All app folders sit under one fixed folder name inside that root, created here if
        // missing.
        File appDir = new File(appRoot, "Calendar2345");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    public static File getDownloadDir() {
        File appDir = new File(getAppDir(), "download");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    public static File getShareDir() {
        File appDir = new File(getAppDir(), "share");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        try {
            Context appContext = context.getApplicationContext();
            String cachePath = null;
            try {
                // External cache is used when storage is mounted or built in (not removable); any
                // error or a null external cache dir falls back to the internal cache.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !Environment.isExternalStorageRemovable()) {
                    if (appContext.getExternalCacheDir() != null){
                        cachePath = appContext.getExternalCacheDir().getPath();
                    }
                }
            } catch (Exception ignored) {}
            if (cachePath == null) {
                File cacheDir = appContext.getCacheDir();
                if (cacheDir == null) {
                    // Returns null only when no cache directory at all is available.
                    return null;
                } else {
                    cachePath = cacheDir.getPath();
                }
            }
            // The unique name is appended as a subfolder and created if it does not exist.
            File file = new File(cachePath + File.separator + uniqueName);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isSupported() {
        return true;
    }

    public static String getVersionName() {
        // The version name and code are fixed values here, not read from the package manager, so
        // getVersionTag changes only when these lines change.
        return "6.2.3";
    }

    public static int getVersionCode() {
        return 130;
    }

    public static String getDisplayVersion() {
        return getVersionName();
    }
}
