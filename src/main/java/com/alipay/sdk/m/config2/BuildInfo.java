/*
 * Compile-time constants describing this build: a release build with version code 1, version name
 * "1.0", an empty flavor and debug output switched off.
 */
package com.alipay.sdk.m.config2;

/**
 * 保存编译后，一些有用的信息，用于其他模块配置使用
 */
public final class BuildInfo {

    /**
     * 构建类型，可能为 debug、release
     */
    public static final String BUILD_TYPE = "release";

    /**
     * flavor 信息
     */
    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    //libraryPackage
    public static final String LIBRARY_PACKAGE = "com.zui.opendeviceidlibrary";

    public static final boolean DEBUG_ENABLED = false;

}
