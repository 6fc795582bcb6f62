/*
 * Coin dialog callbacks: a button click with its action type and task id, or an error.
 */
package com.galdetix.business.task.protocol.profit.nativecoin;

public interface INativeCoinDialogListener {
    void onBtnClick(int actionType, int taskId);

    void onDialogError();
}
