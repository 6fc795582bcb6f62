/*
 * Receives the user center's init outcome as a status code and a message.
 */
package com.zendevan;

public interface UcInitCallBack {
    void initResult(int status, String message);
}
