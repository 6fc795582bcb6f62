package anetwork.channel.config;

/**
 *  网络请求信息Key
 */
public class NetworkConstants {

    /**
     * 请求用户信息key
     */
    public static final String REQUEST_USER_INFO = "RequestUserInfo";

    /**
     * 请求APPKEY key
     */
    public static final String APP_KEY = "APPKEY";

    /**
     * 请求ENVIRONMENT key
     */
    public static final String ENVIRONMENT = "ENVIRONMENT";

    /**
     * 授权认证码 key
     */
    public static final String AUTH_CODE = "AuthCode";

    /**
     * 是否启用cookie
     */
    public static final String ENABLE_COOKIE = "EnableCookie";

    /**
     * 是否启用scheme替换
     */
    public static final String ENABLE_SCHEME_REPLACE = "EnableSchemeReplace";

    /**
     * 是否保留自定义cookie
     */
    public static final String KEEP_CUSTOM_COOKIE = "KeepCustomCookie";
    /**
     * 用于标识是否支持httpdns
     */
    public static final String ENABLE_HTTP_DNS = "EnableHttpDns";
    /**
     * 用于标识是否校验ContentLength
     */
    public static final String CHECK_CONTENT_LENGTH = "CheckContentLength";
    /**
     * 布尔值 true
     */
    public static final String TRUE_VALUE = "true";

    /**
     * 布尔值 false
     */
    public static final String FALSE_VALUE = "false";

    /**
     * 环境值：线上
     */
    public static final String ENV_ONLINE = "online";

    /**
     * 环境值：测试
     */
    public static final String ENV_TEST = "test";

    /**
     * 环境值：预发
     */
    public static final String ENV_PRE = "pre";

    /**
     * 网络请求开始
     */
    public static final String HEADER_NET_REQ_START = "f-netReqStart";

    /**
     * TraceId
     */
    public static final String HEADER_TRACE_ID = "f-traceId";

    /**
     * ParentTraceId
     */
    public static final String HEADER_P_TRACE_ID = "f-pTraceId";

    /**
     * 请求处理过程
     */
    public static final String HEADER_REQ_PROCESS = "f-reqProcess";
}
