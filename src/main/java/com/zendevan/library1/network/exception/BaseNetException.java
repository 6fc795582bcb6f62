/*
 * Base type for network and business error codes with a message. Despite the name it extends no
 * Throwable, so instances are passed as values rather than thrown.
 */
package com.zendevan.library1.network.exception;

/**
 * 网络异常
 */
public abstract class BaseNetException {

    public static final long NET_EXCEPTION = 10001L;
    public static final long NOT_NETWORK = 10002L;
    public static final long RESPONSE_ERROR = 10003L;
    public static final long REQUEST_ERROR = 10004L;
    public static final long AUTH_CANCEL = 10005L;
    public static final long AUTH_ERROR = 10006L;
    public static final long UNBIND_ERROR = 10007L;
    public static final long BIND_ERROR = 10008L;

    /**
     * These business codes sit in a separate range from the 10001–10008 network codes above.
     */
    public static final long ACCOUNT_BOUND = 340009L;
    public static final long NEED_NOTICE_USER = 340010L;
    public static final long BIND_PHONE_CODE = 400L;

    public static final String DEFAULT_NETWORK_ERROR_MESSAGE = "数据返回异常，请稍后再试";
    //异常信息
    public String mMessage = DEFAULT_NETWORK_ERROR_MESSAGE;


    public abstract long getCode();

    public BaseNetException() {

    }

    public BaseNetException(String message) {
        mMessage = message;
    }

    /**
     * Replaces the default message with the throwable's message, which may be null.
     */
    public BaseNetException(Throwable throwable) {
        mMessage = throwable.getMessage();
    }


    public String getMessage() {
        return mMessage;
    }

    public boolean eqlCode(long code) {
        return getCode() == code;
    }

    /**
     * Null-safe form of eqlCode, where a null exception gives false for any code.
     */
    public static boolean equalCode(BaseNetException exception, long code) {
        if (exception == null) return false;
        return exception.getCode() == code;
    }
}
