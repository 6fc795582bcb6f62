/*
 * Describes one request: routing and response fields set once, plus mutable maps that senders
 * fill. params is a working copy rebuilt from the caller's map by reset, which the constructor
 * runs. Each request gets its own GsonConverter, while body type, encryption mode and body stay
 * fixed at 0, 0 and an empty string.
 */
package com.rj.http;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次请求的全部信息。requestType 0 为表单提交，1 为GET；plainParams 为 true 时参数原样发送
 */
public class RequestInfo {
    private final String url;
    private final int requestType;
    private final boolean plainParams;
    private final String postController;
    private final String postMethod;
    private final Type responseType;
    /**
     * Kept as passed, not copied, so later changes to the caller's map show up at the next reset.
     */
    private final Map<String, String> originParams;
    /**
     * Live map handed out by getParams; writes there change what is sent until reset.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * These three maps start empty and nothing in this class fills them.
     */
    private final Map<String, String> formFields = new HashMap<>();
    private final Map<String, List<File>> files = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private final Converter converter = new GsonConverter();

    public RequestInfo(String url, int requestType, boolean plainParams, String postController, String postMethod,
                       Map<String, String> params, Type responseType) {
        this.url = url;
        this.requestType = requestType;
        this.plainParams = plainParams;
        this.postController = postController;
        this.postMethod = postMethod;
        this.originParams = params;
        this.responseType = responseType;
        reset();
    }

    /**
     * 恢复调用时传入的参数，每次发送前重新编码
     */
    public void reset() {
        // Clearing first also drops keys added since the last reset, not just restores changed
        // values.
        params.clear();
        params.putAll(originParams);
    }

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getBodyType() {
        return 0;
    }

    public int getEncryptMode() {
        return 0;
    }

    public boolean isPlainParams() {
        return plainParams;
    }

    public String getPostController() {
        return postController;
    }

    public String getPostMethod() {
        return postMethod;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getFormFields() {
        return formFields;
    }

    public Map<String, List<File>> getFiles() {
        return files;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return "";
    }

    public Converter getConverter() {
        return converter;
    }

    public Type getResponseType() {
        return responseType;
    }
}
