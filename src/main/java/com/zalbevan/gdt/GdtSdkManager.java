/*
 * Adapts GDTAdSdk initialization to ISdkManager. A lazily created singleton runs init with the
 * first parameters it receives and exposes its GdtLoadManager only after that init succeeds.
 * getToken is a separate static helper that reads the "token" field from a load parameter's JSON
 * expand string.
 */
package com.zalbevan.gdt;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广点通Sdk.
 */
public class GdtSdkManager implements ISdkManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile GdtSdkManager sInstance;

    // load manager
    public final GdtLoadManager mAdManager;

    // init flag
    public final AtomicBoolean mInitSuccess = new AtomicBoolean(false);

    /**
     * init runs before mAdManager is assigned, and the load manager is created even when init
     * fails.
     */
    public GdtSdkManager(ICloudSdkParam param) {
        init(param);
        mAdManager = new GdtLoadManager();
    }

    /**
     * The param is used only when the instance is first created; later calls ignore their
     * argument.
     */
    public static GdtSdkManager getInstance(ICloudSdkParam param) {
        if (sInstance == null) {
            synchronized (GdtSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new GdtSdkManager(param);
                }
            }
        }
        return sInstance;
    }

    /**
     * A missing context or an empty app id leaves mInitSuccess false. A later successful call can
     * still set it, because init is public.
     */
    @Override
    public void init(ICloudSdkParam cloudSdkParam) {
        // check null.
        if (cloudSdkParam == null || cloudSdkParam.getContext() == null || TextUtils.isEmpty(cloudSdkParam.getAppId())) {
            return;
        }

        try {
            // real sdk init.
            GDTAdSdk.init(cloudSdkParam.getContext(), cloudSdkParam.getAppId());
            mInitSuccess.set(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        // Callers must handle null, which is returned whenever init has not succeeded.
        if (mInitSuccess.get()) {
            return mAdManager;
        }

        return null;
    }

    /**
     * optString gives "" when the key is absent. A null param, or an expand string that fails to
     * parse, gives null.
     */
    public static String getToken(ICloudLoadParam param) {
        if (param != null) {
            String expandParam = param.getExpandParam();
            try {
                JSONObject jsonObject = new JSONObject(expandParam);
                return jsonObject.optString("token");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }
}
