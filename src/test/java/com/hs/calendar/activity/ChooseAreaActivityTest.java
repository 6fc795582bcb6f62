package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.hs.calendar.R;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.bean.SearchCityEntity;
import com.hs.calendar.data.CityPrefs;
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
public class ChooseAreaActivityTest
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
    public void choosingAMunicipalityThenADistrictSavesIt() throws Exception
    {
        ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        GridView provinces = chooser.findViewById(R.id.choose_city_province_grid);
        int beijing = 0;
        while (!"北京".equals(((SearchCityEntity) provinces.getAdapter().getItem(beijing)).getCityName()))
        {
            beijing++;
        }
        Thread.sleep(600);
        provinces.performItemClick(null, beijing, beijing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseAreaActivity.class.getName(), next.getComponent().getClassName());

        ChooseAreaActivity screen = Robolectric.buildActivity(ChooseAreaActivity.class, next).setup().get();
        GridView areas = screen.findViewById(R.id.choose_district_area_grid);
        assertEquals(3, areas.getAdapter().getCount());
        int haidian = 0;
        while (!"海淀".equals(((CommonCity) areas.getAdapter().getItem(haidian)).getCityZh()))
        {
            haidian++;
        }
        Thread.sleep(600);
        areas.performItemClick(null, haidian, haidian);
        for (int i = 0; i < 100 && !screen.isFinishing(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertNotNull(CityPrefs.getCityById(screen, "101010200"));
    }
}
