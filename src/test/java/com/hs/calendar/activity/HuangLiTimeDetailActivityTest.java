package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hs.calendar.R;
import com.hs.calendar.bean.HuangLiTimeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HuangLiTimeDetailActivityTest
{
    @Test
    public void showsTheTwelveShichenOfTheGivenDay()
    {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.FEBRUARY, 10, 14, 0);
        Intent intent = new Intent().putExtra("key_time_in_millis", day.getTimeInMillis());
        HuangLiTimeDetailActivity screen = Robolectric.buildActivity(HuangLiTimeDetailActivity.class, intent).setup().get();
        // 2024-02-10 is a jia day, so its first shichen (zi, 23:00-00:59) is jia-zi, which clashes with the horse.
        ListView hours = screen.findViewById(R.id.lv_hour_yiji);
        assertEquals(12, hours.getAdapter().getCount());
        HuangLiTimeItem zi = (HuangLiTimeItem) hours.getAdapter().getItem(0);
        assertEquals("甲子", zi.getTimeString());
        assertTrue(zi.getChongShaString(), zi.getChongShaString().contains("冲马(戊午)"));
    }
}
