/*
 * Robolectric tests of the dream home screen, plus the shared wait that the other dream tests call
 * before touching the dream database. After the privacy agreement, the tests compare the screen
 * with DreamDbManager. Every root category name must appear as text, and the hot grid must list
 * the first eight hot dreams in order. A tap on one of those dreams must start DreamDetailActivity
 * for its id.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.database.entity.DreamEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DreamMainActivityTest
{
    /** The dream database is unpacked by the app's set-up that follows the privacy agreement, on a worker. */
    public static void agreePrivacyAndWaitForDreams() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        // Both conditions must hold: the stored version equals TARGET_VERSION and dream.db exists
        // in the app's database folder; either one alone does not end the wait.
        TestSupport.waitFor(() -> DreamDbManager.TARGET_VERSION.equals(DreamDbManager.getDbVersion(app)) && app.getDatabasePath("dream.db").exists());
    }

    @Test
    public void showsTheCategoriesOfTheShippedDreamDatabase() throws Exception
    {
        agreePrivacyAndWaitForDreams();
        DreamMainActivity screen = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        TestSupport.idle(2000);
        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        List<DreamCategoryEntity> categories = DreamDbManager.getRootCategories();
        // Without this, an empty category list would let the loop pass while checking nothing.
        assertFalse(categories.isEmpty());
        for (DreamCategoryEntity category : categories)
        {
            // On failure the message names the missing category and lists every shown text.
            assertTrue(category.getName() + " in " + shown, shown.contains(category.getName()));
        }
    }

    @Test
    public void showsTheHotDreamsAndATappedOneOpensItsMeaning() throws Exception
    {
        agreePrivacyAndWaitForDreams();
        DreamMainActivity screen = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        TestSupport.idle(1000);
        GridView grid = screen.findViewById(R.id.dream_hot_gridview);
        List<DreamEntity> hot = DreamDbManager.getHotDreams(8);
        // The child count must equal the size of the hot list, so the grid shows no more and no
        // fewer rows than getHotDreams(8) returns.
        assertEquals(hot.size(), grid.getChildCount());
        for (int i = 0; i < hot.size(); i++)
        {
            assertEquals(hot.get(i).getName(), ((TextView) grid.getChildAt(i).findViewById(R.id.common_dream_item_textview)).getText().toString());
        }
        TestSupport.idle(700);
        // Position 2 requires at least three hot dreams; the default of -1 makes a missing id
        // extra fail the comparison.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent next = TestSupport.started(DreamDetailActivity.class);
        assertEquals(hot.get(2).getId(), next.getIntExtra(DreamDetailActivity.EXTRA_DREAM_ID, -1));
    }
}
