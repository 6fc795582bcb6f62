package com.galdetix.push.common.entity;

public class MStatisticResult {
    public int code;
    public String msg;
}
