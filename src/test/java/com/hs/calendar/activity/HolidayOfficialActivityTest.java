/*
 * Robolectric tests of the official holiday screen against the backend that TestSupport.Backend
 * runs as a rule. The countdown test fetches /api/getHoliday from that backend itself and works
 * out the expected holiday. It then checks that the header names that holiday and, while the rest
 * is still ahead, gives the days left. The other test stops the backend before the screen loads
 * and expects the error view in place of the loading view.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import server.ApiServer;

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
        // The first of the served holidays (this year's, then next year's) whose rest has not ended: its rest start is counted down to.
        JsonObject served = JsonParser.parseReader(new InputStreamReader(new URL(backend.base + "/api/getHoliday").openStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        LocalDate today = LocalDate.now();
        JsonObject next = null;
        // The two sections are searched in this order, and each data array in its own order; the
        // null check keeps the first holiday that is not yet over.
        for (String year : new String[]{"latest", "prediction"})
        {
            for (JsonElement holiday : served.getAsJsonObject(year).getAsJsonArray("data"))
            {
                // A holiday ending today still counts, since isBefore is false for the same day.
                if (next == null && !LocalDate.parse(holiday.getAsJsonObject().get("hEnd").getAsString()).isBefore(today))
                {
                    next = holiday.getAsJsonObject();
                }
            }
        }
        String text = indicate.getText().toString();
        assertTrue(text, text.contains(next.get("name").getAsString()));
        // Days from today to the rest start; three days before, for example, the header must
        // contain '3天'.
        long left = ChronoUnit.DAYS.between(today, LocalDate.parse(next.get("hStart").getAsString()));
        // Zero or fewer days means the rest starts today or has started, and then no day count is
        // checked.
        assertTrue(text, left <= 0 || text.contains(left + "天"));
    }

    @Test
    public void withNothingCachedAFailedLoadShowsTheErrorView() throws Exception
    {
        // The rule's server is stopped before the screen is built, so the first load cannot reach
        // it.
        ApiServer.stop();
        HolidayOfficialActivity screen = Robolectric.buildActivity(HolidayOfficialActivity.class).setup().get();
        View empty = screen.findViewById(R.id.activity_empty_data_view);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The loading view must be hidden once the error view shows.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_data_loading_view).getVisibility());
    }
}
