package com.hs.calendar.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.WeatherCityMgrEntity;
import com.hs.calendar.weather.adapter.WeatherCityManageAdapter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.database.CityDatabase;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherCityManageActivityTest
{
    @Before
    public void startServer() throws Exception
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    @Test
    public void listsTheAddedCities() throws Exception
    {
        ApiProvider.Companion.getApiList().addCity("101190101,101230201", "", CalendarUserCenterHelper.getPassId(RuntimeEnvironment.getApplication()), ApiList.Companion.getIndexUrl() + "?c=Weather&m=AddCity").execute();
        WeatherCityManageActivity screen = Robolectric.buildActivity(WeatherCityManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        WeatherCityManageAdapter adapter = (WeatherCityManageAdapter) list.getAdapter();
        WeatherCityMgrEntity.CityInfo xiamen = null;
        for (int i = 0; i < 100 && (xiamen == null || xiamen.getCurrTemp() == null); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (WeatherCityMgrEntity.CityInfo city : adapter.getAdapterData())
            {
                xiamen = "101230201".equals(city.getCityId()) ? city : xiamen;
            }
        }
        assertEquals("厦门", xiamen.getCityName());
        int row = adapter.getAdapterData().indexOf(xiamen);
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
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (WeatherCityMgrEntity.CityInfo city : adapter.getAdapterData())
            {
                row = "101230201".equals(city.getCityId()) ? adapter.getAdapterData().indexOf(city) : row;
            }
        }
        screen.findViewById(R.id.tv_right).performClick();
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.delete_btn).performClick();
        Thread.sleep(700);
        screen.findViewById(R.id.tv_right).performClick();
        String saved = "";
        for (int i = 0; i < 100 && (saved.isEmpty() || saved.contains("101230201")); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            saved = "";
            for (WeatherCityMgrEntity.CityInfo city : ApiProvider.Companion.getApiList().getCity(passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=GetCity").execute().getData().getCities().getItems())
            {
                saved += city.getCityId() + ",";
            }
        }
        assertTrue(saved, saved.contains("101190101,") && !saved.contains("101230201"));
    }
}
