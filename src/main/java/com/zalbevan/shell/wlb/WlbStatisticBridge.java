/*
 * Adapts a statistics library to IBizWlb. init stores the application context and the params, and
 * each posting method then goes through getClient. getClient builds the library client on the
 * first call with valid params and reuses it afterwards. Before init, or while the key, project
 * name or version name is empty, every post does nothing. reportError adds plugin, SDK and app
 * version details to the stack trace, and reads the app versions from the package manager only
 * when they are not yet known.
 */
package com.zalbevan.shell.wlb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalbevan.protocol.statistic.IBizWlb;
import com.zalbevan.protocol.statistic.IWlbStatisticParams;
import com.zalbevan.shell.log.CloudLog;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbInfoUtils;
import com.pelvivia.WlbPropEvent;
import com.pelvivia.WlbStatistic;
import com.pelvivia.annotations.Nullable;
import com.pelvivia.util.WlbOAIDUtils;
import com.pelvivia.util.WlbUtilities;

public class WlbStatisticBridge implements IBizWlb {
    private static final String TAG = "BizWlbStatistic";

    private IWlbStatisticParams params;
    private Context context;
    private IWlbClient client;

    /**
     * Static, so the values are shared by all instances and filled by loadAppVersion at most until
     * both are non-empty.
     */
    private static String appVersionCode;
    private static String appVersionName;

    /**
     * getClient refuses to build while this is true, which makes every post a no-op until init
     * supplies usable params.
     */
    private boolean isParamsInvalid() {
        return params == null ||
                context == null ||
                TextUtils.isEmpty(params.getAppKey()) ||
                TextUtils.isEmpty(params.getProjectName()) ||
                TextUtils.isEmpty(params.getVersionName());
    }

    private void loadAppVersion() {
        if (context == null) {
            return;
        }
        try {
            String pkgName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo info = packageManager.getPackageInfo(pkgName, 0);
                if (info != null) {
                    // getLongVersionCode exists only from API 28. Older releases fall back to the
                    // int versionCode field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        appVersionCode = String.valueOf(info.getLongVersionCode());
                    } else {
                        appVersionCode = String.valueOf(info.versionCode);
                    }
                    appVersionName = info.versionName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the arguments onto the event as follows: eventSon becomes the type, eventExt1 the page
     * name and eventExt2 the position. Returns null when no client can be built.
     */
    public WlbPropEvent createPropEvent(@NonNull String eventId, String eventSon, String eventExt1, String eventExt2) {
        IWlbClient client = getClient();
        if (client == null) {
            return null;
        }
        return client.newPropEvent(eventId).pageName(eventExt1).type(eventSon).position(eventExt2);
    }

    @Nullable
    public IWlbClient getClient() {
        if (isParamsInvalid()) {
            CloudLog.logErrorMessages(TAG, "初始化参数错误");
            return null;
        }
        // Once built, the client is kept even if init is later called with other params.
        if (client != null) {
            return client;
        }
        try {
            client = WlbStatistic.newClientBuilder(context)
                    .projectName(params.getProjectName())
                    .appKey(params.getAppKey())
                    .versionName(params.getVersionName())
                    .versionCode(params.getVersionCode())
                    .channel(params.getSdkChannelId())
                    .build();
            client.setVersionCode(params.getVersionCode());
            client.setVersionName(params.getVersionName());

            return client;
        } catch (Throwable e) {
            CloudLog.logError(e.getMessage());
        }

        return null;
    }

    @Override
    public String getOaid() {
        return WlbOAIDUtils.getOaid();
    }

    @Override
    public String getWlbQUid() {
        try {
            // Any throwable from the library yields an empty string instead of propagating.
            return WlbInfoUtils.getWlbQUid(context, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getWlbUid() {
        // Passes the stored context, which is null before init.
        return WlbInfoUtils.getWlbUid(context, "");
    }

    @Override
    public void init(@NonNull Context context, @NonNull IWlbStatisticParams params) {
        // Storing the application context keeps the bridge from holding onto an Activity. The
        // params are stored even when the context is null.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.params = params;
    }

    @Override
    public void onSdkLaunch() {
        IWlbClient client = getClient();
        if (client != null) {
            client.onSdkLaunch();
        }
    }

    @Override
    public void postEvent(@NonNull String eventId) {
        IWlbClient client = getClient();
        if (client == null) {
            return;
        }
        client.onEvent(eventId);
    }

    @Override
    public void postEventNow(@NonNull String eventId, String eventSon, String eventExt1, String eventExt2) {
        // Same event as the four-argument postEvent, but sent with sendNow instead of send.
        WlbPropEvent event = createPropEvent(eventId, eventSon, eventExt1, eventExt2);
        if (event != null) {
            event.sendNow();
        }
    }

    @Override
    public void reportError(String sdkName, Throwable e) {
        IWlbClient client = getClient();
        if (client != null) {
            String stackTrace = WlbUtilities.getStackTraceString(e);
            if (stackTrace == null) {
                stackTrace = "";
            }

            // App versions are loaded only when missing. If loading fails, they stay null, show up
            // as "null" in the message, and are retried on the next report.
            if (TextUtils.isEmpty(appVersionCode) || TextUtils.isEmpty(appVersionName)) {
                loadAppVersion();
            }
            // Yields, for example, "plugin version = 1.2, sdk version = 3.4\napp versionCode = 56,
            // app versionName = 5.6\n" followed by the stack trace.
            String msg = "plugin version = " + params.getVersionName() + ", sdk version = " + params.getSdkVersionName() + "\n" +
                    "app versionCode = " + appVersionCode + ", app versionName = " + appVersionName + "\n" + stackTrace;
            client.reportError(sdkName, msg);
        }
    }

    @Override
    public void postEvent(@NonNull String eventId, String eventSon, String eventExt1, String eventExt2) {
        WlbPropEvent event = createPropEvent(eventId, eventSon, eventExt1, eventExt2);
        if (event != null) {
            event.send();
        }
    }
}
