/*
 * Checks the exact Chinese strings that the calendar tab shows for the fixed date 2025-01-10, and
 * the labels in its mode picker. Both tests open home through CalendarTabFragmentTest.homeAt. The
 * second test opens the picker by tapping the first tab in the tab container, as
 * CalendarTabModeTest does, and reads each grid cell's mode name label.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calendar tab's texts read as plain Chinese: the day card's lines and the mode picker's labels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTextsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theDayCardNamesTheDayInASentence() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        // For 2025-01-10 the line gives the solar month and day, followed by the year, month and
        // day names, separated by single spaces.
        assertEquals("1月10日 甲辰龙年 丁丑月 己卯日", ((TextView) home.findViewById(R.id.huangli_lunar_extra_view)).getText().toString());
        // 2025-01-10 is a Friday and falls in week 2 of the year.
        assertEquals("第2周 星期五", ((TextView) home.findViewById(R.id.tv_card_huangli_week)).getText().toString());
    }

    @Test
    public void theModePickerNamesEachMode() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        ((ViewGroup) home.findViewById(R.id.home_tab_view_container)).getChildAt(0).performClick();
        TestSupport.idle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.gv_calendar_mode_grid);
        assertEquals("传统模式", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_calendar_mode_name)).getText().toString());
        assertEquals("择吉日模式", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_calendar_mode_name)).getText().toString());
        // No idle comes between the click and the toast check, so the switch toast must be raised
        // during the click itself.
        grid.performItemClick(null, 1, 1);
        assertEquals("已切换为择吉日模式", ShadowToast.getTextOfLatestToast());
    }
}
