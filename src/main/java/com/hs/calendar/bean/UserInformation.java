/*
 * Holds a user's profile, reads and writes it as JSON with Gson, and derives birth facts from it:
 * the solar birth moment, whether a given day is the birthday, display strings and a fortune cache
 * key. Lunar birth dates are converted through LunarCalendar. equalsAll compares two profiles
 * field by field, while checkRelateToFortuneData compares them only through the fortune key.
 */
package com.hs.calendar.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hs.calendar.lunar.LunarCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The user's (or a related person's) profile: name, gender ("male"/"female"), birth date and hour
 * (lunarType: the date is lunar), marriage and profession, and the member level. The public birth*
 * fields and sex hold what the home card's quick calculation entered.
 */
public class UserInformation implements Serializable {
    private String name;
    private String gender;
    private int bornYear;
    private int bornMonth;
    private int bornDay;
    private int bornHour;
    private int bornMinute;
    private boolean lunarType;
    private String marriageState;
    private String profession;
    private String horoscope;
    private int relatedId;
    private String nameTag;
    private int isOpen;
    private String passId;
    private String phone;
    private String pictureUrl;
    private int status;
    private int vipLevel;
    private long vipDueDate;

    /**
     * Gson serializes these public fields along with the private ones, so they appear in
     * toJsonString output and are restored by parse.
     */
    public String birthDay;
    public String birthDayText;
    public String birthTimeText;
    public int birthHourIndex;
    public int birthType;
    public int sex;

    public static UserInformation parse(String json) {
        // Null or empty text and JSON that Gson cannot read both give null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserInformation.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public int getBornYear() { return bornYear; }
    public void setBornYear(int bornYear) { this.bornYear = bornYear; }
    public int getBornMonth() { return bornMonth; }
    public void setBornMonth(int bornMonth) { this.bornMonth = bornMonth; }
    public int getBornDay() { return bornDay; }
    public void setBornDay(int bornDay) { this.bornDay = bornDay; }
    public int getBornHour() { return bornHour; }
    public void setBornHour(int bornHour) { this.bornHour = bornHour; }
    public int getBornMinute() { return bornMinute; }
    public void setBornMinute(int bornMinute) { this.bornMinute = bornMinute; }
    public boolean isLunarType() { return lunarType; }
    public void setLunarType(boolean lunarType) { this.lunarType = lunarType; }
    public String getMarriageState() { return marriageState; }
    public void setMarriageState(String marriageState) { this.marriageState = marriageState; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setHoroscope(String horoscope) { this.horoscope = horoscope; }
    public int getRelatedId() { return relatedId; }
    public void setRelatedId(int relatedId) { this.relatedId = relatedId; }
    public String getNameTag() { return nameTag; }
    public void setNameTag(String nameTag) { this.nameTag = nameTag; }
    public int getIsOpen() { return isOpen; }
    public void setIsOpen(int isOpen) { this.isOpen = isOpen; }
    public String getPassId() { return passId; }
    public String getPhone() { return phone; }
    public String getPictureUrl() { return pictureUrl; }
    public int getStatus() { return status; }
    public int getVipLevel() { return vipLevel; }
    public long getVipDueDate() { return vipDueDate; }

    public boolean isVipUser() {
        // Any positive level counts; 0, the default, and negative levels do not.
        return vipLevel > 0;
    }

    /**
     * A profile needs a name and a birth date.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && bornYear > 0 && bornMonth > 0 && bornDay > 0;
    }

    /**
     * The solar birth date at the birth hour and minute.
     */
    public long getBirthdayTimeMillis() {
        Calendar c;
        if (lunarType) {
            // The stored lunar year, month and day are converted to a solar Calendar, with false
            // passed as the last argument.
            c = LunarCalendar.lunarToSolar(bornYear, bornMonth, bornDay, false);
        } else {
            c = Calendar.getInstance();
            // Calendar months count from 0, so 1990-05-20 becomes set(1990, 4, 20). The other
            // fields still hold the current time until the lines below overwrite them.
            c.set(bornYear, bornMonth - 1, bornDay);
        }
        c.set(Calendar.HOUR_OF_DAY, bornHour);
        c.set(Calendar.MINUTE, bornMinute);
        // Seconds and milliseconds are cleared so equal birth data gives equal values within one
        // time zone.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Whether the calendar's day is the birthday, lunar or solar as the birth date was given.
     */
    public boolean isBirthday(Calendar calendar) {
        if (!isValid() || calendar == null) {
            return false;
        }
        // The year is read, but only month and day are compared, so the birthday matches in every
        // year.
        int y = calendar.get(Calendar.YEAR), m = calendar.get(Calendar.MONTH), d = calendar.get(Calendar.DAY_OF_MONTH);
        if (lunarType) {
            // The month passed here is 0-based as Calendar returns it. A match needs lunar[3] to
            // be 0, and lunar[1] and lunar[2] to equal the stored month and day.
            int[] lunar = LunarCalendar.solarToLunar(y, m, d);
            return lunar[3] == 0 && lunar[1] == bornMonth && lunar[2] == bornDay;
        }
        // Example: 20 May gives m = 4, so m + 1 = 5 matches bornMonth 5. A solar 29 February birth
        // matches only in leap years.
        return m + 1 == bornMonth && d == bornDay;
    }

    public String getFormatBirthday() {
        if (lunarType) {
            return bornYear + "年" + LunarCalendar.formatLunarMonth(bornMonth, false) + LunarCalendar.toChineseDay(bornDay);
        }
        // Solar dates print unpadded, as 1990年5月20日.
        return bornYear + "年" + bornMonth + "月" + bornDay + "日";
    }

    public String getBirthDateString() {
        // Zero-padded, as in 1990-05-20; an unset profile gives 0000-00-00.
        return String.format("%04d-%02d-%02d", bornYear, bornMonth, bornDay);
    }

    public String getChineseZodiac() {
        // Never returns null, so the result can be displayed directly.
        return TextUtils.isEmpty(horoscope) ? "" : horoscope;
    }

    /**
     * The cache key of this birth data's fortune.
     */
    public String getFortuneKey() {
        // Example: 1990-05-20 at hour 8, solar, male gives fortune_1990_5_20_8_0_male. Minute,
        // name, marriage and profession are not part of the key, and a null gender appears as the
        // text null.
        return "fortune_" + bornYear + "_" + bornMonth + "_" + bornDay + "_" + bornHour + "_" + (lunarType ? 1 : 0) + "_" + gender;
    }

    /**
     * The names of the fields that differ from other; empty when none does.
     */
    public List<String> equalsAll(UserInformation other) {
        List<String> changed = new ArrayList<>();
        if (other == null) {
            // A missing profile is reported as the single entry user.
            changed.add("user");
            return changed;
        }
        if (!TextUtils.equals(name, other.name)) changed.add("name");
        if (!TextUtils.equals(gender, other.gender)) changed.add("gender");
        // Switching between lunar and solar counts as a birthday change even when the numbers stay
        // the same.
        if (bornYear != other.bornYear || bornMonth != other.bornMonth || bornDay != other.bornDay
                || lunarType != other.lunarType) changed.add("birthday");
        if (bornHour != other.bornHour || bornMinute != other.bornMinute) changed.add("bornTime");
        if (!TextUtils.equals(marriageState, other.marriageState)) changed.add("marriage");
        if (!TextUtils.equals(profession, other.profession)) changed.add("profession");
        return changed;
    }

    /**
     * Whether other differs in what the fortune is computed from.
     */
    public boolean checkRelateToFortuneData(UserInformation other) {
        // Because only the keys are compared, a change of birth minute alone does not count here,
        // although equalsAll reports it as bornTime.
        return other == null || !getFortuneKey().equals(other.getFortuneKey());
    }
}
