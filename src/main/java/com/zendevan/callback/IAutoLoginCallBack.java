package com.zendevan.callback;

public interface IAutoLoginCallBack {
    /**
     * status 0: signed in again with the returned cookie; 1 to 3: not signed in.
     */
    void onAutoLoginResult(int status, String cookie);
}
