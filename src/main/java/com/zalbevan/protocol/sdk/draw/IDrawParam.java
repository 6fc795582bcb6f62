/*
 * Getters a caller implements to describe one draw request: ad sense id, extra string, accepted
 * view width and height.
 */
package com.zalbevan.protocol.sdk.draw;

public interface IDrawParam {
    String getAdSenseId();

    String getExt();

    int getExpressViewAcceptedWidth();

    int getExpressViewAcceptedHeight();
}
