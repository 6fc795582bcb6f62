package com.hs.calendar.bean.fortune;

/**
 * One tab of the fortune page: its title and which period it shows (today, tomorrow, week, ...).
 */
public class FortuneTab {
    private final String title;
    private final int type;

    public FortuneTab(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
