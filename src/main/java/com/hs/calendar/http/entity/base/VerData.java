/*
 * Read-only pairing of an int version, 0 when absent, with a payload that may be null.
 */
package com.hs.calendar.http.entity.base;

/**
 * 带版本号的数据，版本号未变时服务端不下发data
 */
public class VerData<T> {
    private int ver;
    private T data;

    public int getVer() {
        return ver;
    }

    public T getData() {
        return data;
    }
}
