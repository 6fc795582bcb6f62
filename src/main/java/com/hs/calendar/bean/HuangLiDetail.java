/*
 * Serializable record of one day's detail values: two DateInfo dates, a set of text fields, an
 * hour position and an array of per-hour strings. No field is computed, checked or linked to
 * another here. Each getter returns the stored reference and each setter overwrites it, so callers
 * fill the record and read it back. Java serialization writes every instance field, including the
 * six declared together near the end.
 */
package com.hs.calendar.bean;

import java.io.Serializable;

public class HuangLiDetail implements Serializable {
    /**
     * These are the only non-string object fields. Serializing an instance needs any DateInfo
     * stored here to be Serializable itself, or writing it throws NotSerializableException.
     */
    private DateInfo cyclical;
    private DateInfo solar;
    private String chongSha;
    private String chongShaContent;
    private String fuShen;
    private String xiShen;
    private String taiShen;
    private String caiShen;
    private String huangDao;
    private String xingXiu;
    private String festival;
    private String solarTerm;
    private String wuXing;
    private String week;
    private String zodiac;
    private String pengZhu;
    private String shengDoor;
    private String lunar;
    private String appropriate;//宜
    private String taboo;//忌

    /**
     * Reads 0 until set. The class puts no range on it and does not tie it to the length of
     * hourJiXiongString.
     */
    private int currentHourPosition;
    private String shiChen;
    /**
     * Kept by reference: the getter hands out this same array and the setter stores the caller's
     * array. Element changes made on either side therefore show up in both.
     */
    private String[] hourJiXiongString;

    public String getAppropriate() {
        return appropriate;
    }

    public String getCaiShen() {
        return caiShen;
    }

    public String getChongSha() {
        return chongSha;
    }

    public String getChongShaContent() {
        return chongShaContent;
    }

    public int getCurrentHourPosition() {
        return currentHourPosition;
    }

    /**
     * Returns the stored DateInfo object itself, not a copy.
     */
    public DateInfo getCyclical() {
        return cyclical;
    }

    public String getFestival() {
        return festival;
    }

    public String getFuShen() {
        return fuShen;
    }

    public String[] getHourJiXiongString() {
        return hourJiXiongString;
    }

    public String getHuangDao() {
        return huangDao;
    }

    public String getLunar() {
        return lunar;
    }

    public String getPengZhu() {
        return pengZhu;
    }

    public String getShengDoor() {
        return shengDoor;
    }

    public String getShiChen() {
        return shiChen;
    }

    public DateInfo getSolar() {
        return solar;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public String getTaboo() {
        return taboo;
    }

    public String getTaiShen() {
        return taiShen;
    }

    public String getWeek() {
        return week;
    }

    public String getWuXing() {
        return wuXing;
    }

    public String getXiShen() {
        return xiShen;
    }

    public String getXingXiu() {
        return xingXiu;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setAppropriate(String appropriate) {
        this.appropriate = appropriate;
    }

    public void setCaiShen(String caiShen) {
        this.caiShen = caiShen;
    }

    public void setChongSha(String chongSha) {
        this.chongSha = chongSha;
    }

    public void setChongShaContent(String chongShaContent) {
        this.chongShaContent = chongShaContent;
    }

    public void setCurrentHourPosition(int currentHourPosition) {
        this.currentHourPosition = currentHourPosition;
    }

    public void setCyclical(DateInfo cyclical) {
        this.cyclical = cyclical;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public void setFuShen(String fuShen) {
        this.fuShen = fuShen;
    }

    public void setHourJiXiongString(String[] hourJiXiongString) {
        this.hourJiXiongString = hourJiXiongString;
    }

    public void setHuangDao(String huangDao) {
        this.huangDao = huangDao;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public void setPengZhu(String pengZhu) {
        this.pengZhu = pengZhu;
    }

    public void setShengDoor(String shengDoor) {
        this.shengDoor = shengDoor;
    }

    public void setShiChen(String shiChen) {
        this.shiChen = shiChen;
    }

    public void setSolar(DateInfo solar) {
        this.solar = solar;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public void setTaiShen(String taiShen) {
        this.taiShen = taiShen;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWuXing(String wuXing) {
        this.wuXing = wuXing;
    }

    public void setXiShen(String xiShen) {
        this.xiShen = xiShen;
    }

    public void setXingXiu(String xingXiu) {
        this.xingXiu = xingXiu;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    /**
     * Six more text fields share one declaration. They follow the same get and set pattern as the
     * fields above and are serialized with them.
     */
    private String jiShenYiQu, xiongShenYiJi, huangDiJiYuan, yangGui, zhiShen, jianChuShiErShen;

    /**
     * One-line accessors with no null handling, so a never-set field reads as null.
     */
    public String getJiShenYiQu() { return jiShenYiQu; }
    public void setJiShenYiQu(String jiShenYiQu) { this.jiShenYiQu = jiShenYiQu; }
    public String getXiongShenYiJi() { return xiongShenYiJi; }
    public void setXiongShenYiJi(String xiongShenYiJi) { this.xiongShenYiJi = xiongShenYiJi; }
    public String getHuangDiJiYuan() { return huangDiJiYuan; }
    public void setHuangDiJiYuan(String huangDiJiYuan) { this.huangDiJiYuan = huangDiJiYuan; }
    public String getYangGui() { return yangGui; }
    public void setYangGui(String yangGui) { this.yangGui = yangGui; }
    public String getZhiShen() { return zhiShen; }
    public void setZhiShen(String zhiShen) { this.zhiShen = zhiShen; }
    public String getJianChuShiErShen() { return jianChuShiErShen; }
    public void setJianChuShiErShen(String jianChuShiErShen) { this.jianChuShiErShen = jianChuShiErShen; }
}
