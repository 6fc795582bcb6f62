/*
 * Starts the SigMob ad SDK once per process and hands out its load manager only after that start
 * has succeeded. getInstance creates the single instance with double-checked locking on a volatile
 * field, and the constructor runs init before creating the load manager.
 */
package com.zalbevan.sigmob;

import android.text.TextUtils;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.wind.windad.WindAdOptions;
import com.wind.windad.WindAds;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SigMob广告SDK初始化相关的类
 */
public class SigMobSdkManager implements ISdkManager {

    public static volatile SigMobSdkManager sInstance;
    public AtomicBoolean mInitSuccess = new AtomicBoolean(false);
    public SigMobLoadManager mAdManager;

    public SigMobSdkManager(ICloudSdkParam param) {
        init(param);
        mAdManager = new SigMobLoadManager();
    }

    /**
     * Only the first call's param is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static SigMobSdkManager getInstance(ICloudSdkParam param) {
        if (sInstance == null) {
            synchronized (SigMobSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new SigMobSdkManager(param);
                }
            }
        }
        return sInstance;
    }


    @Override
    public ICloudLoadManager getLoadManager() {
        // Returns null while init has not succeeded, for example after a missing app key or an
        // exception from the SDK start.
        if (mInitSuccess.get()) {
            return mAdManager;
        }
        return null;
    }

    @Override
    public void init(ICloudSdkParam param) {
        if (param == null || param.getContext() == null
                || TextUtils.isEmpty(param.getAppId()) || TextUtils.isEmpty(param.getAppKey())) {
            return;
        }
        try {
            WindAds ads = WindAds.sharedAds();
            ads.startWithOptions(param.getContext(), new WindAdOptions(param.getAppId(), param.getAppKey(), false));
            mInitSuccess.set(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
