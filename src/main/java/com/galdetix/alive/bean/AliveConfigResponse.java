package com.galdetix.alive.bean;

import java.io.Serializable;

/**
 * Holds a status code and a config. Neither value is checked here, and data may be null.
 */
public class AliveConfigResponse implements Serializable {

    public int code;

    public AliveConfig data;

    public int getCode() {
        return code;
    }

    public AliveConfig getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AliveConfig data) {
        this.data = data;
    }
}
