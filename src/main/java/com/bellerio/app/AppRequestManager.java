/*
 * Holds one process-wide Volley request queue, an image loader backed by a disk ImageCache, and a
 * lazily built KiiDownloadManager behind static entry points. The instance is created with
 * double-checked locking on a volatile field, so only the Context passed on the very first call is
 * used and later contexts are ignored. The constructor builds the queue before the image loader,
 * which is given that queue, while the download manager is only created the first time a download
 * is enqueued or checked.
 */
package com.bellerio.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bellerio.cache.ImageCache;
import com.bellerio.dm.KiiDownloadManager;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.bellerio.utils.AppUtils;

/**
 * 用于管理接口请求的Volley请求队列及图片加载器
 */
public class AppRequestManager {
    
    /**
     * volatile so a thread that skips the lock in getInstance sees a fully constructed instance.
     */
    private static volatile AppRequestManager instance;
    
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private ImageCache imageCache;
    
    private KiiDownloadManager downloadManager;
    
    private AppRequestManager(Context context) {
        initRequestQueue(context);
        initImageLoader(context);
    }
    
    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        getInstance(context);
    }
    
    /**
     * 添加下载请求
     *
     * @param context
     * @param request
     */
    public static void enqueueDownload(Context context, KiiDownloadRequest request) {
        AppRequestManager manager = getInstance(context);
        manager.startDownload(context, request);
    }
    
    /**
     * 添加下载请求
     *
     * @param request
     */
    private <T> void startDownload(Context context, KiiDownloadRequest request) {
        // A null request is dropped before the download manager is created.
        if (request == null) {
            return;
        }
        
        getDownloadManager().enqueue(request);
    }
    
    /**
     * 检查文件是否下载成功
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean isDownloaded(Context context, String url) {
        AppRequestManager manager = getInstance(context);
        return manager.checkDownloaded(url);
    }
    
    /**
     * 取消所有请求及下载
     *
     * @param context
     */
    public static void release(Context context) {
        // Cancels work but keeps the instance, so later calls reuse the same queue and manager.
        AppRequestManager manager = getInstance(context);
        manager.cancelAll();
    }
    
    /**
     * 获取下载管理器
     *
     * @return
     */
    private KiiDownloadManager getDownloadManager() {
        // The null check is repeated inside initDownloadManager under the lock, so two threads
        // arriving here together create a single manager.
        if (downloadManager == null) {
            synchronized (AppRequestManager.class) {
                initDownloadManager();
            }
        }
        return downloadManager;
    }
    
    /**
     * 取消所有请求及下载
     */
    private void cancelAll() {
        if (null != requestQueue) {
            // The filter accepts every request, so all pending Volley requests are cancelled;
            // downloads are cancelled only if the manager already exists.
            requestQueue.cancelAll(request -> true);
        }
        if (downloadManager != null) {
            downloadManager.cancelAll();
        }
        
    }
    
    private static AppRequestManager getInstance(Context context) {
        if (null == instance) {
            synchronized (AppRequestManager.class) {
                if (null == instance) {
                    instance = new AppRequestManager(context);
                }
            }
        }
        return instance;
    }
    
    private <T> boolean checkDownloaded(String requestId) {
        // An empty URL returns false without creating the download manager.
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }
        return getDownloadManager().isDownloaded(requestId);
    }
    
    private void initDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new KiiDownloadManager();
        }
    }
    
    private void initImageCache(Context context) {
        // The disk cache sits in the app's "image" cache directory; with a null context it stays
        // unset.
        if (imageCache == null && context != null) {
            imageCache = new ImageCache(AppUtils.getDiskCacheDir(
                    context.getApplicationContext(), "image"));
        }
    }
    
    private void initImageLoader(Context context) {
        if (imageLoader == null) {
            initImageCache(context);
            imageLoader = new ImageLoader(requestQueue, imageCache);
        }
    }
    
    private void initRequestQueue(Context context) {
        if (requestQueue == null && context != null) {
            // The application context keeps the long-lived queue from holding on to an Activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }
}
