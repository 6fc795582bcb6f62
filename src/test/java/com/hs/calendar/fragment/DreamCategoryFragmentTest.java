/*
 * Checks the path from the dream main screen into a category page and on to a dream's detail.
 * After the dream database is ready, the test taps the more control of the first shown category
 * block. The page title must equal the first root category's name from DreamDbManager. The first
 * listed dream must equal the first dream of that category's first child. Tapping it must start
 * DreamDetailActivity with that dream's id.
 */
package com.hs.calendar.fragment;

import static com.hs.calendar.TestSupport.idle;
import static com.hs.calendar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.activity.DreamMainActivityTest;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.view.DreamCategoryMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DreamCategoryFragmentTest
{
    /**
     * Depth-first search in child order that returns the first view of the given type that is
     * shown, or null. isShown is false when the view or any ancestor is not visible, so hidden
     * blocks are passed over.
     */
    private static <T extends View> T first(View view, Class<T> type)
    {
        if (type.isInstance(view) && view.isShown())
        {
            return type.cast(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCategoryListsItsDreamsAndOpensTheTappedOne() throws Exception
    {
        DreamMainActivityTest.agreePrivacyAndWaitForDreams();
        DreamMainActivity screen = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        idle(1000);
        // The test relies on the first root category being the one behind the first shown category
        // block.
        DreamCategoryEntity category = DreamDbManager.getRootCategories().get(0);
        // If no DreamCategoryMainView is shown, first returns null and this call throws a
        // NullPointerException.
        first(screen.getWindow().getDecorView(), DreamCategoryMainView.class).findViewById(R.id.dream_category_main_more).performClick();
        idle(1000);
        View root = screen.getWindow().getDecorView();
        assertEquals(category.getName(), ((TextView) root.findViewById(R.id.dream_category_title_view)).getText().toString());
        List<DreamCategoryEntity> children = DreamDbManager.getChildCategories(category.getId());
        List<DreamEntity> dreams = DreamDbManager.getDreamsBySecondCategoryIdOnly(children.get(0).getId());
        ListView list = root.findViewById(R.id.dream_category_drop_down_list_view);
        // The rows are created after the page opens, so the test waits until a row's text view
        // exists before reading it.
        waitFor(() -> list.findViewById(R.id.dream_list_textview_1) != null);
        TextView shown = list.findViewById(R.id.dream_list_textview_1);
        assertEquals(dreams.get(0).getName(), shown.getText().toString());
        idle(700);
        shown.performClick();
        // The tap starts the activity on the application, so its intent is taken from the
        // application's queue of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DreamDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dreams.get(0).getId(), next.getIntExtra(DreamDetailActivity.EXTRA_DREAM_ID, -1));
    }
}
