/*
 * Wraps a business error code and message as a BaseNetException, with getCode returning exactly
 * the code passed to the constructor.
 */
package com.zendevan.library1.network.exception;

/**
 *  业务数据异常 - 一般由于Response Code 不是成功码，所以把Response Body 数据中携带的部分数据封装到该异常类中
 */

public class CustomResponseException extends BaseNetException {

    public long mCode;


    public CustomResponseException(long code, String message) {
        super(message);
        mCode = code;
    }

    @Override
    public long getCode() {
        return mCode;
    }
}
