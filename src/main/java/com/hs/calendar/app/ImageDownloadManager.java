/*
 * Lazily creates one process-wide manager that owns a Volley request queue, an ImageLoader cached
 * by a BitmapCache in the "image" disk cache directory, and a DownloadTracker for
 * KiiDownloadRequests. Every public static method goes through getInstance(context), so the
 * context of the first call builds the queue and cache and later contexts are ignored; init only
 * forces that construction early.
 */
package com.hs.calendar.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.hs.calendar.cache.BitmapCache;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.hs.calendar.dm.DownloadTracker;
import com.hs.calendar.utils.FileUtils;

public class ImageDownloadManager {

    private RequestQueue requestQueue;
    private DownloadTracker downloadTracker;
    private BitmapCache diskCache;
    private ImageLoader imageLoader;
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile ImageDownloadManager instance;

    private ImageDownloadManager(Context context) {
        // The queue must exist before initImageLoader, since the ImageLoader is built around it.
        initRequestQueue(context);
        initImageLoader(context);
    }

    private void initRequestQueue(Context context) {
        if (null == requestQueue && null != context) {
            // Uses the application context so the queue does not keep an activity alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    private void initDiskCache(Context context) {
        if (diskCache == null && context != null) {
            diskCache = new BitmapCache(FileUtils.getDiskCacheDir(context.getApplicationContext(), "image"));
        }
    }

    private void initImageLoader(Context context) {
        if (imageLoader == null) {
            initDiskCache(context);
            imageLoader = new ImageLoader(requestQueue, diskCache);
        }
    }

    private static ImageDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDownloadManager.class) {
                if (instance == null) {
                    instance = new ImageDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private DownloadTracker getDownloadTracker() {
        if (downloadTracker == null) {
            synchronized (ImageDownloadManager.class) {
                // initDownloadTracker repeats the null check while holding the class lock, so two
                // threads racing here create only one tracker.
                initDownloadTracker();
            }
        }
        return downloadTracker;
    }

    private void initDownloadTracker() {
        if (downloadTracker == null) {
            downloadTracker = new DownloadTracker();
        }
    }

    private <T> boolean isDownloaded(String url) {
        // Null or empty URLs report false without touching the tracker.
        if (TextUtils.isEmpty(url))
            return false;
        else
            return getDownloadTracker().isDownloaded(url);
    }

    private <T> void submitDownload(Context context, KiiDownloadRequest downloadRequest) {
        if (null == downloadRequest)
            return;
        getDownloadTracker().enqueueDownload(downloadRequest);
    }

    private void cancelAll() {
        if (null != requestQueue) {
            // A filter that accepts every request cancels all pending Volley requests; the tracker
            // is cancelled only if it was already created, so this never creates one.
            requestQueue.cancelAll(request -> true);
        }
        if (null != downloadTracker) {
            downloadTracker.cancelAll();
        }
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static void enqueueDownload(Context context, KiiDownloadRequest downloadRequest) {
        getInstance(context).submitDownload(context, downloadRequest);
    }

    public static boolean isDownloaded(Context context, String url) {
        return getInstance(context).isDownloaded(url);
    }

    public static void cancelAll(Context context) {
        getInstance(context).cancelAll();
    }

}
