package com.hs.calendar.bean;

/**
 * A city cell of the city chooser: its name, whether it is already added and whether it is the
 * located one.
 */
public class SearchCityEntity {
    private String cityName;
    private boolean check;
    private boolean location;

    public SearchCityEntity(String cityName, boolean check, boolean location) {
        this.cityName = cityName;
        this.check = check;
        this.location = location;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean getLocation() {
        return location;
    }
}
