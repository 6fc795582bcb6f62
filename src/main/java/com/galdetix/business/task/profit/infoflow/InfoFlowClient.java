/*
 * Loads feed ads and template ads through CloudSdkManager. loadInfoFlow builds a request from the
 * params' sub-sense ids, wraps each returned ICloudNative in a NativeInfoFlow, appends the wrapped
 * list to a static per-activity cache, then hands the list to the listener. resume and destroy
 * walk the cached list for one activity to resume or destroy every ad in it. destroy also removes
 * the cache entry, so without it an activity's list keeps growing across loads. loadTemplate is
 * separate: it configures a native-express setting, routes callbacks through TemplateLoadAdapter
 * and caches nothing.
 */
package com.galdetix.business.task.profit.infoflow;

import android.app.Activity;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.setting.NativeExpressSetting;
import com.galdetix.business.task.protocol.profit.infoflow.FlowRequestParams;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlow;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlowClient;
import com.galdetix.business.task.protocol.profit.infoflow.ITemplateLoadListener;
import com.galdetix.business.task.protocol.profit.infoflow.InfoFlowLoadListener;
import com.galdetix.business.task.protocol.profit.infoflow.TemplateConfig;
import com.galdetix.business.task.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InfoFlowClient implements IInfoFlowClient {
    // Loaded native ads per activity, keyed by Activity.toString()
    private static final ConcurrentHashMap<String, List> cachedNativeAds = new ConcurrentHashMap<>(3);

    /**
     * Appends to an existing entry rather than replacing it, so loading 3 ads and then 2 for one
     * activity leaves a single list of 5.
     */
    private static void cacheAds(Activity activity, List list) {
        if (activity == null) {
            return;
        }
        try {
            Logger.logDebug("cachedNativeAdList CACHE before size:" + cachedNativeAds.size());
            List ads = getCachedAds(activity, false);
            if (ads != null) {
                Logger.logDebug("cachedNativeAdList before size:" + ads.size());
                ads.addAll(list);
                Logger.logDebug("cachedNativeAdList after size:" + ads.size());
            } else {
                // The first batch's list object itself is stored, so later batches are added into
                // the same list the first listener received.
                cachedNativeAds.put(activity.toString(), list);
            }
            Logger.logDebug("cachedNativeAdList CACHE after size:" + cachedNativeAds.size());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a null or empty SDK result gives an empty list, which is then cached and
     * passed to the listener.
     */
    private List<IInfoFlow> wrapAds(List<? extends ICloudNative> list) {
        List<IInfoFlow> infoFlows = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (ICloudNative cloudNative : list) {
                infoFlows.add(new NativeInfoFlow(cloudNative));
            }
        }
        return infoFlows;
    }

    /**
     * With isRemove true the entry is read and taken out in one step, which destroy relies on;
     * with false it stays for later resume calls. Returns null for a null activity or an unknown
     * key.
     */
    private static List getCachedAds(Activity activity, boolean isRemove) {
        if (activity == null) {
            return null;
        }
        try {
            if (isRemove) {
                return cachedNativeAds.remove(activity.toString());
            } else {
                return cachedNativeAds.get(activity.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void destroy(Activity activity) {
        // The entry is removed before destroying, so a second destroy for the same activity finds
        // nothing and destroys no ad twice.
        List ads = getCachedAds(activity, true);
        if (ads != null && !ads.isEmpty()) {
            for (int i = 0; i < ads.size(); i++) {
                Object object = ads.get(i);
                // The cache holds raw Lists, so each element is type-checked before the cast and
                // anything else is skipped.
                if (object instanceof NativeInfoFlow) {
                    ((NativeInfoFlow) object).destroyAd();
                    Logger.logDebug("destroy obj:" + object);
                }
            }
        }
    }

    @Override
    public void loadInfoFlow(FlowRequestParams params, InfoFlowLoadListener listener) {
        // A null params returns without ever calling the listener.
        if (params == null) {
            return;
        }
        try {
            NativeRequestParam request = new NativeRequestParam.Builder()
                    .setAdSenseId(params.getSubSenseIds())
                    .build();
            CloudSdkManager.loadNative(request, new NativeLoadListener() {
                @Override
                public void onLoaded(List<? extends ICloudNative> list) {
                    // Wrapping and caching happen only when a listener exists, so ads loaded
                    // without one are neither cached nor reachable by resume or destroy.
                    if (listener != null) {
                        List ads = wrapAds(list);
                        // A null activity in params skips caching, but the listener still receives
                        // the ads.
                        cacheAds(params.getActivity(), ads);
                        listener.onSuccess(ads);
                    }
                }

                @Override
                public void onError(CloudError cloudError) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadTemplate(TemplateConfig config, ITemplateLoadListener listener) {
        // A null config returns silently, and the listener is never called.
        if (config == null) {
            return;
        }
        try {
            NativeExpressSetting setting = new NativeExpressSetting.NativeExpressSettingBuilder()
                    .setAdSenseId(config.getAdSenseId())
                    .setAutoRequest(config.isAutoRequest())
                    .setShowClose(config.isCloseBtn())
                    .setTitleTextColor(config.getTitleColor())
                    .setTitleTextSize(config.getTitleSize())
                    .setSubTitleTextSize(config.getSubTitleSize())
                    .setSubTitleTextColor(config.getSubTitleColor())
                    .build();
            // Template ads are not cached, so resume and destroy here never reach them.
            CloudSdkManager.loadNativeExpress(
                    config.getCurrentActivity(),
                    setting,
                    new TemplateLoadAdapter(listener)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume(Activity activity) {
        // Unlike destroy, this reads the entry without removing it, so resume can run repeatedly
        // for the same activity.
        List ads = getCachedAds(activity, false);
        if (ads != null && !ads.isEmpty()) {
            for (int i = 0; i < ads.size(); i++) {
                Object object = ads.get(i);
                if (object instanceof NativeInfoFlow) {
                    ((NativeInfoFlow) object).resumeAd();
                    Logger.logDebug("resume obj:" + object);
                }
            }
        }
    }
}
