package com.hs.calendar.bean;

/**
 * One entry of a wheel picker: the text it shows and the value it stands for.
 */
public class TinyPickerValue {
    private String name;
    private int value;

    public TinyPickerValue(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
