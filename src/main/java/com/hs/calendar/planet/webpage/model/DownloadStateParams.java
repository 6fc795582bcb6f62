/*
 * Carries the download status of one button-linked package. toJSONString serializes it to a JSON
 * string, writing btnId, state, progress, packageName and enable under keys of the same names.
 * Unlike the other models here it has no fromJson, so instances are filled through setters.
 */
package com.hs.calendar.planet.webpage.model;

import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class DownloadStateParams implements Serializable {

    /**
     * The state codes are not consecutive. A fresh instance has state 0, so it reads as not
     * downloaded until setState is called.
     */
    public static final int STATE_NOT_DOWNLOADED = 0;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_WAIT_INSTALL = 9;
    public static final int STATE_INSTALLED = 10;
    public static final int STATE_DOWNLOADED_ERROR = -1;

    private String btnId;
    private int state;
    private int progress;
    private String packageName;
    private int enable;

    public String getBtnId() {
        return btnId;
    }


    public int getEnable() {
        return enable;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    /**
     * True only when both conditions hold. Progress 100 with state 9 gives true, while progress
     * 100 with state 2, or progress 99 with state 9, gives false.
     */
    public boolean isFinishToInstallState() {
        return progress == 100 && state == STATE_WAIT_INSTALL;
    }

    public void setBtnId(String btnId) {
        this.btnId = btnId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String toJSONString() {
        JSONObject o = new JSONObject();
        JsonUtils.putString(o, "btnId", btnId);
        JsonUtils.putInt(o, "state", state);
        JsonUtils.putInt(o, "progress", progress);
        JsonUtils.putString(o, "packageName", packageName);
        JsonUtils.putInt(o, "enable", enable);
        return o.toString();
    }

}
