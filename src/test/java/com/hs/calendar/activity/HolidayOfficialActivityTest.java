package com.hs.calendar.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class HolidayOfficialActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void countsDownToTheNextHolidayOfTheYear() throws Exception
    {
        HolidayOfficialActivity screen = Robolectric.buildActivity(HolidayOfficialActivity.class).setup().get();
        TextView indicate = screen.findViewById(R.id.holiday_o_header_indicate_view);
        TestSupport.waitFor(() -> indicate.getText().length() > 0);
        // The server publishes New Year (1 day), Labour Day (5) and National Day (7) for this year and the next.
        LocalDate today = LocalDate.now();
        String[] names = {"元旦", "劳动节", "国庆节", "元旦"};
        LocalDate[] starts = {LocalDate.of(today.getYear(), 1, 1), LocalDate.of(today.getYear(), 5, 1),
                LocalDate.of(today.getYear(), 10, 1), LocalDate.of(today.getYear() + 1, 1, 1)};
        int[] days = {1, 5, 7, 1};
        int next = 0;
        while (starts[next].plusDays(days[next] - 1).isBefore(today)) next++;
        String text = indicate.getText().toString();
        assertTrue(text, text.contains(names[next]));
        long left = ChronoUnit.DAYS.between(today, starts[next]);
        assertTrue(text, left <= 0 || text.contains(left + "天"));
    }
}
