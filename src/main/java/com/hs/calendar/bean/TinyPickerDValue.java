/*
 * Picker value that adds an int type to TinyPickerValue's label and value. The type is TYPE_NORMAL
 * unless the three-argument constructor or setType supplies TYPE_LEAPM or another int.
 */
package com.hs.calendar.bean;

public class TinyPickerDValue extends TinyPickerValue {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LEAPM = 1;//是否为闰月
    private int type = TYPE_NORMAL;

    public TinyPickerDValue(String label, int value) {
        super(label, value);
    }

    public TinyPickerDValue(String label, int value,int type) {
        super(label, value);
        this.type= type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
