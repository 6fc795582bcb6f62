/*
 * Every event method builds a JSONObject and passes it to the synchronized record. record stamps
 * the current time, appends the event to an in-memory list capped at the newest 500, and logs it
 * when WlbConfigure.debugEnable is set. The identity and location setters only store fields, and
 * getCommonMsg reads them back with the app uid into a fresh object on each call. Nothing in this
 * class sends or persists the list.
 */
package com.pelvivia;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;

import com.pelvivia.util.WlbOAIDUtils;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Statistics client: keeps the latest events of this process with the common message.
 */
class WlbClient implements IWlbClient {

    private static final String TAG = "WlbClient";
    private static final int MAX_EVENTS = 500;

    final Context context;
    String projectName;
    String appKey;
    String versionName;
    int versionCode;
    String channel;
    private String passId;
    private String phone;
    private double latitude;
    private double longitude;
    /**
     * Package-visible; record guards it with the instance lock.
     */
    final LinkedList<JSONObject> events = new LinkedList<>();

    WlbClient(Context context) {
        // Only the application context is kept, so a client never holds an activity.
        this.context = context.getApplicationContext();
    }

    synchronized void record(JSONObject event) {
        try {
            event.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        events.add(event);
        // When the 501st event arrives, the oldest is dropped, so the size stays at 500.
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
        if (WlbConfigure.debugEnable) {
            Log.d(TAG, event.toString());
        }
    }

    /**
     * Wraps one key and value as an event; for example, onEvent("open") records eventId "open"
     * plus a time field.
     */
    private void record(String key, Object value) {
        JSONObject event = new JSONObject();
        try {
            event.put(key, value);
        } catch (Exception ignored) {
        }
        record(event);
    }

    @Override
    public JSONObject getCommonMsg() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("projectName", projectName);
            msg.put("appKey", appKey);
            msg.put("versionName", versionName);
            msg.put("versionCode", versionCode);
            // A client built without a channel reports the current WlbConfigure.mainChannel.
            msg.put("channel", channel != null ? channel : WlbConfigure.mainChannel);
            msg.put("uid", WlbInfoUtils.getWlbUid(context, ""));
            msg.put("oaid", WlbOAIDUtils.getOaid());
            // JSONObject.put with a null value removes the key, so an unset passId or phone is
            // left out. Any exception stops the remaining puts, but the object filled so far is
            // still returned.
            msg.put("passId", passId);
            msg.put("phone", phone);
            msg.put("latitude", latitude);
            msg.put("longitude", longitude);
        } catch (Exception ignored) {
        }
        return msg;
    }

    @Override
    public void onEvent(String eventId) {
        record("eventId", eventId);
    }

    @Override
    public void onClickPosEvent(String eventId, View view, float x, float y) {
        JSONObject event = new JSONObject();
        try {
            event.put("eventId", eventId);
            event.put("x", x);
            event.put("y", y);
        } catch (Exception ignored) {
        }
        record(event);
    }

    @Override
    public void onSelfDefinedEvent(JSONObject event) {
        // The caller's object is nested under selfDefined, so the time stamp goes on the wrapper,
        // not on that object.
        record("selfDefined", event);
    }

    @Override
    public void onSdkLaunch() {
        record("launch", projectName);
    }

    @Override
    public void reportError(String error, String extra) {
        // The two parts are joined with a newline; a null part appears as the text null.
        record("error", error + "\n" + extra);
    }

    @Override
    public void requestLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Reads only the network provider's cached fix. With no fix the stored location is
            // unchanged, and the SecurityException thrown for a missing permission is swallowed.
            Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                setLocation(location.getLatitude(), location.getLongitude());
            }
        } catch (SecurityException ignored) {
        }
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void setPassId(String passId) {
        this.passId = passId;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public WlbPropEvent newPropEvent(String eventId) {
        return new WlbPropEvent(this, eventId);
    }
}
