/*
 * Groups fixed build settings for the openid module. As static final constants they are inlined
 * into the classes that read them, which must be recompiled when a value changes.
 */
package com.alipay.sdk.openid;

public final class SdkConfig {

    /**
     * debug
     */
    public static final boolean DEBUG = false;

    /**
     * openid 本身 pkg
     */
    public static final String OPENID_PACKAGE = "com.alibaba.openid";

    /**
     * build_type
     */
    public static final String BUILD_TYPE = "release";

    public static final String EMPTY = "";

    /**
     * version_name
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * version_code
     */
    public static final int VERSION_CODE = 1;
}
