/*
 * Getters describing a native request: ad sense id, a play policy number and an extra string.
 */
package com.zalbevan.protocol.sdk.flow;

public interface INativeParam {
    String getAdSenseId();

    int getPlayPolicy();

    String getExt();
}
