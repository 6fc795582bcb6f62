/*
 * Gives callers one shared entry to the recommend-task plugin: each public method first runs
 * check() to fetch the IRecommendTaskBridge from PluginBridge if it is not yet held, then forwards
 * the call. When no bridge can be obtained, preload does nothing and both view getters return
 * null, so callers must handle a null view.
 */
package com.galdetix.business.task.recommend;

import android.app.Activity;
import android.view.View;

import com.galdetix.business.task.PluginBridge;
import com.galdetix.business.task.protocol.recommend.IRecommendNotifier;
import com.galdetix.business.task.protocol.recommend.IRecommendTaskBridge;
import com.galdetix.plugin.api.NotProguard;

/***
 * 推荐任务组件api
 */
@NotProguard
public class RecommendApi {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RecommendApi sInstance = new RecommendApi();

    private IRecommendTaskBridge mRecommendTaskBridge;

    private RecommendApi() {
    }

    private void check() {
        if (null == mRecommendTaskBridge) {
            // A null result is not kept, so each later call tries to fetch the bridge again.
            mRecommendTaskBridge = PluginBridge.obtainBridge(IRecommendTaskBridge.KEY, IRecommendTaskBridge.class);
        }
    }

    public static RecommendApi getInstance() {
        return sInstance;
    }

    /***
     * 预加载
     */
    public void preload() {
        check();
        if (null != mRecommendTaskBridge) {
            mRecommendTaskBridge.preload();
        }
    }

    public View getRecommendTaskView(Activity activity, IRecommendNotifier notifier) {
        check();
        if (null != mRecommendTaskBridge) {
            return mRecommendTaskBridge.getRecommendTaskView(activity, notifier);
        } else {
            return null;
        }
    }

    public View getRecommendTaskView(Activity activity, IRecommendNotifier notifier, String sourceCode) {
        check();
        if (null != mRecommendTaskBridge) {
            return mRecommendTaskBridge.getRecommendTaskView(activity, notifier, sourceCode);
        } else {
            return null;
        }
    }
}
