/*
 * Holds one wish a user made before a god, by incense or by lamp. It keeps the content,
 * description, creation time, status, tag and lamp details. Only some of these fields are filled
 * from JSON; the rest come through their setters.
 */
package com.hs.calendar.http.entity.wish;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class UserWish implements Serializable, Decodeable {
    /**
     * These are the values for the status field. parse stores whatever integer the server sends,
     * without checking it.
     */
    public static final int STATUS_HAVE_WISH = 1;//许愿中
    public static final int STATUS_VOTIVED_WISH = 2;//已实现
    /**
     * These are the values for wishType, which can only be set through setWishType.
     */
    public static final String TYPE_INCENSE = "incense";//点香
    public static final String TYPE_LAMP = "lamp";//点灯
    /**
     * Tag text for one kind of lamp. For lamp wishes, the tag holds the lamp's name.
     */
    public static final String TAG_LAMP_FIVE_BLESSINGS = "五福灯";
    private String content;//主内容
    /**
     * createTime is kept as the server's string and is not parsed into a date.
     */
    private String createTime;//创建时间
    private String describe;//副内容
    private String godId;
    private String id;
    private String userName;
    private int status;//1：许愿中 2：已还愿（已实现）
    private String wishType;//incense：点香 lamp：一盏灯
    private String tag;//如果是点灯 显示灯名称
    private String lampId;//灯ID
    private String lampName;//灯名称


    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGodId() {
        return godId;
    }

    public String getId() {
        return id;
    }

    public String getLampId() {
        return lampId;
    }

    public String getLampName() {
        return lampName;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getUserName() {
        return userName;
    }

    public String getWishType() {
        return wishType;
    }

    /**
     * Reads id, userName, content, status, createTime, describe and tag. Keys missing from the
     * JSON get JsonUtils' defaults. godId, wishType, lampId and lampName keep the values they had
     * before.
     */
    @Override
    public void parse(JSONObject json) {
        setId(JsonUtils.getString(json, "id"));
        setUserName(JsonUtils.getString(json, "userName"));
        setContent(JsonUtils.getString(json, "content"));
        setStatus(JsonUtils.getInt(json, "status"));
        setCreateTime(JsonUtils.getString(json, "createTime"));
        setDescribe(JsonUtils.getString(json, "describe"));
        setTag(JsonUtils.getString(json, "tag"));
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGodId(String godId) {
        this.godId = godId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLampId(String lampId) {
        this.lampId = lampId;
    }

    public void setLampName(String lampName) {
        this.lampName = lampName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWishType(String wishType) {
        this.wishType = wishType;
    }
}
