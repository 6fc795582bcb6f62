/*
 * Response holder that pairs an integer code with a PersonInfo payload. It has plain accessors and
 * no checks, and code reads 0 until set.
 */
package com.hs.calendar.bean;

import java.io.Serializable;

/**
 * 查询个人用户信息返回的值
 */
public class PersonUserInformation implements Serializable {
    private int code;
    private PersonInfo data;

    public int getCode() {
        return code;
    }

    public PersonInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PersonInfo data) {
        this.data = data;
    }
}
