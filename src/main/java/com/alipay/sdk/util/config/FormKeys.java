package com.alipay.sdk.util.config;

/**
 * 支付SDK核心模块的表单键值定义类
 * 定义表单提交和WebView相关操作中使用的键名常量
 */
public class FormKeys {
    /** 请求参数 */
    public static final String REQUEST_PARAM = "request_param";
    /** 状态 */
    public static final String STATUS = "status";
    /** 消息 */
    public static final String MSG = "msg";
    /** 表单 */
    public static final String FORM = "form";
    /** 页面加载完成 */
    public static final String ONLOAD = "onload";
    /** 主机 */
    public static final String HOST = "host";
    /** 名称 */
    public static final String NAME = "name";
    /** 参数 */
    public static final String PARAMS = "params";
    /** 编码类型 */
    public static final String ENCTYPE = "enctype";
    /** 验证 */
    public static final String VALIDATE = "validate";
    /** 表单提交 */
    public static final String FORM_SUBMIT = "formSubmit";
    /** 命名空间 */
    public static final String NAMESPACE = "namespace";
    /** API名称 */
    public static final String API_NAME = "apiName";
    /** API版本 */
    public static final String API_VERSION = "apiVersion";
}
