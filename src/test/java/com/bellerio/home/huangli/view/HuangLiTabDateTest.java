/*
 * Robolectric tests for the date title of the huangli tab. One test picks a date in the alert
 * dialog's NumberPickers and checks the title, the lunar date and the back-to-today button, then
 * taps that button and checks that today is back. The other test switches to the calendar tab and
 * back, and checks that the tab's fragment class is shown again with its date title.
 */
package com.bellerio.home.huangli.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The huangli tab's date: picking a day shows its almanac and the back-to-today button, which returns to today. */
@RunWith(RobolectricTestRunner.class)
public class HuangLiTabDateTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Walks the view tree depth first and adds every NumberPicker to out in tree order. Children
     * are visited only when the view is a ViewGroup.
     */
    private static void pickers(View view, List<NumberPicker> out)
    {
        if (view instanceof NumberPicker)
        {
            out.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            pickers(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aPickedDayShowsItsAlmanacAndTodayReturns() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
        HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 0, 8).get();
        // Views are looked up in the current fragment's view, so the tab's own title is used and
        // not a view with the same id elsewhere.
        View tab = home.getCurrentFragment().getView();
        TextView title = tab.findViewById(R.id.tv_title_date);
        TextView lunar = tab.findViewById(R.id.tv_top_lunar);
        View today = tab.findViewById(R.id.iv_title_back_today);
        // The back-to-today button is hidden while the tab shows today.
        assertEquals(View.GONE, today.getVisibility());

        tab.findViewById(R.id.ll_title_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        // The three wheels are set as year, month and day, in the order the tree walk found them.
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(300);
        // The title shows the picked date with a two-digit month and day.
        assertEquals("2024年02月10日", title.getText().toString());
        // The month passed to solarToLunar is 1, while the month wheel was set to 2.
        assertEquals(LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(2024, 1, 10)), lunar.getText().toString());
        assertEquals(View.VISIBLE, today.getVisibility());

        // The tap on the today button comes after 700 ms of idle time, following the dialog tap.
        TestSupport.idle(700);
        today.performClick();
        TestSupport.idle(300);
        // The expected title is today's date in the same pattern the title uses, read from the
        // device clock and default locale.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(Calendar.getInstance().getTime()), title.getText().toString());
        assertEquals(View.GONE, today.getVisibility());
    }

    @Test
    public void theTabShowsAgainAfterTheCalendarTab() throws Exception
    {
        HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 0, 8).get();
        ViewGroup bar = home.findViewById(R.id.home_tab_view_container);
        TestSupport.idle(700);
        // The first child of the bar opens the calendar tab. After 700 ms of idle time, the second
        // child brings back the huangli tab.
        bar.getChildAt(0).performClick();
        TestSupport.idle(700);
        bar.getChildAt(1).performClick();
        TestSupport.idle(300);
        // The current fragment must be this exact class, and its date title must be visible on
        // screen.
        assertEquals("com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment", home.getCurrentFragment().getClass().getName());
        assertTrue(home.getCurrentFragment().getView().findViewById(R.id.tv_title_date).isShown());
    }
}
