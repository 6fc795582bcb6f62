/*
 * Goes from a province with several cities to the district list, expands a city and taps its
 * entry, which saves it under its city id and closes the screen.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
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
public class ChooseDistrictActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void extractCities()
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingProvinceThenCitySavesIt() throws Exception
    {
        Intent next = ChooseCityActivityTest.pickProvince("江苏");
        assertEquals(ChooseDistrictActivity.class.getName(), next.getComponent().getClassName());

        ChooseDistrictActivity screen = Robolectric.buildActivity(ChooseDistrictActivity.class, next).setup().get();
        ListView districts = screen.findViewById(R.id.choose_district_province_list);
        // Two rows, with the city being tested in the second one.
        assertEquals(2, districts.getAdapter().getCount());
        // Asks the adapter for row 1 with no recycled view, so each call builds a new view that
        // shows the current state.
        ViewGroup suzhou = (ViewGroup) districts.getAdapter().getView(1, null, districts);
        assertEquals("苏州", ((TextView) suzhou.getChildAt(0)).getText().toString());
        // Tapping the row's first child expands it.
        suzhou.getChildAt(0).performClick();
        // The row is built again after expanding; child 1 is now a tappable entry with the same
        // name.
        ViewGroup expanded = (ViewGroup) districts.getAdapter().getView(1, null, districts);
        assertEquals("苏州", ((TextView) expanded.getChildAt(1)).getText().toString());
        // Tapping the entry saves the city and closes the screen.
        expanded.getChildAt(1).performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertNotNull(CityPrefs.getCityById(screen, "101190401"));
    }
}
