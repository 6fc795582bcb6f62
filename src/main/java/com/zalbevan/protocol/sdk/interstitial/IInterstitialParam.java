/*
 * Getters for an interstitial request: just the ad sense id and an extra string.
 */
package com.zalbevan.protocol.sdk.interstitial;

public interface IInterstitialParam {
    String getAdSenseId();

    String getExt();
}
