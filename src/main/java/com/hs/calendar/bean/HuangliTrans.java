/*
 * Serializable holder for a title, its description and two fixed title-and-content pairs numbered
 * 1 and 2. Each field has a plain getter and setter with no checks. There is no list, so a third
 * pair would need new fields and accessors.
 */
package com.hs.calendar.bean;

import java.io.Serializable;

public class HuangliTrans implements Serializable {
    private String title;
    private String titleDesc;
    /**
     * Pair 1 is transTitle1 with transContent1, and pair 2 mirrors it. Nothing keeps a title and
     * its content filled together.
     */
    private String transTitle1;
    private String transContent1;
    private String transTitle2;
    private String transContent2;

    public String getTitle() {
        return title;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public String getTransContent1() {
        return transContent1;
    }

    public String getTransContent2() {
        return transContent2;
    }

    public String getTransTitle1() {
        return transTitle1;
    }

    public String getTransTitle2() {
        return transTitle2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public void setTransContent1(String transContent1) {
        this.transContent1 = transContent1;
    }

    public void setTransContent2(String transContent2) {
        this.transContent2 = transContent2;
    }

    public void setTransTitle1(String transTitle1) {
        this.transTitle1 = transTitle1;
    }

    public void setTransTitle2(String transTitle2) {
        this.transTitle2 = transTitle2;
    }
}
