/*
 * Returns an identifier from a lazily created IdSupplier. getOpenId checks the context and the
 * calling thread, runs one-time setup through OaidSupplierFactory, then asks the supplier.
 * provider and initialized are the shared static state of that setup.
 */
package com.alipay.sdk.openid;

import android.content.Context;
import android.os.Looper;

import com.alipay.sdk.core.oaid.OaidSupplierFactory;

public class OpenIdProvider {

    public static IdSupplier provider;
    /**
     * Set after the first factory call whatever it returned, so a null provider is never retried.
     */
    public static boolean initialized;

    /**
     * 获取 openid
     * 注意：你只应该在 子线程 下调用该接口
     *
     * @param context context
     * @return string
     */
    public static synchronized String getOpenId(final Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        // Compares the current thread's Looper with the main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        String openId = null;
        ensureInitialized(context);
        if (provider != null) {
            try {
                // Exceptions from the supplier are dropped and null is returned.
                openId = provider.getId(context);
            } catch (Exception e) {
                // do nothing
            }
        }
        return openId;
    }

    public static void ensureInitialized(Context context) {
        if (provider == null && !initialized) {
            synchronized (OpenIdProvider.class) {
                // Rechecked under the class lock so that concurrent first calls run the factory
                // only once.
                if (provider == null && !initialized) {
                    provider = OaidSupplierFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
