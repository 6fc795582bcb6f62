/*
 * Keeps a user's push tags in line with their data by comparing the current tag list with the
 * wanted values and calling PushTags.INSTANCE to add or remove tags. The tags list passed in is
 * only read, with filtering done on copies, so it keeps showing the state from before any call
 * made here. updateZodiacTags derives a Chinese zodiac name from a lunar conversion of the stored
 * birthday, updateSignTag keeps a single western sign, and the ensure methods keep fixed and
 * channel-based tags present. The name lists filled in the static blocks are the sets that decide
 * which existing tags count as signs.
 */
package com.hs.calendar.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.deeplink.mobpush.PushTags;
import com.hs.calendar.lunar.LunarCalendar;
import com.rj.util.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ZodiacTags {
    public static class TagNames {
        public static final String CALENDAR_TAG = "calendar";
        public static final String SINCE_VERSION_18_TAG = "SinceVersion18";
    }

    public static class WesternZodiacNames {
        public static final String ARIES = "Aries";
        public static final String TAURUS = "Taurus";
        public static final String GEMINI = "Gemini";
        public static final String CANCER = "Cancer";
        public static final String LEO = "Leo";
        public static final String VIRGO = "Virgo";
        public static final String LIBRA = "Libra";
        public static final String SCORPIO = "Scorpio";
        public static final String SAGITTARIUS = "Sagittarius";
        public static final String CAPRICORN = "Capricorn";
        public static final String AQUARIUS = "Aquarius";
        public static final String PISCES = "Pisces";
    }
    /**
     * Filter sets for retainAll; the Chinese list holds the same strings as ChineseZodiacNames and
     * the western list the same as WesternZodiacNames, so a new name has to be added both to its
     * constants class and to its list here.
     */
    private final static List<String> WESTERN_ZODIAC_NAMES = new ArrayList<>();
    private final static List<String> CHINESE_ZODIAC_NAMES = new ArrayList<>();

    static {
        CHINESE_ZODIAC_NAMES.add("Rat");
        CHINESE_ZODIAC_NAMES.add("Ox");
        CHINESE_ZODIAC_NAMES.add("Tiger");
        CHINESE_ZODIAC_NAMES.add("Hare");
        CHINESE_ZODIAC_NAMES.add("Dragon");
        CHINESE_ZODIAC_NAMES.add("Snake");
        CHINESE_ZODIAC_NAMES.add("Horse");
        CHINESE_ZODIAC_NAMES.add("Goat");
        CHINESE_ZODIAC_NAMES.add("Monkey");
        CHINESE_ZODIAC_NAMES.add("Rooster");
        CHINESE_ZODIAC_NAMES.add("Dog");
        CHINESE_ZODIAC_NAMES.add("Boar");
    }

    static {
        WESTERN_ZODIAC_NAMES.add("Aries");
        WESTERN_ZODIAC_NAMES.add("Taurus");
        WESTERN_ZODIAC_NAMES.add("Gemini");
        WESTERN_ZODIAC_NAMES.add("Cancer");
        WESTERN_ZODIAC_NAMES.add("Leo");
        WESTERN_ZODIAC_NAMES.add("Virgo");
        WESTERN_ZODIAC_NAMES.add("Libra");
        WESTERN_ZODIAC_NAMES.add("Scorpio");
        WESTERN_ZODIAC_NAMES.add("Sagittarius");
        WESTERN_ZODIAC_NAMES.add("Capricorn");
        WESTERN_ZODIAC_NAMES.add("Aquarius");
        WESTERN_ZODIAC_NAMES.add("Pisces");
    }


    /**
     * Returns a copy of tags narrowed to western sign names, keeping order and duplicates, or null
     * when tags is null or empty; the caller's list stays unchanged because retainAll runs on the
     * copy.
     */
    private static List<String> filterWesternSigns(List<String> tags) {
        List<String> result = null;
        if (tags != null && tags.size() > 0) {
            result = new ArrayList<>(tags);
            result.retainAll(WESTERN_ZODIAC_NAMES);
        }
        return result;
    }

    /**
     * Same as filterWesternSigns, but narrows the copy to the Chinese sign names.
     */
    private static List<String> filterChineseSigns(List<String> tags) {
        List<String> result = null;
        if (tags != null && tags.size() > 0) {
            result = new ArrayList<>(tags);
            result.retainAll(CHINESE_ZODIAC_NAMES);
        }
        return result;
    }

    /**
     * Removes every western sign tag except zodiac, then adds zodiac if tags lacks it. Example:
     * tags [calendar, Leo, Virgo] with zodiac Virgo removes Leo and adds nothing; a null or empty
     * zodiac removes all western sign tags and adds none.
     */
    public static void updateSignTag(Context context, List<String> tags, String zodiac) {
        List<String> removeZodiac = filterWesternSigns(tags);

        boolean zodiacContains = false;
        // Membership is checked against the whole original list, so the add is skipped for any
        // existing tag equal to zodiac, whether or not it is a western name.
        if (!TextUtils.isEmpty(zodiac) && tags != null) {
            zodiacContains = tags.contains(zodiac);
        }

        if (removeZodiac != null && removeZodiac.size() > 0) {
            for (String _zodiac : removeZodiac) {
                if (TextUtils.equals(_zodiac, zodiac)) {
                    continue;
                }
                PushTags.INSTANCE.removeTag(_zodiac);
            }
        }
        if (!zodiacContains && !TextUtils.isEmpty(zodiac)) {
            PushTags.INSTANCE.addTag(zodiac);
        }
    }

    /**
     * Adds each of the two fixed tags that is missing; a null list counts as empty, so both are
     * added.
     */
    public static void ensureDefaultTags(Context context, List<String> tags) {
        if (tags == null || !tags.contains(TagNames.CALENDAR_TAG)) {
            PushTags.INSTANCE.addTag(TagNames.CALENDAR_TAG);
        }

        if (tags == null || !tags.contains(TagNames.SINCE_VERSION_18_TAG)) {
            PushTags.INSTANCE.addTag(TagNames.SINCE_VERSION_18_TAG);
        }
    }

    /**
     * versionTag is "Version_" followed by AppInfo.getChannel(); every other tag starting with
     * "Version" is removed, and versionTag is added if absent. Example: with channel abc, tags
     * [Version_old, Version_abc] lose only Version_old and nothing is added.
     */
    public static void ensureVersionTag(Context context, List<String> tags) {
        String versionTag = "Version_" + AppInfo.getChannel();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag) && tag.startsWith("Version") && !tag.equals(versionTag)) {
                    PushTags.INSTANCE.removeTag(tag);
                }
            }
        }
        if (tags == null || !tags.contains(versionTag)) {
            PushTags.INSTANCE.addTag(versionTag);
        }
    }

    public static class ChineseZodiacNames {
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
     * Maps a year number to a Chinese zodiac name on a 12-year cycle with year 4 as Rat: (i - 4) %
     * 12 indexes Rat through Boar, e.g. 2020 gives 2016 % 12 = 0, Rat, and 2021 gives 1, Ox.
     * Values below 4, negatives included, map to Rat, and the switch covers 0 to 11, so every int
     * yields a name.
     */
    public static String getChineseZodiac(int i) {
        if (i < 4) i = 0;
        else i = (i - 4) % 12;
        String sign = null;
        switch (i) {
            case 0:
                sign = ChineseZodiacNames.RAT;
                break;
            case 1:
                sign = ChineseZodiacNames.OX;
                break;
            case 2:
                sign = ChineseZodiacNames.TIGER;
                break;
            case 3:
                sign = ChineseZodiacNames.HARE;
                break;
            case 4:
                sign = ChineseZodiacNames.DRAGON;
                break;
            case 5:
                sign = ChineseZodiacNames.SNAKE;
                break;
            case 6:
                sign = ChineseZodiacNames.HORSE;
                break;
            case 7:
                sign = ChineseZodiacNames.GOAT;
                break;
            case 8:
                sign = ChineseZodiacNames.MONKEY;
                break;
            case 9:
                sign = ChineseZodiacNames.ROOSTER;
                break;
            case 10:
                sign = ChineseZodiacNames.DOG;
                break;
            case 11:
                sign = ChineseZodiacNames.BOAR;
                break;
        }
        return sign;
    }

    /**
     * Takes a one-based month (1 is January) and a day and returns the sign whose inclusive range
     * holds that date, e.g. 3/20 gives Pisces and 3/21 gives Aries. The day is not checked against
     * the month's length, and a month outside 1 to 12 gives null.
     */
    public static String getWesternZodiac(int month, int day) {
        String constellation = null;
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            constellation = WesternZodiacNames.ARIES;
        } else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            constellation = WesternZodiacNames.TAURUS;
        } else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            constellation = WesternZodiacNames.GEMINI;
        } else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            constellation = WesternZodiacNames.CANCER;
        } else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            constellation = WesternZodiacNames.LEO;
        } else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            constellation = WesternZodiacNames.VIRGO;
        } else if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            constellation = WesternZodiacNames.LIBRA;
        } else if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
            constellation = WesternZodiacNames.SCORPIO;
        } else if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            constellation = WesternZodiacNames.SAGITTARIUS;
        } else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            constellation = WesternZodiacNames.CAPRICORN;
        } else if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            constellation = WesternZodiacNames.AQUARIUS;
        } else if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
            constellation = WesternZodiacNames.PISCES;
        }
        return constellation;
    }

    /**
     * Does nothing for null userInformation or a null or empty conversion result. If the computed
     * Chinese sign is already in tags it returns early, leaving any other Chinese sign tags in
     * place; otherwise it removes every Chinese sign tag and then adds the new one.
     */
    public static void updateZodiacTags(Context context, List<String> tags, UserInformation userInformation) {
        if (userInformation == null) return;
        int lunarBornYear = userInformation.getBornYear();
        int lunarBornMonth = userInformation.getBornMonth();
        int lunarBornDay = userInformation.getBornDay();
        // Only element 0 of the solarToLunar result is used; it goes to getChineseZodiac, which
        // treats it as a year on the 12-year cycle.
        int[] lunarBirthday = LunarCalendar.solarToLunar(lunarBornYear, lunarBornMonth - 1, lunarBornDay);
        if (lunarBirthday != null && lunarBirthday.length > 0) {
            String zodiac = getChineseZodiac(lunarBirthday[0]);
            if (zodiac == null) return;
            if (tags != null && tags.contains(zodiac)) return;
            List<String> chineseSigns = filterChineseSigns(tags);
            if (chineseSigns != null && chineseSigns.size() > 0) {
                for (String chineseSign : chineseSigns) {
                    PushTags.INSTANCE.removeTag(chineseSign);
                }
            }
            PushTags.INSTANCE.addTag(zodiac);
        }
    }







}
