/*
 * Getters for a full-screen video request: ad sense id, extra string, accepted width and height,
 * and orientation.
 */
package com.zalbevan.protocol.sdk.fullscreen;

public interface IFullScreenParam {
    String getAdSenseId();

    String getExt();

    int getExpressViewAcceptedWidth();

    int getExpressViewAcceptedHeight();

    int getOrientation();
}
