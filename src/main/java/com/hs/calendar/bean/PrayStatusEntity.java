package com.hs.calendar.bean;

/**
 * The server's prayer status of the user.
 */
public class PrayStatusEntity {
    private int status;

    public int getStatus() {
        return status;
    }
}
