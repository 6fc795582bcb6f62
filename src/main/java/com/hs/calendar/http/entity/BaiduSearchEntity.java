/*
 * Holds the hot-search reading task settings parsed from the server, read through getters only. A
 * nested type pairs each keyword with its link.
 */
package com.hs.calendar.http.entity;

import java.util.List;

/**
 * 百度热搜任务配置，golds 为每次完成可得的奖励，按已完成次数取
 */
public class BaiduSearchEntity {
    private int readNum;
    private int readTime;
    /**
     * The list may be null or shorter than the number of completions, so indexed reads need a
     * bounds check.
     */
    private List<Integer> golds;
    private int hasDoneTimes;
    private String jsCode;
    private int isIllegalUser;
    private String searchUrl;
    private List<BaiduWord> words;

    public int getReadNum() {
        return readNum;
    }

    public int getReadTime() {
        return readTime;
    }

    public List<Integer> getGolds() {
        return golds;
    }

    public int getHasDoneTimes() {
        return hasDoneTimes;
    }

    public String getJsCode() {
        return jsCode;
    }

    /**
     * Despite the is-prefix, this returns an int flag rather than a boolean, so callers compare it
     * with a number.
     */
    public int isIllegalUser() {
        return isIllegalUser;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public List<BaiduWord> getWords() {
        return words;
    }

    public static class BaiduWord {
        private String word;
        private String url;

        public String getWord() {
            return word;
        }

        public String getUrl() {
            return url;
        }
    }
}
