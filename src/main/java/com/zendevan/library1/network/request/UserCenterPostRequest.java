/*
 * Builds an OkHttp POST whose body depends on which inputs were set: form params, a string, bytes,
 * a file, params plus a file as multipart, or params as JSON. validateParams picks the type, and
 * buildRequestBody builds the matching RequestBody. buildRequest wraps the inherited mRequestBody
 * with headers, URL and tag.
 */
package com.zendevan.library1.network.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @description 对网络POST请求的封装
 */
public class UserCenterPostRequest extends UserCenterRequest {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream;charset=utf-8");

    public final MediaType MEDIA_TYPE_STRING = MediaType.parse("text/plain;charset=utf-8");

    public MediaType mediaType;
    //上传的String 类型数据
    public String content;
    //上传的byte数组
    public byte[] bytes;
    //上传的文件
    public File file;

    /**
     * Set only by the second constructor, and when true it overrides every other input in
     * validateParams.
     */
    public boolean isJson;

    public static final int TYPE_PARAMS = 1; //普通params
    public static final int TYPE_STRING = 2; //上传String
    public static final int TYPE_BYTES = 3;  //上传byte数组
    public static final int TYPE_FILE = 4;   //上传file
    public static final int TYPE_MULTI_FILES = 5; //同时上传params和file
    public static final int TYPE_JSON = 6; //上传json字符串
    /**
     * 用来标识该请求的上传参数最终类型
     */
    public int type = TYPE_PARAMS; // 默认为params,以键值对形式上传参数

    public UserCenterPostRequest(String requestUrl, String requestTag,
                                 Map<String, String> requestParams, Map<String, String> requestHeaders,
            MediaType mediaType, String content, byte[] bytes, File file) {
        super(requestUrl, requestTag, requestParams, requestHeaders);
        this.mediaType = mediaType;
        this.content = content;
        this.bytes = bytes;
        this.file = file;
    }
    public UserCenterPostRequest(String requestUrl, String requestTag,
                                 Map<String, String> requestParams, Map<String, String> requestHeaders,
            MediaType mediaType, String content, byte[] bytes, File file,boolean isJson) {
        super(requestUrl, requestTag, requestParams, requestHeaders);
        this.mediaType = mediaType;
        this.content = content;
        this.bytes = bytes;
        this.file = file;
        this.isJson = isJson;
    }



    /**
     * 遍历集合，将存放在集合中的POST参数 存入到builder对象中
     * @param builder
     * @param params
     */
    private void addParams(FormBody.Builder builder, Map<String, String> params) {
        if (builder == null) {
            throw new IllegalArgumentException("builder can not be null .");
        }

        // Null or empty params add nothing, and any entry with a null key or value is skipped, so
        // the form body can be empty.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if(entry.getKey() != null && entry.getValue() != null){
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public Request buildRequest() {
        if (TextUtils.isEmpty(mRequestUrl)) {
            throw new IllegalArgumentException("url can not be empty!");
        }
        Request.Builder requestBuilder = new Request.Builder();
        appendHeaders(requestBuilder,mRequestHeaders);
        // Uses the inherited mRequestBody and does not call buildRequestBody itself, so that field
        // must already be filled when this runs.
        requestBuilder.url(mRequestUrl).tag(mRequestTag).post(mRequestBody);
        return requestBuilder.build();
    }


    @Override
    public RequestBody buildRequestBody() {
        //提前准备好type值
        validateParams();

        // The type set by validateParams just above decides which single input is sent, and the
        // others are ignored.
        RequestBody requestBody = null;

        //构造RequestBody
        switch (type) {
            case TYPE_PARAMS:
                FormBody.Builder builder =  new FormBody.Builder();
                addParams(builder, mRequestParams);
                requestBody = builder.build();

                break;
            case TYPE_STRING:
                // When no mediaType is given, strings default to text/plain and bytes and files to
                // octet-stream, both with UTF-8.
                requestBody =  RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_STRING, content);
                break;
            case TYPE_BYTES:
                requestBody = RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_STREAM, bytes);
                break;
            case TYPE_FILE:
                requestBody = RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_STREAM, file);
                break;
            case TYPE_JSON:
                // JSON mode always uses the JSON media type, ignoring mediaType, and sends the
                // request params serialized by fastjson.
                requestBody = RequestBody.create(MEDIA_TYPE_JSON, JSON.toJSONString(mRequestParams));
                break;
            case TYPE_MULTI_FILES:

                MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
                multiBuilder.setType(MultipartBody.FORM);

                if (mRequestParams != null) {
                    for (String key : mRequestParams.keySet()) {
                        // Entries with a null value are skipped.
                        if (mRequestParams.get(key) != null) {
                            multiBuilder.addFormDataPart(key, mRequestParams.get(key));
                        }
                    }
                }

                // The file always goes in a part named uploadFile with the file's own name, after
                // all non-null param entries.
                multiBuilder.addFormDataPart("uploadFile", file.getName(),
                        RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_STREAM, file));
                requestBody = multiBuilder.build();
                break;

        }

        return requestBody;
    }

    /**
     * 判断当前Request的上传数据属于哪个类型
     */
    public void validateParams() {

        // Later checks overwrite earlier ones, so bytes beat content, which beats params, and
        // isJson returns before any of them.
        if(isJson){
            type = TYPE_JSON;
            return ;
        }

        // type is not reset first, so a repeat call can differ. With empty params and only a file,
        // the first call gives TYPE_MULTI_FILES and a second gives TYPE_FILE.
        if(mRequestParams != null && !mRequestParams.isEmpty()) {
            type = TYPE_PARAMS;
        }

        if(!TextUtils.isEmpty(content)) {
            type = TYPE_STRING;
        }

        if(bytes != null) {
            type = TYPE_BYTES;
        }

        // A file joins a multipart body only if type is still TYPE_PARAMS, which is also the
        // default. Params plus a file, or a file alone, give TYPE_MULTI_FILES, while content plus
        // a file gives TYPE_FILE and the content is dropped.
        if(file != null) {
            if(type == TYPE_PARAMS) {
                type = TYPE_MULTI_FILES;
            }else {
                type = TYPE_FILE;
            }
        }

    }

}
