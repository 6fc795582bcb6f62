/*
 * Holds an event id, exposed only through a getter.
 */
package com.rj.util.log;

public class StatEvent {

    private String eventId;

    public String getEventId() {
        return eventId;
    }
}
