package com.galdetix.push.common.client;

public enum PushClientType {
    UNKNOW(0), GETUI(1), JPUSH(2), UMENG(3);

    private final int value;

    PushClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
