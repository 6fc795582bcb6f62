/*
 * Holds gateway endpoints, URL fragments, scheme prefixes and version strings shared by the
 * payment code. Most fields are compile-time constants, so their values are copied into calling
 * classes, and a change needs those classes rebuilt. GATEWAY_URL, customGatewayUrl and
 * testModeEnabled are mutable statics instead: any code can change them at runtime, and every
 * reader sees the one shared value.
 */
package com.alipay.sdk.util.config;

/**
 * 支付SDK核心模块的网关配置类
 * 包含支付网关的URL配置和SDK版本信息等常量
 */
public class GatewayConfig {
    /** SDK版本号 */
    public static final String SDK_VERSION = "15.8.07";
    /** 网关URL */
    public static String GATEWAY_URL = "https://mobilegw.alipay.com/mgw.htm";
    /**
     * This is the same path on a separate development host, and no code in this class selects
     * between it and GATEWAY_URL.
     */
    public static final String DEV_GATEWAY_URL = "https://mobilegw.alipaydev.com/mgw.htm";
    public static final String LINK_GATEWAY_URL = "";
    public static final String SANDBOX_GATEWAY_URL = "";
    public static final String GATEWAY_CONFIG = "";
    /**
     * A plain, non-volatile static. A value written on one thread is not guaranteed to be visible
     * on another thread without outside synchronization.
     */
    public static String customGatewayUrl = "";
    public static final String PROTOCOL_VERSION = "1";
    public static final String APP_ID_KEY = "";
    public static final String CONSOLE_ID = "";
    public static final String HTTP_CONSOLE_ID = "";
    public static final String ENTRUSTED_CONSOLE_ID = "";
    /** 支付宝启动应用的Intent链接 */
    public static final String INTENT_START_APP_URL = "intent://platformapi/startapp?";
    /** 支付宝启动应用的协议链接 */
    public static final String ALIPAYS_START_APP_URL = "alipays://platformapi/startApp?";
    /** H5退出结果前缀 */
    public static final String SDKLITE_QUIT_PREFIX = "sdklite://h5quit?result=";
    public static final String ALIAS_SP_KEY = "";
    public static final String CPU_INFO_SP_KEY = "";
    /** HTTP协议 */
    public static final String HTTP_SCHEME = "http";
    /** 结束代码参数 */
    public static final String END_CODE_PARAM = "&end_code=";
    /** WAP支付网关URL */
    public static final String WAPPAY_GATEWAY_URL = "https://wappaygw.alipay.com/home/exterfaceAssign.htm?";
    /** 返回URL参数 */
    public static final String RETURN_URL_PARAM = "&return_url=";
    /** 返回URL引用参数 */
    public static final String RETURN_URL_QUOTED_PARAM = "&return_url=\"";
    /** 创建并支付服务参数 */
    public static final String CREATE_AND_PAY_SERVICE = "service=alipay.acquire.mr.ord.createandpay";
    /**
     * Defaults to off. It is a shared mutable flag, under the same visibility rule as
     * customGatewayUrl.
     */
    public static boolean testModeEnabled = false;
    public static final String ABORT_CODE = "";
    /** MClient网关URL */
    public static final String MCLIENT_GATEWAY_URL = "https://mclient.alipay.com/home/exterfaceAssign.htm?";
    /** 支付宝域名 */
    public static final String ALIPAY_DOMAIN = "alipay.com";
    /** 支付宝网络域名 */
    public static final String ALIPAY_NET_DOMAIN = "alipay.net";
}
