/*
 * Plain holder for a list of MottoInfo entries plus an integer pull state and version, with
 * accessors only; nothing here parses or checks these values.
 */
package com.hs.calendar.http.entity;

import java.util.List;

public class MottoEntity {

    private int pullState;
    private int ver;
    private List<MottoInfo> data;

    public int getPullState() {
        return pullState;
    }

    public void setPullState(int pullState) {
        this.pullState = pullState;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public List<MottoInfo> getData() {
        return data;
    }

    public void setData(List<MottoInfo> data) {
        this.data = data;
    }
}
