/*
 * Requests a splash ad through the shared load manager, and waits for plugin initialization when
 * no manager is available yet. load() either forwards the request at once or registers an
 * initialization callback and posts itself as a 3000 ms timeout. Whichever comes first, init
 * success, init failure or the timeout, calls loadAfterInit. That method fetches the manager
 * again, reports an error if it is still missing, and cancels the pending timeout. errorMessage is
 * shared state that each path overwrites before calling loadAfterInit, so the reported reason
 * matches the path that fired.
 */
package com.zalbevan.shell.sdk.splash;

import android.os.Handler;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.ILoadManager;
import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.AdLoadManagerProxy;
import com.zalbevan.shell.log.CloudLog;
import com.zalbevan.shell.sdk.CloudSdk;

public class SplashLoadTask implements Runnable {

    private Handler handler;
    private final ISplashRequestParam requestParam;
    private final SplashLoadListener listener;

    public SplashLoadTask(ISplashRequestParam param, SplashLoadListener listener) {
        this.requestParam = param;
        this.listener = listener;
    }

    /**
     * The default reason survives only when initialization reports success but the manager is
     * still null afterwards.
     */
    private String errorMessage = "失败原因：SDK初始化失败";

    private void notifyError() {
        CloudLog.logWarnMessages("开屏广告请求失败，失败原因：", errorMessage);
        if (listener != null) {
            listener.onError(CloudError.obtain(-20000, errorMessage));
        }
    }

    private void loadAfterInit() {
        // Unregisters this task's callback before loading, so the proxy no longer holds this task
        // as its initialization callback.
        AdLoadManagerProxy.getInstance().setInitializeCallBack(null);
        ILoadManager manger = AdLoadManagerProxy.getInstance().getLoadManager();
        if (manger != null) {
            manger.loadSplash(requestParam, listener);
        } else {
            notifyError();
        }

        // When an init callback wins the race, this removes the 3 s timeout that is still pending,
        // so run() does not load a second time. handler stays null when load() found a manager
        // straight away.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    public void load() {
        ILoadManager manger = AdLoadManagerProxy.getInstance().getLoadManager();
        if (manger != null) {
            manger.loadSplash(requestParam, listener);
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so this waiting path
            // needs load() to be called on a thread that has one.
            handler = new Handler();
            handler.postDelayed(this, 3000);
            AdLoadManagerProxy.getInstance().setInitializeCallBack(new CloudSdk.InitializeCallBack() {

                @Override
                public void onFailed(String message) {
                    errorMessage = "插件加载失败，失败原因：" + message;
                    loadAfterInit();
                }

                @Override
                public void onSuccess() {
                    loadAfterInit();
                }
            });
        }
    }

    @Override
    public void run() {
        errorMessage = "插件加载超时，请求开屏开始时间距离插件加载完成超过3S";
        loadAfterInit();
    }
}
