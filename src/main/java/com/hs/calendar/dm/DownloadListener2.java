package com.hs.calendar.dm;

/**
 * Result of a KiiDownloadRequest, called on the download thread.
 */
public abstract class DownloadListener2 {

    public abstract void onComplete(KiiDownloadRequest request);

    public void onFailed(KiiDownloadRequest request, String message) {
    }
}
