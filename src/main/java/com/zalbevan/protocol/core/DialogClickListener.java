/*
 * Receives the int action of a button click, as passed to showOpenOrInstallAppDialog.
 */
package com.zalbevan.protocol.core;

public interface DialogClickListener {
    void onButtonClick(int action);
}
