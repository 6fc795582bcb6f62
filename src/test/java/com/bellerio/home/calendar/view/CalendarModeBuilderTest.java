/*
 * Robolectric tests of CalendarModeBuilder on a bare AppCompatActivity. The dialog it shows is
 * read through ShadowDialog, and a local listener records the mode that is picked. One test
 * enables the second mode, picks it and checks the report and the dismissal; the other disables it
 * and checks that no picker shows.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The calendar tab's mode picker (traditional calendar or lucky-day keywords), shown when the tab becomes visible. */
@RunWith(RobolectricTestRunner.class)
public class CalendarModeBuilderTest
{
    @Test
    public void pickingTheKeywordModeReportsIt()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array, so the lambda can write the picked mode.
        int[] picked = {-1};
        new CalendarModeBuilder(activity, 0).setSecondModeEnabled(true).setModeSelectedListener(mode -> picked[0] = mode).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gv_calendar_mode_grid);
        // With the second mode enabled, the grid offers two modes.
        assertEquals(2, grid.getAdapter().getCount());
        // Picking position 1 must report mode 1 and close the dialog.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }

    /** Without keywords only the traditional mode is left, so the picker does not appear. */
    @Test
    public void noKeywordsNoPicker()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The listener throws, so any report at all fails the test.
        new CalendarModeBuilder(activity, 0).setSecondModeEnabled(false).setModeSelectedListener(mode -> { throw new AssertionError(); }).show();
        // Passes whether no dialog was ever recorded or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
