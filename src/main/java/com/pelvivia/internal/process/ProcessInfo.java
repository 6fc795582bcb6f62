/*
 * Holds the running process's identity, its start time and its accumulated alive duration as a
 * JSON-serializable record. One lazily created instance is shared across the process. setInfo
 * fills in the identity and stamps a new session id from the current time, so each call starts a
 * new session. ProcessHelper compares pid and session id to decide whether to add to a stored
 * duration or replace it. ProcessWatchDog reads the shared instance on every tick and skips it
 * while pid or start time is still zero.
 */
package com.pelvivia.internal.process;

import com.pelvivia.util.json.IJsonAble;

public class ProcessInfo implements IJsonAble {
    //进程id
    public long pId;
    //进程name
    public String pName;
    //进程sessionid 采用设置信息时的系统时间戳
    public String pSessionId;
    //进程开始时间
    public long time;
    //进程保活时间 秒计算
    public long duration;
    //应用的版本名
    public String version;
    //应用的渠道
    public String channel;

    public long getpId() {
        return pId;
    }

    public String getpName() {
        return pName;
    }

    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public String getpSessionId() {
        return pSessionId;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile ProcessInfo sInstance;

    /**
     * Used in ProcessHelper's debug log lines.
     */
    @Override
    public String toString() {
        return "pid:" + pId + ", pName:" + pName + ", pSessionId:" + pSessionId + ", startime:" + time + ", duration:" + duration + ", version:" + version + ", channel:" + channel;
    }

    public static ProcessInfo

    getInstance() {
        if (sInstance == null) {
            synchronized (ProcessInfo.class) {
                if (sInstance == null) {
                    sInstance = new ProcessInfo();
                }
            }
        }
        return sInstance;
    }

    /**
     * The value is in seconds; ProcessHelper adds 5 to it on each summing save.
     */
    public void setDuration(long aliveduration) {
        this.duration = aliveduration;
    }

    /**
     * Leaves duration unchanged. The new millisecond-based session id makes ProcessHelper treat
     * the next save as a new record rather than adding to the old one.
     */
    public void setInfo(long pId, String name, long startime, String version, String channel) {
        this.pId = pId;
        this.pName = name;
        this.time = startime;
        this.pSessionId = String.valueOf(System.currentTimeMillis());
        this.version = version;
        this.channel = channel;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public void setpSessionId(String pSessionId) {
        this.pSessionId = pSessionId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
