/*
 * Immutable error value of an int code and an optional message, created only through the obtain
 * factories.
 */
package com.zalbevan.protocol.core;

public class CloudError {
    private final int code;
    private final String message;

    private CloudError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves the message null, which toString prints as message='null'.
     */
    public static CloudError obtain(int code) {
        return new CloudError(code, null);
    }

    public static CloudError obtain(int code, String message) {
        return new CloudError(code, message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Example: obtain(-10000, "loadParam is null") prints as CloudError{code=-10000,
        // message='loadParam is null'}.
        return "CloudError{code=" + code + ", message='" + message + "'}";
    }
}
