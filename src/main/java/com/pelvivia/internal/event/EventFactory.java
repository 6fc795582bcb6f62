/*
 * Builds typed events for reporting. Wrapper methods store a caller's JSONObject in EventJsonData
 * under a fixed type code. The error, launch and click methods assemble their JSON fields
 * themselves, and the process methods delegate to EventProcessData.create. Every method returns
 * null when required inputs are missing or JSON building throws, so callers must check for null.
 * The type codes here match those registered in EventUtils.TYPE_CLASS_MAP for decoding.
 */
package com.pelvivia.internal.event;

import android.text.TextUtils;

import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbTextUtils;
import com.pelvivia.util.WlbUtilities;
import com.pelvivia.util.encrypt.WlbMd5Utils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EventFactory
{
    public static final String TAG = "EventFactory";

    public static final String DATE_PATTTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm:ss";

    /**
     * Keeps the given object as the payload under type 3.
     */
    public static EventJsonData createCountPropEvent(JSONObject data)
    {
        if (data == null) {
            return null;
        }
        return new EventJsonData(3, data);
    }

    /**
     * Type 12; the payload is used as given.
     */
    public static EventJsonData createCustomEvent(JSONObject obj)
    {
        if (obj == null) {
            return null;
        }
        return new EventJsonData(12, obj);
    }

    /**
     * 错误事件
     * @param tag 日志tag
     * @param error 错误信息
     * @param appVersion app版本
     * @param channel 渠道
     */
    public static EventJsonData createEventError(String tag, String error,
                                                 String appVersion, String channel)
    {
        // Channel is not required; a null channel makes putOpt skip the key, so the field is
        // simply absent.
        if (WlbTextUtils.isAnyEmpty(tag, error, appVersion)) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.putOpt("tag", tag);
            data.putOpt("msg", error);
            // The MD5 of the message gives a fixed-length key for matching identical errors.
            String md5 = WlbMd5Utils.md5String(error);
            data.putOpt("msgMD5", md5);
            data.putOpt("version", appVersion);
            data.putOpt("channel", channel);
            // One timestamp feeds both date and time so they describe the same instant, even
            // across midnight.
            long now = System.currentTimeMillis();
            String date = WlbUtilities.formatTime(now, DATE_PATTTERN);
            data.putOpt("date", date);
            String time = WlbUtilities.formatTime(now, TIME_PATTERN);
            data.putOpt("time", time);
            return new EventJsonData(8, data);
        } catch (Throwable e) {
            WlbLogger.t(TAG).e(e, "createEventError error");
            return null;
        }
    }

    public static EventJsonData createEventLaunchEnd(String sessionId, long launchTime, long launchDuration,
                                                     String channel, String appVersion)
    {
        // Zero time or duration is treated as not measured and the event is dropped.
        if (TextUtils.isEmpty(sessionId) || launchTime == 0 || launchDuration == 0) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.putOpt("session_id", sessionId);
            data.putOpt("channel", channel);
            data.putOpt("version", appVersion);
            // Launch end formats the supplied launchTime, whereas launch start uses the current
            // clock.
            String date = WlbUtilities.formatTime(launchTime, DATE_PATTTERN);
            data.putOpt("date", date);
            String time = WlbUtilities.formatTime(launchTime, TIME_PATTERN);
            data.putOpt("time", time);
            // Truncates to whole seconds: 2 500 ms becomes 2, and any duration under 1 000 ms
            // passes the zero check but is stored as 0.
            int durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(launchDuration);
            data.putOpt("duration", durationSeconds);
            return new EventJsonData(2, data);
        } catch (Throwable e) {
            WlbLogger.t(TAG).e(e, "createEventLaunchEnd error");
            return null;
        }
    }

    public static EventJsonData createEventLaunchStart(String sessionId, long launchTime,
                                                       String channel, String appVersion)
    {
        // launchTime only gates the event; the recorded date and time come from the current clock.
        if (TextUtils.isEmpty(sessionId) || launchTime == 0) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.putOpt("session_id", sessionId);
            data.putOpt("channel", channel);
            data.putOpt("version", appVersion);
            long now = System.currentTimeMillis();
            String date = WlbUtilities.formatTime(now, DATE_PATTTERN);
            data.putOpt("date", date);
            String time = WlbUtilities.formatTime(now, TIME_PATTERN);
            data.putOpt("time", time);
            return new EventJsonData(1, data);
        } catch (Throwable e) {
            WlbLogger.t(TAG).e(e, "createEventLaunchStart error");
            return null;
        }
    }

    /**
     * Type 7; the payload is used as given.
     */
    public static EventJsonData createEventNetMonitor(JSONObject data)
    {
        if (data == null) {
            return null;
        }
        return new EventJsonData(7, data);
    }

    /**
     * 创建点击事件
     *
     * @param actionId   模块id
     * @param left       点击左侧坐标
     * @param top        点击上方坐标
     * @param appVersion app版本
     * @param channel    渠道
     */
    public static EventJsonData createEventPosClick(String actionId, float left, float top,
                                                    String appVersion, String channel)
    {
        if (WlbTextUtils.isAnyEmpty(actionId, appVersion)) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.putOpt("actionID", actionId);
            data.putOpt("version", appVersion);
            data.putOpt("channel", channel);
            // Coordinates are stored as strings, for example 12.5f becomes "12.5".
            data.putOpt("left", String.valueOf(left));
            data.putOpt("top", String.valueOf(top));
            long now = System.currentTimeMillis();
            // Stored as raw epoch milliseconds, not split into date and time like the other
            // events.
            data.putOpt("actionTime", now);
            return new EventJsonData(5, data);
        } catch (Throwable ex) {
            WlbLogger.t(TAG).e(ex, "createEventPosClick error");
            return null;
        }
    }

    public static EventProcessData createEventProcessDuration(long eventTime, String sessionId, String process,
                                                              long processStartTime, long processDuration,
                                                              String channel, String appVersion)
    {
        // sessionId is not checked here; duration and type 14 select the duration overload of
        // create.
        if (TextUtils.isEmpty(process) || processStartTime == 0 || processDuration == 0) {
            return null;
        }
        return EventProcessData.create(eventTime, sessionId, process, processStartTime, channel,
                appVersion, processDuration, 14);
    }

    public static EventProcessData createEventProcessStart(long eventTime, String sessionId, String process,
                                                           long processStartTime, String channel,
                                                           String appVersion, boolean isMain)
    {
        if (TextUtils.isEmpty(process) || processStartTime == 0) {
            return null;
        }
        // Passing a boolean in this position selects the start overload of create, with type 13.
        return EventProcessData.create(eventTime, sessionId, process, processStartTime, channel,
                appVersion, isMain, 13);
    }

    public static EventJsonData createEventSelfDefined(JSONObject data)
    {
        if (data == null) {
            return null;
        }
        // Type 6; the payload is used as given.
        return new EventJsonData(6, data);
    }

    public static EventJsonData createPerformanceEvent(JSONObject obj)
    {
        if (obj == null) {
            return null;
        }
        // Type 11; the payload is used as given.
        return new EventJsonData(11, obj);
    }
}
