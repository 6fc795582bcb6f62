/*
 * Callback for the outcome of an update: success or failure.
 */
package com.galdetix.host.library;

public interface UpdateCallback {
    void onUpdateSuccess();

    void onUpdateFailed();
}
