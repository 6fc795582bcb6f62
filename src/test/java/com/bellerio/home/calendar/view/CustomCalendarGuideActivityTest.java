/*
 * Checks that toggling a festival type in the custom calendar guide changes the text
 * FestivalProvider gives for a day. find searches the view tree depth-first for a TextView with
 * exactly the given text. tapRow climbs from that label to the item view directly under the
 * enclosing RecyclerView and clicks it. dayText asks FestivalProvider for a date's display name.
 * The test reads dayText before the guide opens, after one tap and after a second tap, so each
 * toggle must take effect with no reopening.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.data.FestivalProvider;
import com.hs.calendar.TestSupport;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The custom calendar guide: the festival types it leaves unselected drop out of the month grid's day texts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CustomCalendarGuideActivityTest
{
    private static TextView find(View view, String text)
    {
        // The whole text is compared, so a label that only contains the title does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
        {
            return (TextView) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        // Null when nothing under view carries the text. The first match in child order wins.
        return null;
    }

    /** Taps the guide's row of the given festival type. */
    private static void tapRow(Activity guide, String title)
    {
        View row = find(guide.getWindow().getDecorView(), title);
        ViewParent parent = row.getParent();
        // Climbs until the parent is the list, so row ends as the list's item view, which is the
        // view that takes the click.
        while (!(parent instanceof RecyclerView))
        {
            row = (View) parent;
            parent = row.getParent();
        }
        row.performClick();
    }

    private static String dayText(int year, int month, int date)
    {
        Calendar day = Calendar.getInstance();
        // set replaces only year, month and date, so the time of day from getInstance stays.
        day.set(year, month, date);
        return FestivalProvider.getDayStyle(RuntimeEnvironment.getApplication(), day, 0).getName();
    }

    @Test
    public void unselectingTheSolarTermsHidesThemAndSelectingShowsThemAgain() throws Exception
    {
        // Before the guide opens, 5 January 2025 shows its solar term's name.
        assertEquals("小寒", dayText(2025, Calendar.JANUARY, 5));
        Activity guide = Robolectric.buildActivity(CustomCalendarGuideActivity.class).setup().get();
        TestSupport.idle(200);

        // The first tap unselects the solar terms, so the same day falls back to its short lunar
        // date.
        tapRow(guide, "二十四节气");
        String lunar = LunarCalendar.formatLunarDateShort(LunarCalendar.solarToLunar(2025, Calendar.JANUARY, 5));
        assertEquals(lunar, dayText(2025, Calendar.JANUARY, 5));

        // Lets time pass between the two taps on the same row.
        TestSupport.idle(700);
        tapRow(guide, "二十四节气");
        assertEquals("小寒", dayText(2025, Calendar.JANUARY, 5));
    }
}
