/*
 * Names the parameter keys used in requests to the payment service, plus an intent action and
 * labels that tag service-binding and activity-start failures. All fields are compile-time String
 * constants, so callers compile the literal into their own classes. Editing a value here does not
 * reach code that is not rebuilt.
 */
package com.alipay.sdk.util.config;

/**
 * 支付SDK核心模块的参数键值定义类
 * 定义与支付宝通信过程中使用的参数键名常量
 */
public class ParamKeys {
    /** TripleDES密钥名称 */
    public static final String TRIPLE_DES_KEY_NAME = "trideskey";
    /** HTTPS协议键 */
    public static final String HTTPS_SCHEME_KEY = "https";
    /** 用户代理 */
    public static final String USER_AGENT = "user_agent";
    public static final String DEVICE_ID = "";
    /** 外部信息 */
    public static final String EXTERNAL_INFO = "external_info";
    /** 是否有MSP应用 */
    public static final String HAS_MSP_APP = "has_msp_app";
    /** 是否有支付宝 */
    public static final String HAS_ALIPAY = "has_alipay";
    /** 用户设备ID */
    public static final String UTDID = "utdid";
    /** App Key */
    public static final String APP_KEY = "app_key";
    /** 新客户端密钥 */
    public static final String NEW_CLIENT_KEY = "new_client_key";
    public static final String LOGIN_TOKEN = "";
    /** 应用异常Action */
    public static final String APP_EXCEPTION_ACTION = "android.app.intent.action.APP_EXCEPTION_OCCUR";
    /** 绑定服务失败 */
    public static final String BIND_SERVICE_FAIL = "bindServiceFail";
    /** 阿里支付SDK名称 */
    public static final String ALIPAY_SDK_NAME = "alipaySdk";
    /** 绑定服务超时 */
    public static final String BIND_SERVICE_TIMEOUT = "bindServiceTimeout";
    /** 绑定服务异常 */
    public static final String BIND_SERVICE_EX = "bindServiceEx";
    /** 启动Activity异常 */
    public static final String START_ACTIVITY_EX = "startActivityEx";
}
