/*
 * Download progress of an info-flow app ad. Every state after idle is keyed by the download URL,
 * and the active state also carries a progress value.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

public interface IInfoFlowDownloadListener {
    void onIdle();

    void onDownloadActive(String url, int progress);

    void onDownloadPaused(String url, int status);

    void onDownloadFailed(String url, int status);

    void onDownloadFinished(String url);

    void onInstalled(String url);
}
