/*
 * Carries a computed lucky-day list back to the activity's onInquiryLoaded, along with the load
 * task's findNearestDay flag.
 */
package com.hs.calendar.activity;

import java.util.List;

class InquiryResultPostTask implements Runnable {
    final List list;

    InquiryResultPostTask(LuckyDayLoadTask task, List list) {
        this.loadTask = task;
        this.list = list;
    }

    public void run() {
        loadTask.activity.onInquiryLoaded(loadTask.findNearestDay, list);
    }

    final LuckyDayLoadTask loadTask;
}
