/*
 * Icon advert entry that adds a position string, a priority and a show duration to BaseAdverItem,
 * and orders items by priority.
 */
package com.hs.calendar.bean;

import androidx.annotation.NonNull;

public class IconAdItem extends BaseAdverItem implements Comparable<IconAdItem> {
    public static final String ICON_ADVER_POSITION_NONGLI = "1";//农历
    public static final String ICON_ADVER_POSITION_MAINTITLE = "2";//主页标题
    public static final String ICON_ADVER_POSITION_MAINFLOAT = "3";//主页浮标

    private long duration;
    private String pos;
    private int priority;

    public String getPos() {
        return pos;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the stored duration times 1000, so setShowDuration(5) followed by getShowDuration()
     * gives 5000. The setter and getter therefore use different units.
     */
    public long getShowDuration() {
        return duration * 1000L;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setShowDuration(long showDuration) {
        this.duration = showDuration;
    }

    @Override
    public int compareTo(@NonNull IconAdItem o) {
        // Higher priority sorts first. For priorities 7 and 3, comparing item 7 with item 3 gives
        // 3 - 7 = -4, so item 7 comes before item 3.
        return o.getPriority() - this.getPriority();
    }
}
