package com.hs.calendar.bean;

/**
 * The server's answer to the user info request.
 */
public class PersonInfo {
    private UserInformation userInfo;

    public UserInformation getUserInfo() {
        return userInfo;
    }
}
