/*
 * Answer envelope of code, message and data; HttpUtils counts only code 200 as success.
 */
package com.rj.http.bean;

/**
 * 接口统一返回结构
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
