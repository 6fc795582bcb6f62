/*
 * Relays each download-state callback from the SDK's CloudAppDownloadListener to an
 * IInfoFlowDownloadListener, passing url, progress and status through unchanged. Each method
 * checks for a null listener first, so an adapter built with null does nothing.
 */
package com.galdetix.business.task.profit.infoflow;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlowDownloadListener;

public class DownloadListenerAdapter implements CloudAppDownloadListener {

    private IInfoFlowDownloadListener downloadListener;

    /**
     * The listener is set only here and no setter exists, so it stays fixed for the adapter's
     * whole life.
     */
    public DownloadListenerAdapter(IInfoFlowDownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public void onDownloadActive(String url, int progress) {
        // Progress is forwarded exactly as the SDK reports it, with no scaling or clamping applied
        // here.
        if (downloadListener != null) {
            downloadListener.onDownloadActive(url, progress);
        }
    }

    @Override
    public void onDownloadFailed(String url, int status) {
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(url, status);
        }
    }

    @Override
    public void onDownloadFinished(String url) {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(url);
        }
    }

    @Override
    public void onDownloadPaused(String url, int status) {
        if (downloadListener != null) {
            downloadListener.onDownloadPaused(url, status);
        }
    }

    @Override
    public void onIdle() {
        if (downloadListener != null) {
            downloadListener.onIdle();
        }
    }

    @Override
    public void onInstalled(String url) {
        if (downloadListener != null) {
            downloadListener.onInstalled(url);
        }
    }
}
