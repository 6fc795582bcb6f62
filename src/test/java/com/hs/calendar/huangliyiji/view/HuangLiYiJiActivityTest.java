package com.hs.calendar.huangliyiji.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.entry.ItemEntry;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.bellerio.widget.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HuangLiYiJiActivityTest
{
    private static void collect(View v, StringBuilder out)
    {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void listsTheYiJiFromTheGivenDay() throws Exception
    {
        // The almanac tables are filled by the start's work after the privacy agreement.
        Application app = RuntimeEnvironment.getApplication();
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(app);
        for (int i = 0; i < 200 && FileUtils.isFirstLaunch(app); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.FEBRUARY, 10);
        Intent intent = new Intent().putExtra("key_huangli_yiji_calendar", day);
        HuangLiYiJiActivity screen = Robolectric.buildActivity(HuangLiYiJiActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_yiji);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list opens at the given day, which is lunar new year's day, with its yi and ji from the almanac table.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        ItemEntry entry = (ItemEntry) ((MultiTypeAdapter) list.getAdapter()).getItems().get(first);
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(entry.getTime());
        assertEquals(10, shown.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.FEBRUARY, shown.get(Calendar.MONTH));
        assertEquals("正月初一", entry.getTitle());
        assertFalse("无".equals(entry.getContent()));
        StringBuilder texts = new StringBuilder();
        collect(list.getLayoutManager().findViewByPosition(first), texts);
        assertTrue(texts.toString(), texts.indexOf("正月初一") >= 0);
    }
}
