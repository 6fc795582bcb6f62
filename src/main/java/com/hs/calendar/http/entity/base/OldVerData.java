/*
 * Read-only pairing of a string version with its payload, and either getter may return null.
 */
package com.hs.calendar.http.entity.base;

/**
 * 旧版带版本号的数据，版本号为字符串
 */
public class OldVerData<T> {
    private String ver;
    private T data;

    public String getVer() {
        return ver;
    }

    public T getData() {
        return data;
    }
}
