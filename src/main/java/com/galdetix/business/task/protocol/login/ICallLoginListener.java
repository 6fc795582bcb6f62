/*
 * Listener set through ILoginBridge.setCallLoginListener; callLogin asks for a login.
 */
package com.galdetix.business.task.protocol.login;

public interface ICallLoginListener {
    void callLogin();
}
