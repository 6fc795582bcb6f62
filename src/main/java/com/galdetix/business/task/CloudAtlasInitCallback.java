/*
 * Callback reporting an initialization outcome: failed with an error code, ready, or succeeded.
 */
package com.galdetix.business.task;

public interface CloudAtlasInitCallback {
    void onFailed(int errorCode);

    void onReady();

    void onSuccess();
}
