/*
 * Holds the listener for interstitial ad events; unregisterListener takes no argument.
 */
package com.galdetix.business.task.protocol.profit.interstitial;

public interface IInterstitialClient {
    void registerListener(IInterstitialListener listener);

    void unregisterListener();
}
