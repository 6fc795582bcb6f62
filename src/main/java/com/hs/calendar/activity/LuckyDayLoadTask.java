/*
 * Runs one lucky-day computation for LuckyDayInquiryResultActivity and posts the list back through
 * InquiryResultPostTask. The key, the appropriate flag and the calendar type are read from the
 * activity when run executes.
 */
package com.hs.calendar.activity;

import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.data.LuckyDayCalculator;

import java.util.Calendar;
import java.util.List;

class LuckyDayLoadTask implements Runnable {
    final Calendar calendar;
    final int monthRange;
    final boolean findNearestDay;

    LuckyDayLoadTask(LuckyDayInquiryResultActivity activity, Calendar calendar, int monthRange, boolean findNearestDay) {
        this.activity = activity;
        this.calendar = calendar;
        this.monthRange = monthRange;
        this.findNearestDay = findNearestDay;
    }

    public void run() {
        // The clone keeps the calculator from changing the activity's calendar; one key string is
        // swapped for another before the lookup.
        List<LuckyDayInquiry> newList = LuckyDayCalculator.findLuckyDaysInMonths(
                activity, (Calendar) calendar.clone(), monthRange, activity.inquiryKey.replace("搬家", "入宅"),
                activity.appropriate, activity.calendarType);
        activity.postNow(new InquiryResultPostTask(this, newList));
    }

    final LuckyDayInquiryResultActivity activity;
}
