/*
 * Bridge that passes the host's login state in, through login with a user sign and policy flag, or
 * logout.
 */
package com.galdetix.business.task.protocol.login;

public interface ILoginBridge {
    String KEY = "ILoginBridge";

    void login(String userSign, boolean policy);

    void logout();

    void setCallLoginListener(ICallLoginListener loginListener);
}
