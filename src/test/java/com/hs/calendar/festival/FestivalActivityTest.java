package com.hs.calendar.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FestivalActivityTest
{
    @Test
    public void solarTermsTabListsTheComingTwentyFourTerms() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestivalActivity.class)
                .putExtra(FestivalActivity.EXTRA_FESTIVAL_TYPE, FestivalActivity.TYPE_SOLAR_TERMS);
        FestivalActivity screen = Robolectric.buildActivity(FestivalActivity.class, intent).setup().get();
        TestSupport.idle(1000);
        ListView list = screen.findViewById(R.id.lv_solar_terms);
        assertEquals(24, list.getAdapter().getCount());
        Calendar now = Calendar.getInstance();
        List<FestivalSolarTermItem> coming = LunarCalendar.getUpcomingSolarTerms(now.get(Calendar.YEAR), now);
        String next = coming.isEmpty() ? LunarCalendar.buildSolarTerms(now.get(Calendar.YEAR) + 1, 1).get(0).getName() : coming.get(0).getName();
        List<String> shown = TestSupport.texts(list);
        assertTrue(next + " in " + shown, shown.contains(next));
    }
}
