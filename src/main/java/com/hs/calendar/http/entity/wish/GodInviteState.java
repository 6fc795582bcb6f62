/*
 * Holds the invite and incense state of one god. parse reads it from JSON into an id and a status
 * code.
 */
package com.hs.calendar.http.entity.wish;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 上香状态
 */
public class GodInviteState implements Serializable, Decodeable {

    public static final int STATE_GOD_UNINVITED = 0;//未邀请
    public static final int STATE_GOD_INVITED_NOT_INCENSED = 1;//已邀请未上过香
    public static final int STATE_GOD_INVITED_INCENSING = 2;//已邀请正在上香
    public static final int STATE_GOD_INVITED_INCENSED = 3;//已邀请已上过香
    private String godId;
    /**
     * Meant to hold one of the STATE_GOD_ constants, from 0 (uninvited) to 3 (incensed). parse
     * stores the raw integer without checking its range.
     */
    private int godStatus;

    public String getGodId() {
        return godId;
    }

    public int getGodStatus() {
        return godStatus;
    }

    @Override
    public void parse(JSONObject json) {
        setGodId(JsonUtils.getString(json, "godId"));
        setGodStatus(JsonUtils.getInt(json, "godStatus"));
    }

    public void setGodId(String godId) {
        this.godId = godId;
    }

    public void setGodStatus(int godStatus) {
        this.godStatus = godStatus;
    }
}
