/*
 * Pairs each repeat choice with its display name and its RRULE FREQ value, builds the name arrays
 * editors offer, and maps a name or an RRULE back to a choice. Both reverse lookups fall back to
 * no repeat rather than returning null.
 */
package com.hs.calendar.event;

/**
 * The repeat choices of an event and the lists the editors offer.
 */
public class RepeatHelper {

    public enum RepeatType {
        /**
         * Its null freq makes fromRrule skip it, so an RRULE reaches this choice only through the
         * fallback.
         */
        REPEAT_TYPE_NO_REPEAT("不重复", null),
        REPEAT_TYPE_EVERY_DAY("每天", "DAILY"),
        REPEAT_TYPE_EVERY_WEEK("每周", "WEEKLY"),
        REPEAT_TYPE_EVERY_MONTH("每月", "MONTHLY"),
        REPEAT_TYPE_EVERY_YEAR("每年", "YEARLY");

        private final String name;
        private final String freq;

        RepeatType(String name, String freq) {
            this.name = name;
            this.freq = freq;
        }

        public String getName() {
            return name;
        }

        public String getFreq() {
            return freq;
        }
    }

    /**
     * Names come back in argument order, so each list keeps the order its caller passes.
     */
    private static String[] names(RepeatType... types) {
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getName();
        }
        return names;
    }

    public static String[] getDefaultRepeatNames() {
        return names(RepeatType.values());
    }

    public static String[] getLunarRepeatNames() {
        return names(RepeatType.REPEAT_TYPE_NO_REPEAT, RepeatType.REPEAT_TYPE_EVERY_YEAR);
    }

    /**
     * With a reminder 7 days ahead, a daily or weekly repeat would overlap itself.
     */
    public static String[] getSevenDayReminderRepeatNames() {
        return names(RepeatType.REPEAT_TYPE_NO_REPEAT, RepeatType.REPEAT_TYPE_EVERY_MONTH, RepeatType.REPEAT_TYPE_EVERY_YEAR);
    }

    /**
     * Same three names as getSevenDayReminderRepeatNames.
     */
    public static String[] getWeekReminderRepeatNames() {
        return getSevenDayReminderRepeatNames();
    }

    /**
     * With a reminder a day or more ahead, a daily repeat would overlap itself.
     */
    public static String[] getDayBeforeReminderRepeatNames() {
        return names(RepeatType.REPEAT_TYPE_NO_REPEAT, RepeatType.REPEAT_TYPE_EVERY_WEEK, RepeatType.REPEAT_TYPE_EVERY_MONTH, RepeatType.REPEAT_TYPE_EVERY_YEAR);
    }

    public static String[] getAdvanceReminderRepeatNames() {
        return getDayBeforeReminderRepeatNames();
    }

    /**
     * Exact, case-sensitive match on display name; null or an unknown name gives no repeat, never
     * null.
     */
    public static RepeatType getRepeatTypeByName(String name) {
        for (RepeatType type : RepeatType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return RepeatType.REPEAT_TYPE_NO_REPEAT;
    }

    /**
     * Same lookup and fallback as getRepeatTypeByName.
     */
    public static RepeatType getRepeatType(String name) {
        return getRepeatTypeByName(name);
    }

    /**
     * The type of an RRULE such as "FREQ=YEARLY".
     */
    public static RepeatType fromRrule(String rrule) {
        if (rrule != null) {
            for (RepeatType type : RepeatType.values()) {
                // Substring match, so FREQ=WEEKLY;INTERVAL=2 also gives weekly; if several FREQ
                // values appear, the first in declaration order wins.
                if (type.getFreq() != null && rrule.contains("FREQ=" + type.getFreq())) {
                    return type;
                }
            }
        }
        return RepeatType.REPEAT_TYPE_NO_REPEAT;
    }
}
