/*
 * Keeps the push tags in line with app state through PushManager.instance: two fixed tags, one tag
 * for the current app version, and one zodiac tag worked out from the user's birth date. Each
 * public method receives the tags already set, adds only what is missing and removes stale ones,
 * treating a null list as holding none. The passed list itself is never modified, and the context
 * parameters are not read by this code.
 */
package com.bellerio.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.bellerio.push.mob.PushManager;
import com.hs.calendar.bean.UserInformation;
import com.bellerio.utils.AppUtils;
import com.hs.calendar.lunar.LunarCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * 生肖标签管家
 */
public class ZodiacTagHelper {

    /**
     * Holds the twelve names in the same order as the cases of getZodiacName; filterZodiacTags
     * uses it to pick zodiac tags out of arbitrary ones.
     */
    private static final List<String> ZODIAC_NAMES = new ArrayList<>();

    static {
        ZODIAC_NAMES.add(ZodiacNames.RAT);
        ZODIAC_NAMES.add(ZodiacNames.OX);
        ZODIAC_NAMES.add(ZodiacNames.TIGER);
        ZODIAC_NAMES.add(ZodiacNames.HARE);
        ZODIAC_NAMES.add(ZodiacNames.DRAGON);
        ZODIAC_NAMES.add(ZodiacNames.SNAKE);
        ZODIAC_NAMES.add(ZodiacNames.HORSE);
        ZODIAC_NAMES.add(ZodiacNames.GOAT);
        ZODIAC_NAMES.add(ZodiacNames.MONKEY);
        ZODIAC_NAMES.add(ZodiacNames.ROOSTER);
        ZODIAC_NAMES.add(ZodiacNames.DOG);
        ZODIAC_NAMES.add(ZodiacNames.BOAR);
    }

    /**
     * 以传入的年为准，获取生肖，小于4的年份按鼠处理
     *
     * @param year year
     * @return 生肖名称，无法识别时为 null
     */
    public static String getZodiacName(int year) {
        // Year 4 maps to index 0 (Rat): 2020 gives (2020-4)%12 = 0, Rat, and 2021 gives 1, Ox.
        // Years below 4, negatives included, are forced to 0, so the remainder is never negative
        // and stays within 0..11.
        int codeShu = 0;
        if (year < 4) {
            codeShu = 0;
        } else {
            codeShu = (year - 4) % 12;
        }
        switch (codeShu) {
            case 0:
                return ZodiacNames.RAT;
            case 1:
                return ZodiacNames.OX;
            case 2:
                return ZodiacNames.TIGER;
            case 3:
                return ZodiacNames.HARE;
            case 4:
                return ZodiacNames.DRAGON;
            case 5:
                return ZodiacNames.SNAKE;
            case 6:
                return ZodiacNames.HORSE;
            case 7:
                return ZodiacNames.GOAT;
            case 8:
                return ZodiacNames.MONKEY;
            case 9:
                return ZodiacNames.ROOSTER;
            case 10:
                return ZodiacNames.DOG;
            case 11:
                return ZodiacNames.BOAR;
            default:
                return null;
        }
    }

    /**
     * Works on a copy, so the caller's list is untouched. The result keeps only the zodiac names,
     * in their original order with duplicates. Null or empty input gives null, and input with no
     * zodiac name gives an empty list.
     */
    private static List<String> filterZodiacTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            List<String> filted = new ArrayList<>(tags);
            filted.retainAll(ZODIAC_NAMES);
            return filted;
        }
        return null;
    }

    /**
     * 日历标签
     *
     * @param context
     * @param tags
     */
    public static void ensureCalendarTags(Context context, List<String> tags) {
        // Each fixed tag is added only when absent, and a null list adds both.
        if (tags == null || !(tags.contains(TagNames.CALENDAR_TAG))) {
            PushManager.instance.addTag(TagNames.CALENDAR_TAG);
        }
        if (tags == null || !(tags.contains(TagNames.SINCE_VERSION_18_TAG))) {
            PushManager.instance.addTag(TagNames.SINCE_VERSION_18_TAG);
        }
    }

    /**
     * 更新版本tag标签
     *
     * @param context
     * @param tags
     */
    public static void ensureVersionTag(Context context, List<String> tags) {
        // Example: version name 2.3.0 gives Version_2.3.0. Every other non-empty tag starting with
        // "Version" (case-sensitive) is removed, while SinceVersion18 does not start with it and
        // survives.
        String versionTagToAdd = "Version_" + AppUtils.getVersionName();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag) && tag.startsWith("Version") && !tag.equals(versionTagToAdd)) {
                    PushManager.instance.removeTag(tag);
                }
            }
        }
        // The current version tag is added only when it was not already in tags.
        if (tags == null || !(tags.contains(versionTagToAdd))) {
            PushManager.instance.addTag(versionTagToAdd);
        }
    }

    /**
     * 生肖标签
     *
     * @param context
     * @param tags
     * @param user
     */
    public static void addZodiacTag(Context context, List<String> tags, UserInformation user) {
        //出生信息为null 不添加生肖tag
        if (user == null) {
            return;
        }
        String zodiac = null;
        //根据生日获取生肖
        int[] result = LunarCalendar.solarToLunar(user.getBornYear(), user.getBornMonth() - 1, user.getBornDay());
        // The month is passed minus one, so solarToLunar receives a zero-based month. Element 0 of
        // its result is then used as the year for the zodiac lookup.
        if (result != null && result.length > 0) {
            zodiac = getZodiacName(result[0]);
            if (zodiac == null) {//根据生日获取生肖失败,不添加生肖tag
                return;
            }
            //已经包含该生肖tag 不做操作
            if (tags != null && tags.contains(zodiac)) {
                // An existing matching tag ends the method early, so any other zodiac tags also
                // present stay in place.
                return;
            }
            //包含其他生肖tag  会移除之前的不对的生肖tag  添加新的生肖tag
            List<String> zodiacHave = filterZodiacTags(tags);
            // Every zodiac tag found in tags is removed before the new one is added.
            if (zodiacHave != null && zodiacHave.size() > 0) {
                for (String item : zodiacHave) {
                    PushManager.instance.removeTag(item);
                }
            }
            //添加正确的生肖标签
            PushManager.instance.addTag(zodiac);
        }
    }


    public static class ZodiacNames {
        public static final String RAT = "Rat";
        public static final String OX = "Ox";
        public static final String TIGER = "Tiger";
        public static final String HARE = "Hare";
        public static final String DRAGON = "Dragon";
        public static final String SNAKE = "Snake";
        public static final String HORSE = "Horse";
        public static final String GOAT = "Goat";
        public static final String MONKEY = "Monkey";
        public static final String ROOSTER = "Rooster";
        public static final String DOG = "Dog";
        public static final String BOAR = "Boar";

    }

    /**
     * These strings are compared with the stored tags. Changing one makes ensureCalendarTags add
     * the new value, while the old tag stays, since nothing here removes it.
     */
    public static class TagNames {
        public static final String CALENDAR_TAG = "calendar";
        public static final String SINCE_VERSION_18_TAG = "SinceVersion18";
    }
}
