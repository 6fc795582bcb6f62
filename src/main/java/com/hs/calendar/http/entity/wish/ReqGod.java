/*
 * Holds the reply to an incense offering: the god's id and status, today's incense, the count of
 * incense days, and a nested table. The table's burner lists the incense sticks now burning. The
 * helper methods reach through the table, which may be null, so callers need not check each level.
 */
package com.hs.calendar.http.entity.wish;

import java.io.Serializable;
import java.util.List;

/**
 * 寺庙-上香 返回对象
 */
public class ReqGod implements Serializable {
    private String godId;
    private String todayIncense;
    private int incenseDays;
    private int godStatus;

    private Table table;

    /**
     * Returns null when there is no table, or when the table has no burner.
     */
    public Burner getBurner() {
        return table != null ? table.burner : null;
    }

    /**
     * True only when the table, the burner and its incense list all exist. An empty list still
     * counts as true.
     */
    public boolean hasBurner() {
        return table != null && table.burner != null && table.burner.incenseList != null;
    }

    public String getGodId() {
        return godId;
    }

    public int getGodStatus() {
        return godStatus;
    }

    public int getIncenseDays() {
        return incenseDays;
    }

    public Table getTable() {
        return table;
    }

    public String getTodayIncense() {
        return todayIncense;
    }

    public void setGodId(String godId) {
        this.godId = godId;
    }

    public void setGodStatus(int godStatus) {
        this.godStatus = godStatus;
    }

    public void setIncenseDays(int incenseDays) {
        this.incenseDays = incenseDays;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public void setTodayIncense(String todayIncense) {
        this.todayIncense = todayIncense;
    }

    public static class Table implements Serializable {
        public Burner burner;
    }

    /**
     * The fields are public and the times start at zero, so a burner that was never filled reports
     * no total or remaining time.
     */
    public static class Burner implements Serializable {
        public List<BurningIncense> incenseList;
        public long totalIncenseTime = 0;
        public long totalRemainTime = 0;
        public long updateTime = 0;
    }

    public static class BurningIncense implements Serializable {
        public static final int BURNING_INCENSE_STATUS_WISHING = 1;
        public static final int BURNING_INCENSE_STATUS_REALIZED = 2;
        public String incenseId;
        public String userName;
        public long remainTime;
        public String wishId;
        public int wishStatus;//1为许愿中，2为已经实现
        public String wishContent;// 愿望内容
        public int isFirstIncense;//是否该许愿供香，0否，1是
        public long firstIncenseTime;//初次上香时间
        public int hasLamp; // 点灯状态 0.未点灯 1.已点灯
        public int offeringsFlag;//订单支付成功标识 1：支付成功 0：未成功
        public int isNewUserPray;// 是否新版祈福 1：是（需获取新版祈福描述）
        public String newUserPrayDesc;// 新版祈福描述
        /**
         * Is true for every new instance. Nothing in this class sets it to false.
         */
        public boolean localValidFlag = true;
    }
}
