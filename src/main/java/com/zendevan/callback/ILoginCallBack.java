/*
 * Login page callbacks: protocol, privacy and operator-protocol link taps, a successful login with
 * cookie, user, type and source, and a failed tourist-to-login switch.
 */
package com.zendevan.callback;

import com.zendevan.library1.model.User;

public interface ILoginCallBack {
    void onProtocolClick(String text);

    void onPrivacyClick(String text);

    void onOperatorProtocolClick(String text, String url);

    void onLoginSuccess(String cookie, User user, int type, int thirdPartySource);

    void onTouristToLoginFail(int thirdPartySource, String title);
}
