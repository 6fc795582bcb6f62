/*
 * Picks a city from a search, closes that chooser, then opens a new one and checks that the picked
 * city comes right after the location entry in the popular grid and shows up only once.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.SearchCityEntity;
import com.hs.calendar.database.CityDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CitySearchHistoryTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void extractCities()
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCityPickedFromTheSearchLeadsTheChoicesNextTime() throws Exception
    {
        // The controller is kept so the first screen can be driven through its whole lifecycle
        // later.
        ActivityController<ChooseCityActivity> first = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.choose_search_edit_view)).setText("hangzhou");
        ListView results = first.get().findViewById(R.id.choose_city_search_result_list);
        TestSupport.waitFor(() -> results.getAdapter().getCount() > 0);
        // Looper time passes before the tap, as the chooser tests do before tapping.
        TestSupport.idle(600);
        results.performItemClick(null, 0, 0);
        TestSupport.waitFor(first.get()::isFinishing);
        // Destroying the first screen before the second is built means the second reads only what
        // the first saved.
        first.pause().stop().destroy();

        GridView choices = Robolectric.buildActivity(ChooseCityActivity.class).setup().get().findViewById(R.id.choose_city_popular_grid);
        // Entry 0 is the location entry and entry 1 is the last picked city.
        SearchCityEntity located = (SearchCityEntity) choices.getAdapter().getItem(0);
        SearchCityEntity last = (SearchCityEntity) choices.getAdapter().getItem(1);
        assertEquals("定位", located.getCityName());
        assertEquals("杭州", last.getCityName());
        // From index 2 onward the picked city must not show again, so the list holds no duplicate.
        for (int i = 2; i < choices.getAdapter().getCount(); i++)
        {
            assertTrue(!"杭州".equals(((SearchCityEntity) choices.getAdapter().getItem(i)).getCityName()));
        }
    }
}
