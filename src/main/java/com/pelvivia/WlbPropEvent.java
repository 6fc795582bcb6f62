package com.pelvivia;

import org.json.JSONObject;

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

    public void send() {
        client.record(event);
    }

    public void sendNow() {
        client.record(event);
    }
}
