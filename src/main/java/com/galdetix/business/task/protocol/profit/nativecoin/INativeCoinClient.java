/*
 * Bridge, named by its KEY constant, where native coin dialog listeners are registered and later
 * removed by the same instance.
 */
package com.galdetix.business.task.protocol.profit.nativecoin;

public interface INativeCoinClient {
    String KEY = "INativeCoinClient";

    void registerDialogListener(INativeCoinDialogListener listener);

    void unregisterDialogListener(INativeCoinDialogListener listener);
}
