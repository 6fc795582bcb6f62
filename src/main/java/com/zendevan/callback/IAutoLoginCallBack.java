/*
 * Auto-login result; UserCenterSDK sends status 0 with the cookie on a match, otherwise 1 and
 * null.
 */
package com.zendevan.callback;

public interface IAutoLoginCallBack {
    void onAutoLoginResult(int status, String cookie);
}
