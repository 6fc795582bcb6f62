/*
 * Bridges one interstitial-ad listener from the task layer into AdListenerRegistry by wrapping it
 * in an InterstitialLoadAdapter. The adapter lives in a static field, so all instances share a
 * single registration. Registering again first unregisters the previous adapter, and unregistering
 * clears the field so a later register starts fresh. Every failure is printed and swallowed, so
 * callers never see an exception.
 */
package com.galdetix.business.task.interstitial;

import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.shell.sdk.AdListenerRegistry;
import com.galdetix.business.task.protocol.profit.interstitial.IInterstitialClient;
import com.galdetix.business.task.protocol.profit.interstitial.IInterstitialListener;

public class InterstitialClient implements IInterstitialClient {
    /**
     * Shared by every InterstitialClient instance; null means nothing is registered. It is typed
     * Object, so each use casts it to InterstitialLoadListener.
     */
    private static Object loadListenerAdapter = null;

    @Override
    public void registerListener(IInterstitialListener listener) {
        try {
            if (loadListenerAdapter != null) {
                // The old adapter must leave the registry before the field is overwritten,
                // otherwise it would stay registered with no reference left to remove it.
                unregisterListener();
            }
            loadListenerAdapter = new InterstitialLoadAdapter(listener);
            // The field is assigned before this call, so if registering throws, the field still
            // holds the new adapter and a later unregister will try to remove it.
            AdListenerRegistry.registerInterstitialListener((InterstitialLoadListener) loadListenerAdapter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void unregisterListener() {
        try {
            if (loadListenerAdapter != null) {
                AdListenerRegistry.unregisterInterstitialListener((InterstitialLoadListener) loadListenerAdapter);
                loadListenerAdapter = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
