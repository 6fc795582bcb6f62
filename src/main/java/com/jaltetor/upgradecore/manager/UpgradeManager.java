/*
 * Runs an in-app update through static state shared by every call. init stores the application and
 * config and registers lifecycle callbacks that track the latest resumed activity. checkUpdate
 * wraps onlyCheckUpdate, whose HTTP check compares the server's version code with the installed
 * one and answers through ICheckUpdateCallback on an OkHttp thread. A newer version is posted to
 * the main thread and prompted; if no suitable screen is in front, the response is parked and
 * shown at the next resume. Accepting streams the package into the cache directory and hands it to
 * the system installer through a FileProvider URI.
 */
package com.jaltetor.upgradecore.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jaltetor.commonlib.bean.UpgradeResponse;
import com.jaltetor.commonlib.interfacz.ICheckUpdateCallback;
import com.jaltetor.upgradecore.config.UpgradeConfig;
import com.rj.http.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks the update server for a newer version of the app, prompts the user over the screen in front (not over a
 * screen in the pop blacklist), downloads the new package and asks the system to install it.
 */
public class UpgradeManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp callbacks run on its own threads, so every dialog and install step is posted here,
     * and prompt therefore always runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static UpgradeConfig sConfig;
    /**
     * A weak reference keeps no finished activity alive. Until the first resume after init it
     * holds nothing, so prompt parks the response.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    /**
     * At most one update is parked: a newer prompt call overwrites both fields.
     */
    private static UpgradeResponse sPending;
    private static boolean sPendingProgress;

    public static void init(Application application, boolean debug, UpgradeConfig config) {
        sApplication = application;
        sConfig = config;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume retargets prompts and retries a parked one; on a blacklisted screen
                // it stays parked until the next resume.
                sTopActivity = new WeakReference<>(activity);
                if (sPending != null) {
                    prompt(sPending, sPendingProgress);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void checkUpdate(Context context, final boolean showDownloaderProgress) {
        onlyCheckUpdate(context, new ICheckUpdateCallback() {
            // onlyCheckUpdate calls onResponse before onSuccess, so this field is set by the time
            // onSuccess posts the prompt.
            private UpgradeResponse response;

            @Override
            public void onSuccess(int versionCode) {
                MAIN.post(() -> prompt(response, showDownloaderProgress));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onResponse(UpgradeResponse upgradeResponse) {
                response = upgradeResponse;
            }
        });
    }

    public static void onlyCheckUpdate(Context context, final ICheckUpdateCallback callback) {
        // A failed version lookup gives 0, so any positive server version then counts as newer.
        final int current = versionCode(context);
        // The absolute path replaces any path on the base URL; without a config the appkey is sent
        // empty.
        HttpUrl url = HttpUrl.parse(HttpUtils.getBaseUrl()).resolve("/upgrade/check").newBuilder()
                .addQueryParameter("appkey", sConfig == null ? "" : sConfig.getAppkey())
                .addQueryParameter("packageName", context.getPackageName())
                .addQueryParameter("versionCode", String.valueOf(current)).build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply, JSON that Gson rejects, or a body that Gson reads as null all
                // leave upgrade null.
                UpgradeResponse upgrade = null;
                if (response.isSuccessful()) {
                    try {
                        upgrade = new Gson().fromJson(response.body().string(), UpgradeResponse.class);
                    } catch (JsonParseException e) {
                        upgrade = null;
                    }
                }
                // The body has already been read, so the response is closed before any callback
                // runs.
                response.close();
                if (upgrade == null) {
                    // For a 2xx reply with unreadable JSON, the code passed is still the HTTP one,
                    // for example 200.
                    callback.onError(response.code(), response.message());
                    return;
                }
                callback.onResponse(upgrade);
                // Only a strictly newer version succeeds: with installed version 12, server 13
                // gives onSuccess(13), while server 12 gives onError(0, ...).
                if (upgrade.getVersionCode() > current) {
                    callback.onSuccess(upgrade.getVersionCode());
                } else {
                    callback.onError(0, "no new version");
                }
            }
        });
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shows the prompt over the screen in front; with none, or a blacklisted one, it waits for the next screen.
     */
    private static void prompt(final UpgradeResponse upgrade, final boolean showProgress) {
        // The blacklist holds fully qualified class names, matched exactly against the activity's
        // class.
        Activity activity = sTopActivity.get();
        if (activity == null || activity.isFinishing()
                || (sConfig != null && sConfig.getPopBlackList().contains(activity.getClass().getName()))) {
            sPending = upgrade;
            sPendingProgress = showProgress;
            return;
        }
        // Cleared before showing, so the next resume does not show the same prompt again.
        sPending = null;
        // The negative button only closes the dialog; the update is offered again only by a later
        // check.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + upgrade.getVersionName())
                .setMessage(upgrade.getContent())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> download(activity, upgrade, showProgress))
                .show();
    }

    private static void download(Activity activity, final UpgradeResponse upgrade, boolean showProgress) {
        final ProgressDialog progress = showProgress ? ProgressDialog.show(activity, null, "正在下载新版本") : null;
        // The application context outlives the prompting activity, which may be gone by the time
        // the download ends.
        final Context context = sApplication != null ? sApplication : activity.getApplicationContext();
        // There is one file per version in the cache directory, for example upgrade_13.apk; an
        // existing file with that name is overwritten.
        final File file = new File(context.getCacheDir(), "upgrade_" + upgrade.getVersionCode() + ".apk");
        CLIENT.newCall(new Request.Builder().url(upgrade.getDownloadUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only removes the progress dialog; nothing is reported to the
                // user.
                MAIN.post(() -> dismiss(progress));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean done = false;
                if (response.isSuccessful()) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        // Set only once the whole body is copied; on a read or write error the
                        // partial package is deleted instead, so no install starts.
                        done = true;
                    } catch (IOException e) {
                        file.delete();
                    }
                }
                response.close();
                // The lambda needs an effectively final copy of done.
                final boolean install = done;
                MAIN.post(() -> {
                    dismiss(progress);
                    if (install) {
                        install(context, file);
                    }
                });
            }
        });
    }

    private static void dismiss(ProgressDialog progress) {
        // progress is null when no progress dialog was requested.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private static void install(Context context, File apk) {
        // The authority must match a FileProvider declared as the package name plus .fileprovider
        // whose paths cover the cache directory; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed when starting from a non-activity context; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
