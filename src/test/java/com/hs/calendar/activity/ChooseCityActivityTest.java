/*
 * Tests the city chooser: searching by pinyin gives one matching city, and picking it saves it and
 * closes the screen. `pickProvince` is shared with the area and district tests: it opens a new
 * chooser, taps a province by name and returns the intent that tap started.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.bean.SearchCityEntity;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void extractCities()
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
    }

    /** Taps the named province in the chooser's grid and returns the screen it starts. */
    static Intent pickProvince(String name) throws Exception
    {
        // Each call builds a new chooser, so callers get a fresh screen.
        ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        GridView provinces = chooser.findViewById(R.id.choose_city_province_grid);
        int row = 0;
        // Finds the row by name instead of by a fixed index.
        while (!name.equals(((SearchCityEntity) provinces.getAdapter().getItem(row)).getCityName()))
        {
            row++;
        }
        // Real time passes before the tap, as in the other chooser tests.
        Thread.sleep(600);
        provinces.performItemClick(null, row, row);
        // Reads the application's queue, so it returns null if the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchingAndPickingACitySavesIt() throws Exception
    {
        ChooseCityActivity screen = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.choose_search_edit_view)).setText("hangzhou");
        ListView results = screen.findViewById(R.id.choose_city_search_result_list);
        // Search results show up asynchronously, so the test waits for them.
        TestSupport.waitFor(() -> results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("杭州", ((CommonCity) results.getAdapter().getItem(0)).getCityZh());
        Thread.sleep(600);
        results.performItemClick(null, 0, 0);
        TestSupport.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The saved city is found by its id.
        assertNotNull(CityPrefs.getCityById(screen, "101210101"));
    }
}
