/*
 * Keeps one static slot per ad type for native-page, full-screen video and interstitial load
 * listeners. Host code sets and clears these slots through static methods, and they are read
 * through the ILoadListenerBridge getters. Setting a listener replaces whatever was in the slot.
 * Unregistering clears a slot only when the very same object is passed, so a caller holding an old
 * listener cannot remove a newer one.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.shell.log.CloudLog;

public class ShellLoadListenerBridge implements ILoadListenerBridge {
    private static final String TAG = "ShellLoadListener";

    private static NativePageLoadListener nativePageListener;
    private static FullScreenVideoLoadListener fullScreenVideoListener;
    private static InterstitialLoadListener interstitialListener;

    public static void setNativePageLoadListener(NativePageLoadListener listener) {
        nativePageListener = listener;
    }

    public static void setFullScreenVideoLoadListener(FullScreenVideoLoadListener listener) {
        fullScreenVideoListener = listener;
    }

    public static void setInterstitialLoadListener(InterstitialLoadListener listener) {
        interstitialListener = listener;
    }

    public static void unregisterNativePageLoadListener(NativePageLoadListener listener) {
        // Compares by reference, not by equals. Passing null while the slot is already empty also
        // takes this branch and just logs the unregister.
        if (listener == nativePageListener) {
            nativePageListener = null;
            CloudLog.logDebugMessages(TAG, "unregisterNativeAdLoadListener");
        } else {
            // A mismatch leaves the current listener in place and only writes a debug log.
            CloudLog.logDebugMessages(TAG, "listener != sNativeAdLoadListener can not unregister");
        }
    }

    public static void unregisterInterstitialLoadListener(InterstitialLoadListener listener) {
        if (listener == interstitialListener) {
            interstitialListener = null;
            CloudLog.logDebugMessages(TAG, "unregisterInterstitialLoadListener");
        } else {
            CloudLog.logDebugMessages(TAG, "listener != sInterstitialLoadListener can not unregister");
        }
    }

    public static void unregisterFullScreenVideoLoadListener(FullScreenVideoLoadListener listener) {
        if (listener == fullScreenVideoListener) {
            fullScreenVideoListener = null;
            CloudLog.logDebugMessages(TAG, "unregisterFullScreenVideoLoadListener");
        } else {
            CloudLog.logDebugMessages(TAG, "listener != sFullScreenVideoLoadListener can not unregister");
        }
    }

    @Override
    public FullScreenVideoLoadListener getFullScreenVideoLoadListener() {
        // Returns null when nothing has been set, or after a matching unregister, so callers of
        // these getters get either the latest listener or null.
        return fullScreenVideoListener;
    }

    @Override
    public InterstitialLoadListener getInterstitialLoadListener() {
        return interstitialListener;
    }

    @Override
    public NativePageLoadListener getNativePageLoadListener() {
        return nativePageListener;
    }
}
