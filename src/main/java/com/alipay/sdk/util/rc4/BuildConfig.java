package com.alipay.sdk.util.rc4;

/**
 * 支付SDK核心模块的构建配置（BuildConfig）
 * 包含应用构建时的配置信息
 */
public final class BuildConfig {
    /** 是否调试模式 */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "";
    /** 构建类型 */
    public static final String BUILD_TYPE_RELEASE = "release";
    public static final String FLAVOR = "";
    /** 构建版本号 */
    public static final int VERSION_CODE = 1;
    /** 版本号名 */
    public static final String VERSION_NAME = "1.0";
}
