package com.galdetix.push.common.entity;

import java.io.Serializable;

public class MPushMessage implements Serializable {
    public int errorCode;
    public String msg;
}
