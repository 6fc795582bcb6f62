/*
 * Sends analytics events and error reports through a lazily built Wlb client. init stores the
 * application context and params; every send or query method then goes through getWlbClient, which
 * checks those values, builds the client once and caches it. If init was not called, or the params
 * lack an app key, project name or version name, the client is null and events are dropped after
 * an error log. The simple and NewEvent builders feed postEvent, which queues with send, while the
 * postEventNow variants call sendNow.
 */
package com.galdetix.business.task.statistic;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galdetix.business.task.protocol.statistic.IBizWlb;
import com.galdetix.business.task.protocol.statistic.NewEvent;
import com.galdetix.business.task.protocol.statistic.WlbStatisticParams;
import com.galdetix.business.task.util.Logger;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbInfoUtils;
import com.pelvivia.WlbPropEvent;
import com.pelvivia.WlbStatistic;
import com.pelvivia.annotations.Nullable;
import com.pelvivia.util.WlbOAIDUtils;
import com.pelvivia.util.WlbUtilities;

/***
 * 云图统计工具类
 */
public class WlbStatisticImpl implements IBizWlb {

    private static final String LOG_TAG = "BizWlbStatistic";

    /**
     * Cached after the first successful build and reused; later init calls with new params do not
     * replace it.
     */
    private IWlbClient client;
    private WlbStatisticParams params;
    private Context context;

    /**
     * Returns null on invalid params or when building throws; the error is only logged, so a later
     * call tries to build again.
     */
    @Nullable
    public IWlbClient getWlbClient() {
        if (isParamsInvalid()) {
            Logger.logErrors(LOG_TAG, "初始化参数错误");
            return null;
        } else if (client != null) {
            return client;
        }
        try {
            client = WlbStatistic.newClientBuilder(context).projectName(params.projectName).appKey(params.appKey).versionName(params.versionName).versionCode(params.versionCode).channel(params.channel).build();
            client.setVersionCode(params.versionCode);
            client.setVersionName(params.versionName);
            return client;
        } catch (Throwable e) {
            Logger.logError(e.getMessage());
            return null;
        }
    }

    /**
     * Channel is not checked here.
     */
    private boolean isParamsInvalid() {
        return params == null || context == null || TextUtils.isEmpty(params.appKey) || TextUtils.isEmpty(params.projectName) || TextUtils.isEmpty(params.versionName);
    }

    /***
     * 初始化云图
     */
    public static void initWlb(Application application) {
        WlbStatistic.init(application);
    }

    /**
     * Copies each NewEvent field onto the prop event in one chain; returns null when no client is
     * available, which callers check before sending.
     */
    public WlbPropEvent buildEvent(@NonNull NewEvent event) {
        IWlbClient client = getWlbClient();
        if (client == null) {
            return null;
        }
        return client.newPropEvent(event.action).pageName(event.page).type(event.type).position(event.position).addExtendProps(event.extendPropMap).setCustomExentObj(event.customExtendObj).picId(event.material).requestType(event.requestType).htmlVersion(event.htmlVersion).adsource(event.adSource).taskid(event.taskId).column1(event.column1).column2(event.column2).column3(event.column3).column4(event.column4).column5(event.column5);
    }

    public WlbPropEvent buildSimpleEvent(@NonNull String action, String type, String page, String position) {
        IWlbClient client = getWlbClient();
        if (client == null) {
            return null;
        }
        return client.newPropEvent(action).pageName(page).type(type).position(position);
    }

    @Override
    public String getOaid() {
        return WlbOAIDUtils.getOaid();
    }

    @Override
    public String getWlbUid() {
        // context is still null if init has not run.
        return WlbInfoUtils.getWlbUid(context, "");
    }

    @Override
    public void init(@androidx.annotation.NonNull Context context, @NonNull WlbStatisticParams params) {
        // A null context keeps the one stored earlier; the application context is held so the
        // instance does not retain an Activity.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.params = params;
    }

    @Override
    public void onSdkLaunch() {
        IWlbClient client = getWlbClient();
        if (client != null) {
            client.onSdkLaunch();
        }
    }

    @Override
    public void postEvent(@androidx.annotation.NonNull String action) {
        IWlbClient client = getWlbClient();
        if (client == null) {
            return;
        }
        client.onEvent(action);
    }

    @Override
    public void postEventNow(@androidx.annotation.NonNull String action, String type, String page, String position) {
        WlbPropEvent event = buildSimpleEvent(action, type, page, position);
        if (event != null) event.sendNow();
    }

    @Override
    public void reportError(String tag, Throwable e) {
        IWlbClient client = getWlbClient();
        if (client != null) {
            String errorMsg = WlbUtilities.getStackTraceString(e);
            // If no trace string comes back, only the version header line is sent.
            if (errorMsg == null) errorMsg = "";
            StringBuilder sb = new StringBuilder();
            // For example, versionName 1.2 and sdkVersionName 3.0 give the header "plugin version
            // = 1.2, sdk version = 3.0", then a newline and the trace. params is non-null here
            // because a client only exists once params passed the check.
            sb.append("plugin version = ").append(params.versionName).append(", sdk version = ").append(params.sdkVersionName).append("\n").append(errorMsg);
            client.reportError(tag, sb.toString()); // 上报错误日志
        }
    }

    @Override
    public void postEvent(@androidx.annotation.NonNull String action, String type, String page, String position) {
        WlbPropEvent event = buildSimpleEvent(action, type, page, position);
        if (event != null) event.send();
    }

    @Override
    public void postEventNow(@androidx.annotation.NonNull NewEvent newEvent) {
        WlbPropEvent event = buildEvent(newEvent);
        if (event != null) event.sendNow();
    }

    @Override
    public void postEvent(@androidx.annotation.NonNull NewEvent newEvent) {
        WlbPropEvent event = buildEvent(newEvent);
        if (event != null) event.send();
    }
}
