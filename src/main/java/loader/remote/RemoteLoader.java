/*
 * Chooses one SDK jar and loads it through a custom class loader. It prefers the remote jar when
 * its stored version is at least the version the app depends on, and otherwise falls back to a
 * local jar copied out of the app's assets. init runs the load once and loadPlugin does the work
 * in order: resolve storage paths, read stored versions from SharedPreferences, load the jar,
 * notify waiting callbacks, report the outcome, then hand the config to LoaderManager in the main
 * process. updateFromJson later checks a newly stored remote jar and records its version, retrying
 * after a delay. All state is static and shared by these calls.
 */
package loader.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qumeng.advlib.common.AdUtils;
import com.qumeng.advlib.common.SdkUtils;
import com.qumeng.advlib.core.QMConfig;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class RemoteLoader {

    /**
     * 当前内置jar包的SDK的版本号
     */
    public static String insideVersion = "";
    /**
     * 业务代码当前依赖的SDK的版本号
     */
    public static String currentVersion = "";
    /**
     * 本地SharedPreferences文件名称
     */
    public static final String PREFS_NAME = "qumeng_loadremote_config";
    /**
     * 本地jar包名称
     */
    public static final String LOCAL_JAR_NAME = (Build.VERSION.SDK_INT == 31) ? "_qumeng_localjar" : "_qumeng_local.jar";
    /**
     * 动态下载jar包名称
     */
    public static final String REMOTE_JAR_NAME = (Build.VERSION.SDK_INT == 31) ? "_qumeng_remotejar" : "_qumeng_remote.jar";

    /**
     * trace打点URL
     */
    public static final String TRACE_URL = "https://tracelog-debug.adsdk.example";
    /**
     * jar包下载地址根目录
     */
    public static String updateUrl = "https://update0.adsdk.example/qm/nsdk/cgi/";
    /**
     * File name under dataDir of the jar picked for loading; reportLoad compares it with
     * REMOTE_JAR_NAME to tell which jar was used.
     */
    private static String loadedJarName = null;
    private static String codeCacheDir = null;
    public static String dataDir = null;
    private static Context context = null;
    private static SdkInfo sdkConfig = null;
    /**
     * Volatile so that getLoader and isLoaderReady on other threads see the loader that loadJar
     * assigned.
     */
    private static volatile LocalClassLoader loader = null;
    private static final char[] EMPTY_CHARS = new char[0];
    private static boolean isRemote = false;
    private static String remoteVersion;
    private static String loadVersion;
    /**
     * 0 when the first load attempt succeeded, 1 when the retry after a ClassNotFoundException
     * ran; it is reported as opt_location.
     */
    private static int loadLocation;

    /**
     * Only the call that sees 0 here goes on to load; reportLoad decrements it on failure, so a
     * later init can try again.
     */
    private static AtomicInteger initCount = new AtomicInteger(0);
    private static volatile boolean loaded = false;
    private static String versionName;
    public static String localVersion;

    private static long loadDuration = 0;
    private static long startTime = 0;

    private static List<LoadCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Failed updateFromJson attempts: the first call fails and sets 1, the second sets 2, the
     * third sets 3 and schedules a fourth, which returns at once; a success resets it to 0.
     */
    private static int retryCount = 0;

    /**
     * Version fields are overwritten on every call, even when no load follows; repeated calls
     * return false rather than the loader state.
     */
    public static boolean init(QMConfig config, @NonNull SdkInfo info) {
        versionName = config.getVersionName();
        sdkConfig = info;
        currentVersion = info.getCurrentVersion();
        insideVersion = info.getInsideVersion();
        if (initCount.getAndIncrement() > 0) {
            return false;
        }
        context = config.getContext();
        SdkUtils.init(context);
        startTime = System.currentTimeMillis();
        loadPlugin(config);
        return isLoaderReady();
    }

    /**
     * Handed to each load callback, with loadVersion as the expected version.
     */
    private static Bundle createVersionBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("expectedSdkVersion", loadVersion);
        bundle.putString("sdkVersion", sdkConfig.getSdkVersion());
        return bundle;
    }

    /**
     * Defaults to "0" here, while readVersions defaults the same key to "1.0".
     */
    private static String readLocalVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        return prefs.getString("aisdk_lib_local", "0");
    }

    /**
     * Falls back to the context saved by init; when both are null, nothing is set.
     */
    public static void setLogLevel(Context context, int i) {
        if (context != null) {
            SdkUtils.setLogLevel(context, i);
        } else if (RemoteLoader.context != null) {
            SdkUtils.setLogLevel(RemoteLoader.context, i);
        }
    }

    /**
     * Empty versions are ignored, and failures are swallowed; commit writes synchronously.
     */
    private static void saveRemoteVersion(Context context, String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
                prefs.edit().putString("aisdk_lib_version", str).commit();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * The loader is cleared before construction, so if construction throws, isLoaderReady reports
     * false instead of returning a stale loader; a ClassNotFoundException propagates to the
     * fallback in loadPlugin.
     */
    private static void loadJar(String str) throws ClassNotFoundException {
        loader = null;
        loader = new LocalClassLoader(dataDir + "/" + str, codeCacheDir, null,
                RemoteLoader.class.getClassLoader());
        loader.applyParams(sdkConfig.getLoaderParams());
    }

    /**
     * An early return when the paths cannot be resolved skips loading, callbacks and reporting
     * entirely.
     */
    private static void loadPlugin(QMConfig config) {
        if (!initPaths(context)) {
            return;
        }
        boolean needUpdate = false;
        File file = new File(dataDir + "/" + REMOTE_JAR_NAME);
        int[] readVersions = readVersions(context);
        loadDuration = 0;
        // readVersions[1] is the remote flag, so the remote jar is used only when the file exists
        // and its stored version is at least currentVersion.
        if (file.isFile() && readVersions[1] == 1) {
            loadedJarName = REMOTE_JAR_NAME;
            loadVersion = remoteVersion;
            isRemote = true;
        } else {
            File jar = new File(dataDir + "/" + LOCAL_JAR_NAME);
            // A missing or outdated local jar is copied again from assets, and needUpdate records
            // that this happened.
            if (!jar.isFile() || readVersions[0] != 1) {
                copyLocalJar();
                needUpdate = true;
            } else {
                loadedJarName = LOCAL_JAR_NAME;
                loadVersion = localVersion;
                isRemote = false;
            }
        }
        try {
            loadJar(loadedJarName);
            loadLocation = 0;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            copyLocalJar();
            try {
                loadJar(loadedJarName);
                loadLocation = 1;
            } catch (Exception e2) {
            }
            needUpdate = true;
        } catch (Throwable e3) {
            e3.printStackTrace();
        }
        // Set and notified whether or not loading succeeded; callbacks learn the outcome from
        // isLoaderReady.
        loaded = true;
        notifyListeners();
        reportLoad(needUpdate, false);
        // isMainProcess answers true when it cannot tell.
        if (isMainProcess(context)) {
            LoaderManager.getInstance().init(config);
        }
    }

    public static void updateFromJson(final JSONObject jsonObject) {
        // Devices at API level 22 or lower skip the update check.
        if (isLegacySdk()) {
            return;
        }
        if (retryCount > 2) {
            return;
        }
        try {
            if (dataDir == null || codeCacheDir == null) {
                initPaths(context);
            }
            // The loader is built only to confirm that the remote jar opens and is then discarded,
            // so a version is saved only after this check passes.
            new LocalClassLoader(dataDir + "/" + REMOTE_JAR_NAME, codeCacheDir, null,
                    RemoteLoader.class.getClassLoader());
            retryCount = 0;
            if (jsonObject.has("version")) {
                saveRemoteVersion(context, jsonObject.getString("version"));
            }
        } catch (Throwable th) {
            retryCount++;
            // Retries with the same JSON after 5000 ms, bounded by the retryCount check above.
            SdkUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFromJson(jsonObject);
                }
            }, 5000L);
        }
    }

    /**
     * The only caller here passes needUpdate and false.
     */
    private static void reportLoad(boolean isUpdateSdk, boolean isTrue) {
        Map<String, String> mapExt = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // The empty append just makes opt_isRemote the text "1" or "0".
        sb.append("");
        sb.append(isRemote ? 1 : 0);
        mapExt.put("opt_isRemote", sb.toString());
        mapExt.put("opt_local_version", localVersion);
        mapExt.put("opt_remote_version", remoteVersion);
        mapExt.put("opt_is_update", "1");
        mapExt.put("opt_is_androidx", String.valueOf(AdUtils.isAndroidX()));
        mapExt.put("opt_new_inside_version", insideVersion);
        mapExt.put("opt_load_version", loadVersion);
        mapExt.put("opt_time", "" + System.currentTimeMillis());
        mapExt.put("opt_location", String.valueOf(loadLocation));
        if (isLoaderReady()) {
            SdkUtils.reportLoad(context, loadedJarName.equals(REMOTE_JAR_NAME), isUpdateSdk, isTrue, startTime, loadDuration, mapExt);
        } else {
            SdkUtils.reportLoadFailure(context, loadedJarName.equals(REMOTE_JAR_NAME), isUpdateSdk, isTrue, "unknow", loadDuration, mapExt);
            // Reopens init for another attempt after a failed load.
            initCount.decrementAndGet();
        }
    }

    /**
     * Compares dot-separated parts pairwise, padding the shorter string with "0" and stopping at
     * the first difference: "1.2.10" against "1.2.9" gives 10 > 9, so true; "1.2" against "1.2.0"
     * is equal, so also true. Any exception, such as a null input, yields false.
     */
    private static boolean isVersionAtLeast(String str, String str2) {
        boolean z = false;
        try {
            String[] a = str.split("\\.");
            String[] b = str2.split("\\.");
            int c = 0;
            for (int i = 0; c == 0 && i < Math.max(a.length, b.length); i++) {
                c = compareVersionPart(i < a.length ? a[i] : "0", i < b.length ? b[i] : "0");
            }
            if (c >= 0) {
                z = true;
            }
        } catch (Throwable unused) {
        }
        return z;
    }

    /**
     * Non-numeric parts fall back to String.compareTo, whose result can be any int; the caller
     * uses only its sign.
     */
    private static int compareVersionPart(String p, String q) {
        try {
            long x = Long.parseLong(p.trim());
            long y = Long.parseLong(q.trim());
            return x < y ? -1 : (x == y ? 0 : 1);
        } catch (NumberFormatException e) {
            return p.compareTo(q);
        }
    }

    public static DexClassLoader getLoader() {
        return loader;
    }

    /**
     * A random UUID is created once and kept in preferences; any failure returns an empty string.
     */
    public static String getRuid(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
            String string = prefs.getString("ruid", "");
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
            String uid = UUID.randomUUID().toString();
            prefs.edit().putString("ruid", uid).apply();
            return uid;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns {local flag, remote flag}, each 1 when the stored version is at least
     * currentVersion, and also sets localVersion and remoteVersion as a side effect. For example,
     * remote "3.1.0" against current "3.0.5" gives 1. On error both flags are 0, which forces a
     * copy from assets.
     */
    private static int[] readVersions(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
            localVersion = prefs.getString("aisdk_lib_local", "1.0");
            remoteVersion = prefs.getString("aisdk_lib_version", "1.0");
            return new int[] {isVersionAtLeast(localVersion, currentVersion) ? 1 : 0, isVersionAtLeast(remoteVersion, currentVersion) ? 1 : 0};
        } catch (Throwable th) {
            SdkUtils.reportError(context, th.getMessage());
            return new int[] {0, 0};
        }
    }

    public static boolean isLoaderReady() {
        return loader != null && loader.isLoaded();
    }

    private static boolean isLegacySdk() {
        boolean z = false;
        try {
            if (Build.VERSION.SDK_INT <= 22) {
                z = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return z;
    }

    /**
     * Compares the package name with the current process name; it returns true when the context is
     * missing or the lookup throws.
     */
    private static boolean isMainProcess(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            try {
                return context.getApplicationContext().getPackageName().equals(
                        AdUtils.getProcessName(context));
            } catch (Throwable th) {
                return true;
            }
        }
        return true;
    }

    /**
     * Paths are resolved only once; getCodeCacheDir exists from API 21 on, and older devices use
     * the files dir. Only a NullPointerException is caught, and returning false makes loadPlugin
     * stop.
     */
    private static boolean initPaths(Context context) {
        try {
            if (dataDir == null) {
                dataDir = context.getDir("qumeng", 0).getAbsolutePath();
                if (Build.VERSION.SDK_INT >= 21) {
                    codeCacheDir = context.getCodeCacheDir().getAbsolutePath();
                } else {
                    codeCacheDir = context.getFilesDir().getAbsolutePath();
                }
            }
            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the local jar with the asset named by sdkConfig. The two assignments at the end run
     * even if the copy failed, so loadPlugin still tries whatever file is on disk.
     */
    private static void copyLocalJar() {
        try {
            File file = new File(dataDir + "/" + LOCAL_JAR_NAME);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable unused) {
            }
            try (InputStream open = context.getAssets().open(sdkConfig.getAssetJarName());
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                AdUtils.copyStream(open, fileOutputStream);
            }
            loadedJarName = LOCAL_JAR_NAME;
            loadVersion = currentVersion;
            isRemote = false;
            // Recorded only after a successful copy, so the stored local version matches the file.
            saveLocalVersion(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th2) {
        }
        loadedJarName = LOCAL_JAR_NAME;
        loadVersion = currentVersion;
    }

    /**
     * Each callback runs once and is then removed; the copy-on-write list iterates over a
     * snapshot, so removing during the loop does not throw.
     */
    private static void notifyListeners() {
        for (LoadCallback next : listeners) {
            next.onLoadFinished(isLoaderReady(), createVersionBundle());
            listeners.remove(next);
        }
    }

    /**
     * Unlike saveRemoteVersion, this writes asynchronously with apply.
     */
    private static void saveLocalVersion(Context context) {
        try {
            if (!TextUtils.isEmpty(currentVersion)) {
                context.getSharedPreferences(PREFS_NAME, 0).edit().putString("aisdk_lib_local", currentVersion).apply();
            }
        } catch (Throwable unused) {
        }
    }

}
