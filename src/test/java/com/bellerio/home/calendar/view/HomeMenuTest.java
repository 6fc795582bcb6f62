package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The calendar tab's corner menu, shown when the backend's startup switch turns the custom calendar on. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @After
    public void tearDown()
    {
        ApiServer.customCalendarSwitch = -1;
    }

    @Test
    public void theSwitchShowsTheGuideMaskOnceAndTheMenuOpensTheCustomCalendarGuide() throws Exception
    {
        assertFalse(SwitchPrefs.INSTANCE.isCustomCalendarSwitchOn());
        ApiServer.customCalendarSwitch = 1;
        StartupConfig.INSTANCE.setMStartSwitchFetchSuccessTime(0);
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        TestSupport.waitFor(() -> StartupConfig.INSTANCE.getMStartSwitchFetchSuccessTime() != 0);
        assertTrue(SwitchPrefs.INSTANCE.isCustomCalendarSwitchOn());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(1500);
        // The guide mask lies over the home screen until tapped.
        ViewGroup root = home.findViewById(R.id.fl_root);
        int withMask = root.getChildCount();
        TextView tip = (TextView) ((ViewGroup) root.getChildAt(withMask - 1)).getChildAt(0);
        assertEquals(home.getString(R.string.custom_calendar_guide_mask_tip), tip.getText().toString());
        TestSupport.idle(700);
        root.getChildAt(withMask - 1).performClick();
        TestSupport.idle(100);
        assertEquals(withMask - 1, root.getChildCount());

        View menu = home.findViewById(R.id.iv_home_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        TestSupport.idle(700);
        menu.performClick();
        TestSupport.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_custom_calendar).performClick();
        TestSupport.idle(100);
        assertNotNull(TestSupport.started(CustomCalendarGuideActivity.class));

        // The mask is shown once only.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Past the home's 1000 ms user-info load, which a timer thread posts to the main looper;
        // posted after the test it would run in the next test's set-up.
        TestSupport.idle(1100);
        assertEquals(withMask - 1, ((ViewGroup) again.findViewById(R.id.fl_root)).getChildCount());
    }
}
