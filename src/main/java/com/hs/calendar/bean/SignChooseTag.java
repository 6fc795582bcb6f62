/*
 * Carries a tag name that only its getter exposes; this class never sets it.
 */
package com.hs.calendar.bean;

public class SignChooseTag {

    private String name;

    public String getName() {
        return name;
    }
}
