package com.hs.calendar.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hs.calendar.TestSupport;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamCategoryEntity;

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
        assertFalse(categories.isEmpty());
        for (DreamCategoryEntity category : categories)
        {
            assertTrue(category.getName() + " in " + shown, shown.contains(category.getName()));
        }
    }
}
