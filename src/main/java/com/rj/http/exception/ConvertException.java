/*
 * Checked exception for a failed conversion, built from a message or wrapping the cause.
 */
package com.rj.http.exception;

/**
 * 响应转换失败
 */
public class ConvertException extends Exception {

    public ConvertException(String message) {
        super(message);
    }

    public ConvertException(Throwable cause) {
        super(cause);
    }
}
