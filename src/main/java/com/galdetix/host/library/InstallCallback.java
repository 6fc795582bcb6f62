/*
 * Outcome of a plugin install; PluginInstaller posts onSuccess then onReady, or onFailed with -3,
 * to the main thread.
 */
package com.galdetix.host.library;

public interface InstallCallback {
    void onFailed(int errorCode);

    void onReady();

    void onSuccess();
}
