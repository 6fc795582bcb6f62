/*
 * Read-only dream-interpretation record with two category ids, a recommend value, a sequence and
 * an is_long flag. Every int field defaults to 0.
 */
package com.hs.calendar.http.entity.dream;

/**
 * 解梦详情
 */
public class DreamInfo {
    private int id;
    private int category1;
    private int category2;
    private String name;
    private String content;
    private int recommend;
    private int sequence;
    private int is_long;
    private String dream_like_id;

    public int getId() {
        return id;
    }

    public int getCategory1() {
        return category1;
    }

    public int getCategory2() {
        return category2;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Returns an int flag, not a boolean, despite the is-prefix.
     */
    public int is_long() {
        return is_long;
    }

    public String getDream_like_id() {
        return dream_like_id;
    }
}
