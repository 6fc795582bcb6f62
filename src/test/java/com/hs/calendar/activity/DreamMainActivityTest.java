package com.hs.calendar.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DreamMainActivityTest
{
    public static void visibleTexts(View view, List<String> texts)
    {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The dream database is unpacked by the app's set-up that follows the privacy agreement, on a worker. */
    static void agreePrivacyAndWaitForDreams() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(app);
        for (int i = 0; i < 100 && !DreamDbManager.TARGET_VERSION.equals(DreamDbManager.getDbVersion(app)); i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheCategoriesOfTheShippedDreamDatabase() throws Exception
    {
        agreePrivacyAndWaitForDreams();
        DreamMainActivity screen = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        for (int i = 0; i < 20; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), shown);
        List<DreamCategoryEntity> categories = DreamDbManager.getRootCategories();
        assertFalse(categories.isEmpty());
        for (DreamCategoryEntity category : categories)
        {
            assertTrue(category.getName() + " in " + shown, shown.contains(category.getName()));
        }
    }
}
