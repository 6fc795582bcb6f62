/*
 * Applies the interstitial client's register and unregister pattern to native page listeners. One
 * static NativeLoadAdapter is shared by all instances. Each register call unregisters and replaces
 * the previous adapter, and unregister clears it. Exceptions are printed and swallowed.
 */
package com.galdetix.business.task.nativead;

import com.zalbevan.shell.sdk.AdListenerRegistry;
import com.galdetix.business.task.protocol.profit.primeval.INativeClient;
import com.galdetix.business.task.protocol.profit.primeval.INativeListener;

public class NativeClient implements INativeClient {

    /**
     * Typed as NativeLoadAdapter, so it passes to the registry without a cast; null means no
     * registration is active.
     */
    private static NativeLoadAdapter loadListenerAdapter = null;

    @Override
    public void registerListener(INativeListener listener) {
        try {
            if (loadListenerAdapter != null) {
                unregisterListener();
            }
            loadListenerAdapter = new NativeLoadAdapter(listener);
            AdListenerRegistry.registerNativePageListener(loadListenerAdapter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void unregisterListener() {
        try {
            if (loadListenerAdapter != null) {
                AdListenerRegistry.unregisterNativePageListener(loadListenerAdapter);
                loadListenerAdapter = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
