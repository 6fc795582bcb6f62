/*
 * Collects app-wide helpers: directories under the app's cache and files storage, recursive delete
 * and file copy, raw resources read as text, keyboard, service and install intents, app and device
 * info, and launch flags kept in KvStorage. Several methods use the application context from
 * BaseApplication and ignore the Context they are passed. Getters built on dir create their
 * directory before returning it. Failures of copying, reading, and starting activities and
 * services are swallowed and turned into false, "" or no action.
 */
package com.hs.calendar.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hs.calendar.app.ActivityStackManager;
import com.hs.calendar.app.CalendarApplication;
import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.KvStorage;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * App directories, raw resources, keyboard, services and launch flags.
 */
public class FileUtils {

    /**
     * Name of the KvStorage group that holds the launch, refresh-day and word keys below.
     */
    private static final String PREFS = "preferences_file_utils";
    private static final String KEY_FIRST_LAUNCH_DONE = "key_first_launch_done";
    private static final String KEY_REFRESH_DAY = "key_refresh_day";
    private static final String KEY_WORD = "key_word";

    /**
     * The application context, so these helpers hold no Activity of their own.
     */
    private static Context ctx() {
        return BaseApplication.getAppContext();
    }

    /**
     * Errors while closing are ignored, so it can sit in finally blocks without masking the main
     * result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static File getCacheDir() {
        // The external cache is null when shared storage is unavailable; the internal cache is the
        // fallback.
        File dir = ctx().getExternalCacheDir();
        return dir != null ? dir : ctx().getCacheDir();
    }

    public static String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }

    public static String getFilesPath() {
        return ctx().getFilesDir().getAbsolutePath();
    }

    public static String getRootDir() {
        // The same fallback, for app-specific files.
        File dir = ctx().getExternalFilesDir(null);
        return (dir != null ? dir : ctx().getFilesDir()).getAbsolutePath();
    }

    public static String getInternalDir() {
        return ctx().getFilesDir().getAbsolutePath();
    }

    public static String getExternalDir() {
        return getRootDir();
    }

    /**
     * mkdirs does nothing when the directory already exists; the File is returned whether or not
     * creation succeeded.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    public static File getDownloadDir() {
        return dir(new File(getRootDir()), Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getShareDir() {
        return dir(getCacheDir(), "share");
    }

    public static File getShareImageDir() {
        // Nested as share/image under the cache directory, with both levels created on demand.
        return dir(getShareDir(), "image");
    }

    public static File getLogDir() {
        return dir(getCacheDir(), "log");
    }

    public static File getDataDir(Context context, String name) {
        return dir(context.getFilesDir(), name);
    }

    public static File getTempDir(Context context, String name) {
        return dir(context.getCacheDir(), name);
    }

    public static File getDiskCacheDir(Context context, String name) {
        // The same external-then-internal fallback as getCacheDir, but for the passed context.
        File cache = context.getExternalCacheDir();
        return dir(cache != null ? cache : context.getCacheDir(), name);
    }

    public static boolean deleteFile(String path) {
        return deleteRecursively(path);
    }

    public static boolean deleteDir(String path) {
        return deleteRecursively(path);
    }

    public static boolean deleteRecursively(String path) {
        // A null path gives false without touching the disk.
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file or an unreadable directory; children go first because
        // a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only this file's own deletion decides the result; a child that fails to delete shows up
        // as the parent failing.
        return file.delete();
    }

    public static boolean copyFile(File src, File dir, String name) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates the target directory first; an existing file of that name is overwritten.
            dir.mkdirs();
            in = new FileInputStream(src);
            out = new FileOutputStream(new File(dir, name));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // True once every byte read has been written.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Both streams are closed on every path, including when opening failed and a stream is
            // still null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean copyToDir(File src, File dir) {
        // Keeps the source's file name.
        return copyFile(src, dir, src.getName());
    }

    public static String readRawResource(Context context, int resId) {
        try {
            // A missing resource throws and is reported as "".
            return readStream(context.getResources().openRawResource(resId));
        } catch (Exception e) {
            return "";
        }
    }

    /** Reads the whole stream as UTF-8 text and closes it; an unreadable stream gives "". */
    public static String readStream(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 only after the whole stream is read, so multi-byte characters split
            // across buffers stay intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // The stream is closed even on success, so callers must not reuse it.
            closeQuietly(in);
        }
    }

    public static String readRawString(Context context, int resId) {
        return readRawResource(context, resId);
    }

    public static String readRawText(Context context, int resId) {
        return readRawResource(context, resId);
    }

    public static void saveWord(String word) {
        // Stored under the same KvStorage group as the launch flags.
        KvStorage.saveValue(PREFS, KEY_WORD, word);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding needs the window token of a view in the window that owns the keyboard; flag 0
            // hides it even if it was shown on explicit request.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The keyboard is shown for the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT leaves the system free to ignore the request.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void startService(Context context, ComponentName component) {
        startServiceSafely(context, new Intent().setComponent(component));
    }

    public static void startServiceSafely(Context context, Intent intent) {
        try {
            // From Android O, starting a service while the app is in the background throws
            // IllegalStateException; that and any other failure are ignored.
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }

    public static void stopService(Context context, ComponentName component) {
        try {
            context.stopService(new Intent().setComponent(component));
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service; newer Android versions return only
        // this app's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Matches the full class name exactly.
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void installApk(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static boolean isActivityAlive(Context context, Class<? extends Activity> cls) {
        // Asks ActivityStackManager whether an activity of that class is in its stack; the context
        // is not used.
        return ActivityStackManager.getInstance().hasActivity(cls);
    }

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An Activity counts as alive until it finishes or is destroyed; any other non-null
            // context always counts as alive.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra info, because only the package's presence matters.
            ctx().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openSettingsFallback(Context context) {
        try {
            // NEW_TASK lets any context open the settings screen; failures are ignored.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            // A null url throws inside parse and, like a missing handler, is ignored.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    public static String getVersionName() {
        return AppInfo.getVersionName();
    }

    public static int getVersionCode() {
        return AppInfo.getVersionCode();
    }

    public static String getBuildVersion() {
        return String.valueOf(AppInfo.getBuildNumber());
    }

    public static String getChannel() {
        return AppInfo.getChannel();
    }

    public static String getChannelKey() {
        return "official";
    }

    public static String getWnlId(Context context) {
        // Returns the Android ID through DeviceInfo; the context is not used.
        return DeviceInfo.getAndroidId();
    }

    public static String getWnlParam(Context context) {
        return getWnlId(context);
    }

    public static boolean isFirstLaunch(Context context) {
        // The flag defaults to not done, so this reports true until markFirstLaunchDone is called
        // once.
        return !KvStorage.getValue(PREFS, KEY_FIRST_LAUNCH_DONE, false);
    }

    public static void markFirstLaunchDone(Context context) {
        KvStorage.saveValue(PREFS, KEY_FIRST_LAUNCH_DONE, true);
    }

    public static boolean checkNewUser(Context context) {
        // Reads the same flag without setting it.
        return isFirstLaunch(context);
    }

    public static boolean needsRefresh(Context context) {
        // Whole days since the epoch in UTC, at 86,400,000 ms per day, so the day turns at
        // midnight UTC rather than local midnight.
        long today = System.currentTimeMillis() / 86400000L;
        // The first call of each day records the day and returns true; later calls that day return
        // false.
        if (KvStorage.getValue(PREFS, KEY_REFRESH_DAY, 0L) == today) {
            return false;
        }
        KvStorage.saveValue(PREFS, KEY_REFRESH_DAY, today);
        return true;
    }

    public static boolean isInForeground() {
        // Delegates to CalendarApplication's foreground flag.
        return CalendarApplication.isAppForeground();
    }

    public static boolean isFlagEnabled() {
        return false;
    }

    public static boolean isStorageRestricted() {
        return false;
    }

    public static boolean hasNotificationChannel() {
        // Before Android O there are no notification channels, so this case counts as having one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager nm = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
        // True once the app has created at least one channel.
        return nm != null && !nm.getNotificationChannels().isEmpty();
    }
}
