package com.hs.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.database.DreamDatabase;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DreamSearchFragmentTest
{
    /** The dream database is a process-wide single instance: each test opens the one its own app unpacked. */
    @Before
    public void forgetTheOpenDreamDatabase() throws Exception
    {
        java.lang.reflect.Field open = DreamDatabase.class.getDeclaredField("instance");
        open.setAccessible(true);
        open.set(null, null);
    }

    private static void settle(int rounds) throws Exception
    {
        for (int i = 0; i < rounds; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void texts(View view, List<String> out)
    {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Agrees to the privacy terms (which unpacks the dream database), opens the dream page and its search. */
    private static DreamMainActivity openSearch() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(app);
        for (int i = 0; i < 100 && !(DreamDbManager.TARGET_VERSION.equals(DreamDbManager.getDbVersion(app)) && app.getDatabasePath("dream.db").exists()); i++) settle(1);
        DreamMainActivity screen = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        settle(10);
        screen.findViewById(R.id.dream_main_search_layout).performClick();
        settle(5);
        return screen;
    }

    private static void type(DreamMainActivity screen, String text) throws Exception
    {
        ((EditText) screen.findViewById(R.id.dream_search_edit_view)).setText(text);
        settle(10);
    }

    @Test
    public void aDreamOpenedFromTheResultsIsKeptInTheSearchHistory() throws Exception
    {
        DreamMainActivity screen = openSearch();
        type(screen, "梦见");

        ListView results = screen.findViewById(R.id.dream_home_search_result_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        TextView first = results.getChildAt(0).findViewById(R.id.dream_list_textview_1);
        String dream = first.getText().toString();
        assertTrue(dream, dream.contains("梦见"));

        Thread.sleep(700);
        first.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DreamDetailActivity.class.getName(), opened.getComponent().getClassName());

        type(screen, "");
        View history = screen.findViewById(R.id.dream_home_search_history_layout);
        assertEquals(View.VISIBLE, history.getVisibility());
        List<String> tags = new ArrayList<>();
        texts(screen.findViewById(R.id.dream_home_search_history_tagview), tags);
        assertEquals(1, tags.size());
        assertEquals(dream, tags.get(0));

        Thread.sleep(700);
        screen.findViewById(R.id.dream_home_search_history_delete).performClick();
        settle(2);
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aNameNoDreamHasShowsTheNoResultNotice() throws Exception
    {
        DreamMainActivity screen = openSearch();
        assertEquals(View.GONE, screen.findViewById(R.id.dream_home_search_history_layout).getVisibility());
        type(screen, "zzqx");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dream_home_search_no_result_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dream_home_search_result_list).getVisibility());
        type(screen, "%");
        assertFalse(screen.findViewById(R.id.dream_home_search_result_list).getVisibility() == View.VISIBLE);
    }
}
