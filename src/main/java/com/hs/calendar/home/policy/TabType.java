package com.hs.calendar.home.policy;

public class TabType {

    public static final int CALENDAR = 0;
    public static final int ADVERTISE = 2;
    public static final int ACTIVITIES = 4;
    public static final int MINE = 7;
    public static final int HUANGLI = 8;
    public static final int VIDEO = 9;
    public static final int WEATHER = 10;

    public static final int RESERVED_6 = 6;

    /**
     * A plain range check over 0..13, so values with no named constant, such as 1, 3 and 5, also
     * pass.
     */
    public static boolean isValidType(int type) {
        return type >= CALENDAR && type <= 13;
    }
}
