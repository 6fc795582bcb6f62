/*
 * Checks the order and choice of cities on the city management screen. Before each test, the
 * backend's list for the user is set to 101190101 then 101230201, and open waits for both rows.
 * One test moves the second row to the top in edit mode, leaves edit mode, and polls the backend
 * until the saved order starts with 101230201. The other taps the second row and expects it to
 * become the current city and the screen to close.
 */
package com.hs.calendar.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.WeatherCityMgrEntity;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.weather.adapter.WeatherCityManageAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherCityOrderTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * The user's pass id, read in setUp and used by savedOrder.
     */
    private String passId;

    /** The backend keeps cities per user for its whole life: each test starts from Nanjing then Xiamen. */
    @Before
    public void setUp() throws Exception
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
        passId = CalendarUserCenterHelper.getPassId(RuntimeEnvironment.getApplication());
        ApiProvider.Companion.getApiList().editCity("101190101,101230201", passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=EditCity").execute();
    }

    private static WeatherCityManageActivity open() throws Exception
    {
        WeatherCityManageActivity screen = Robolectric.buildActivity(WeatherCityManageActivity.class).setup().get();
        WeatherCityManageAdapter adapter = (WeatherCityManageAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        // open returns only once the adapter holds at least two rows.
        TestSupport.idle(100);
        TestSupport.waitFor(() -> adapter.getDataSize() >= 2);
        return screen;
    }

    /**
     * The user's city ids, in the order the backend returns them.
     */
    private List<String> savedOrder() throws Exception
    {
        List<String> ids = new ArrayList<>();
        for (WeatherCityMgrEntity.CityInfo city : ApiProvider.Companion.getApiList().getCity(passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=GetCity").execute().getData().getCities().getItems())
        {
            ids.add(city.getCityId());
        }
        return ids;
    }

    @Test
    public void aCityDraggedToTheTopIsSavedFirst() throws Exception
    {
        WeatherCityManageActivity screen = open();
        WeatherCityManageAdapter adapter = (WeatherCityManageAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        screen.findViewById(R.id.tv_right).performClick();
        // What the drag handle's touch helper does when Xiamen's row is dropped on the first row.
        adapter.onItemSwipe(1, 0);
        TestSupport.idle(700);
        // The second tv_right tap leaves edit mode, and the saved order is then polled from the
        // backend.
        screen.findViewById(R.id.tv_right).performClick();
        List<String> saved = savedOrder();
        // Polls up to 50 times, 100 ms apart, until Xiamen's id comes first.
        for (int i = 0; i < 50 && !saved.get(0).equals("101230201"); i++)
        {
            TestSupport.idle(100);
            saved = savedOrder();
        }
        // Exactly the two cities, swapped.
        assertEquals(Arrays.asList("101230201", "101190101"), saved);
    }

    @Test
    public void tappingACityMakesItTheOneTheWeatherTabShows() throws Exception
    {
        WeatherCityManageActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Outside edit mode, a tap on row 1, which holds 101230201 after setUp, picks that city.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101230201", CityPrefs.getCurrentCityId(screen));
        assertTrue(screen.isFinishing());
    }
}
