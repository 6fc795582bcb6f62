/*
 * Collects the event's properties in one JSONObject through chainable setters, all routed through
 * put, with eventId stored first. send and sendNow both pass that same object to the client's
 * record, which adds the time stamp.
 */
package com.pelvivia;

import org.json.JSONObject;

import java.util.Map;

/**
 * An event with properties; send queues it with the client's events, sendNow does the same at once.
 */
public class WlbPropEvent {

    private final WlbClient client;
    private final JSONObject event = new JSONObject();

    WlbPropEvent(WlbClient client, String eventId) {
        this.client = client;
        put("eventId", eventId);
    }

    /**
     * Exceptions from JSONObject, such as the one for a null key, are swallowed; a null value
     * removes the key instead of storing null.
     */
    public WlbPropEvent put(String key, String value) {
        try {
            event.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public WlbPropEvent pageName(String pageName) {
        return put("pageName", pageName);
    }

    public WlbPropEvent type(String type) {
        return put("type", type);
    }

    public WlbPropEvent position(String position) {
        return put("position", position);
    }

    public WlbPropEvent addExtendProps(Map<String, String> props) {
        if (props != null) {
            // Later keys overwrite earlier ones, including eventId if the map contains it; a null
            // map is ignored.
            for (Map.Entry<String, String> entry : props.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public WlbPropEvent setCustomExentObj(Object custom) {
        // Stores the object's toString text; null removes the custom key.
        return put("custom", custom == null ? null : String.valueOf(custom));
    }

    public WlbPropEvent picId(String value) {
        return put("picId", value);
    }

    public WlbPropEvent requestType(String value) {
        return put("requestType", value);
    }

    public WlbPropEvent htmlVersion(String value) {
        return put("htmlVersion", value);
    }

    public WlbPropEvent adsource(String value) {
        return put("adsource", value);
    }

    public WlbPropEvent taskid(String value) {
        return put("taskid", value);
    }

    public WlbPropEvent column1(String value) {
        return put("column1", value);
    }

    public WlbPropEvent column2(String value) {
        return put("column2", value);
    }

    public WlbPropEvent column3(String value) {
        return put("column3", value);
    }

    public WlbPropEvent column4(String value) {
        return put("column4", value);
    }

    public WlbPropEvent column5(String value) {
        return put("column5", value);
    }

    public void send() {
        // Calling send twice adds the same object to the list twice and rewrites its time.
        client.record(event);
    }

    public void sendNow() {
        client.record(event);
    }
}
