/*
 * Job run through the activity's runOnThreadPool. It first deletes lucky-day collection rows whose
 * ids were queued in preferences. It then searches lucky days for the owner's range, key, flag and
 * calendar type, and posts the list back to the owner through ShowInquiryResultRunnable.
 */
package com.bellerio.activity;

import android.text.TextUtils;

import com.hs.calendar.bean.LuckyDayInquiry;
import com.bellerio.data.LuckyDayRepository;
import com.bellerio.luckyday.LuckyDayDao;
import com.bellerio.utils.preferences.LuckDayPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class LoadInquiryDataRunnable implements Runnable {

    final LuckyDayInquiryResultActivity owner;
    final boolean refresh;

    LoadInquiryDataRunnable(LuckyDayInquiryResultActivity owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        LuckDayPreferences pref = LuckDayPreferences.INSTANCE;
        String str = pref.getCollectionToBeDeleted();
        if (!TextUtils.isEmpty(str)) {
            try {
                // The queue is a comma-separated id list such as "3, 7", which parses to 3 and 7.
                // It is cleared only when at least one row was deleted, and a parse or delete
                // error leaves it for the next run.
                String[] strings = str.split(",");
                List<Integer> ids = new ArrayList();
                for (String idStr : strings) {
                    int id = Integer.parseInt(idStr.trim());
                    ids.add(id);
                }
                int count = LuckyDayDao.INSTANCE.delete(owner, ids);
                if (count > 0) {
                    pref.setCollectionToBeDeleted("");
                }
            } catch (Exception e) {

            }
        }

        // The range is passed as clones so the search cannot move the activity's own calendars.
        List<LuckyDayInquiry> items = LuckyDayRepository.searchLuckyDays(owner, (Calendar) owner.beginCalendar.clone(),
                (Calendar) owner.endCalendar.clone(), owner.inquiryKey, owner.appropriateFlag, owner.calendarType);
        owner.postNow(new ShowInquiryResultRunnable(this, items));
    }
}
