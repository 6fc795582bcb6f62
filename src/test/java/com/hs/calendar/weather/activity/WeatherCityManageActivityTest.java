/*
 * Checks the city management screen against the test backend. Each test first adds two cities to
 * the user's list through the API, opens the screen and waits for the adapter to hold city
 * 101230201. One test checks that this city's row shows the name 厦门 and the current temperature
 * from the data. The other enters edit mode with tv_right, deletes that row, leaves edit mode, and
 * polls the backend until the saved list keeps 101190101 and drops 101230201.
 */
package com.hs.calendar.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.WeatherCityMgrEntity;
import com.hs.calendar.weather.adapter.WeatherCityManageAdapter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.database.CityDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherCityManageActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void extractCities()
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the adapter's first entry with id 101230201, or null while the list has not loaded
     * it.
     */
    private static WeatherCityMgrEntity.CityInfo xiamen(WeatherCityManageAdapter adapter)
    {
        for (WeatherCityMgrEntity.CityInfo city : adapter.getAdapterData())
        {
            if ("101230201".equals(city.getCityId())) return city;
        }
        return null;
    }

    @Test
    public void listsTheAddedCities() throws Exception
    {
        ApiProvider.Companion.getApiList().addCity("101190101,101230201", "", CalendarUserCenterHelper.getPassId(RuntimeEnvironment.getApplication()), ApiList.Companion.getIndexUrl() + "?c=Weather&m=AddCity").execute();
        WeatherCityManageActivity screen = Robolectric.buildActivity(WeatherCityManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        WeatherCityManageAdapter adapter = (WeatherCityManageAdapter) list.getAdapter();
        // Also waits for the current temperature, since the row is checked against it.
        TestSupport.waitFor(() -> xiamen(adapter) != null && xiamen(adapter).getCurrTemp() != null);
        WeatherCityMgrEntity.CityInfo xiamen = xiamen(adapter);
        assertEquals("厦门", xiamen.getCityName());
        int row = adapter.getAdapterData().indexOf(xiamen);
        // A row that is off screen has no view holder, so the list is scrolled to it and the
        // looper is run before findViewHolderForAdapterPosition is called.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("厦门", ((TextView) shown.findViewById(R.id.city_name)).getText().toString());
        assertEquals(xiamen.getCurrTemp(), ((TextView) shown.findViewById(R.id.curr_temp)).getText().toString());
    }

    @Test
    public void aCityDeletedInEditModeIsDroppedFromTheSavedList() throws Exception
    {
        String passId = CalendarUserCenterHelper.getPassId(RuntimeEnvironment.getApplication());
        ApiProvider.Companion.getApiList().addCity("101190101,101230201", "", passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=AddCity").execute();
        WeatherCityManageActivity screen = Robolectric.buildActivity(WeatherCityManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        WeatherCityManageAdapter adapter = (WeatherCityManageAdapter) list.getAdapter();
        TestSupport.waitFor(() -> xiamen(adapter) != null);
        int row = adapter.getAdapterData().indexOf(xiamen(adapter));
        // The first tv_right tap enters edit mode; the second tap, below, leaves it.
        screen.findViewById(R.id.tv_right).performClick();
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.delete_btn).performClick();
        Thread.sleep(700);
        screen.findViewById(R.id.tv_right).performClick();
        // Polls GetCity up to 100 times, 50 ms apart, until the answer is not empty and no longer
        // lists 101230201. saved joins the ids, each followed by a comma.
        String saved = "";
        for (int i = 0; i < 100 && (saved.isEmpty() || saved.contains("101230201")); i++)
        {
            TestSupport.idle(50);
            saved = "";
            for (WeatherCityMgrEntity.CityInfo city : ApiProvider.Companion.getApiList().getCity(passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=GetCity").execute().getData().getCities().getItems())
            {
                saved += city.getCityId() + ",";
            }
        }
        // The trailing comma makes the check match 101190101 as a whole id. saved is printed if
        // the check fails.
        assertTrue(saved, saved.contains("101190101,") && !saved.contains("101230201"));
    }
}
