/*
 * Holds fixed build and identity constants for the task SDK and its plugin as compile-time values,
 * with no state or behaviour.
 */
package com.galdetix.business.task.sdk;

public final class SdkConfig {

    public static final String TASK_PACKAGE_NAME = "com.galdetix.business.task";
    public static final String MODULE_NAME = "interactive_yuntu_sdk";
    public static final String PLUGIN_NAME = "cloudAtlasPlugin";
    public static final String PACKAGE_NAME = "com.galdetix.business.task.sdk";
    /**
     * Kept for older callers; it holds the same string as PACKAGE_NAME.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.galdetix.business.task.sdk";
    public static final int SDK_VERSION_CODE = 30400;
    public static final int PLUGIN_VERSION_CODE = 90400;
    public static final String CHANNEL = "cloudAtlas_default";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String SIGNATURE_HASH = "YOUR_SIGNATURE_HASH";
    public static final String VERSION_NAME = "3.4.0";
    public static final String PLUGIN_VERSION_NAME = "9.4.0";
    public static final String BUILD_HASH = "YOUR_BUILD_HASH";
    /**
     * Being a final constant, a change here only takes effect once every class that reads it is
     * rebuilt.
     */
    public static final boolean DEBUG = false; // 调试开关
}
