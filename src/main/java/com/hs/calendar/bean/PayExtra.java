package com.hs.calendar.bean;

import java.io.Serializable;

/**
 * What a payment was started for: pageDown names the page that started it, orderNo the order and
 * customExtra the page's own JSON.
 */
public class PayExtra implements Serializable {
    private final int pageDown;
    private final String orderNo;
    private final String customExtra;

    public PayExtra(int pageDown, String orderNo, String customExtra) {
        this.pageDown = pageDown;
        this.orderNo = orderNo;
        this.customExtra = customExtra;
    }

    public int getPageDown() {
        return pageDown;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCustomExtra() {
        return customExtra;
    }
}
