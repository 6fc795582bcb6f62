/*
 * Download state callbacks, each keyed by URL except onIdle; progress and status arrive as plain
 * ints.
 */
package com.zalbevan.protocol.core;

public interface CloudAppDownloadListener {
    void onDownloadActive(String url, int progress);

    void onDownloadFailed(String url, int status);

    void onDownloadFinished(String url);

    void onDownloadPaused(String url, int status);

    void onIdle();

    void onInstalled(String url);
}
