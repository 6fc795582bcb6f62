/*
 * Holds only a list of MottoInfo entries behind a getter and setter.
 */
package com.hs.calendar.http.entity;

import java.util.List;

public class MottoListInfo {

    public List<MottoInfo> getData() {
        return data;
    }

    public void setData(List<MottoInfo> data) {
        this.data = data;
    }

    private List<MottoInfo> data;
}
