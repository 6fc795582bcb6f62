/*
 * Picks a municipality in the province chooser, which opens the area chooser; tapping a district
 * there saves it under its city id and closes the screen.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.CommonCity;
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
public class ChooseAreaActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void extractCities()
    {
        // Runs before each test, so the choosers read cities from the default database.
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingAMunicipalityThenADistrictSavesIt() throws Exception
    {
        Intent next = ChooseCityActivityTest.pickProvince("北京");
        // A municipality goes straight to the area grid, not to the district list.
        assertEquals(ChooseAreaActivity.class.getName(), next.getComponent().getClassName());

        ChooseAreaActivity screen = Robolectric.buildActivity(ChooseAreaActivity.class, next).setup().get();
        GridView areas = screen.findViewById(R.id.choose_district_area_grid);
        assertEquals(3, areas.getAdapter().getCount());
        int haidian = 0;
        // Linear search by Chinese name, so the test does not depend on the grid's order.
        while (!"海淀".equals(((CommonCity) areas.getAdapter().getItem(haidian)).getCityZh()))
        {
            haidian++;
        }
        // Real time passes before the tap; the test relies on this wait being there.
        Thread.sleep(600);
        // No view is passed; position and id are the same index.
        areas.performItemClick(null, haidian, haidian);
        TestSupport.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The saved city is found by its id, which shows the pick was stored.
        assertNotNull(CityPrefs.getCityById(screen, "101010200"));
    }
}
