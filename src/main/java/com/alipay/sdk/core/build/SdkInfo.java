/*
 * Compile-time constants that describe this SDK build: a debug switch, package name, build type,
 * protocol number, SDK name, version name, commit and build tag, with VERSION aliasing
 * VERSION_NAME.
 */
package com.alipay.sdk.core.build;

public final class SdkInfo {

    public static final boolean DEBUG = false;

    public static final String PACKAGE = "com.alipay.sdk";

    /**
     * Holds the same string as PACKAGE and is marked deprecated.
     */
    @Deprecated
    public static final String PACKAGE_LEGACY = "com.alipay.sdk";

    public static final String BUILD_TYPE = "release";

    public static final int PROTOCOL_VERSION = 1;

    public static final String SDK_NAME = "alipaySdk";

    public static final String VERSION_NAME = "15.8.07";

    public static final String COMMIT = "bf2e9ed-clean";

    public static final String BUILD_TAG = "h.a.3.8.07";

    public static final String VERSION = VERSION_NAME;

}
