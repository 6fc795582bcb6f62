package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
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
public class ChooseDistrictActivityTest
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
    public void choosingProvinceThenCitySavesIt() throws Exception
    {
        ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        GridView provinces = chooser.findViewById(R.id.choose_city_province_grid);
        int jiangsu = 0;
        while (!"江苏".equals(((SearchCityEntity) provinces.getAdapter().getItem(jiangsu)).getCityName()))
        {
            jiangsu++;
        }
        Thread.sleep(600);
        provinces.performItemClick(null, jiangsu, jiangsu);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseDistrictActivity.class.getName(), next.getComponent().getClassName());

        ChooseDistrictActivity screen = Robolectric.buildActivity(ChooseDistrictActivity.class, next).setup().get();
        ListView districts = screen.findViewById(R.id.choose_district_province_list);
        assertEquals(2, districts.getAdapter().getCount());
        ViewGroup suzhou = (ViewGroup) districts.getAdapter().getView(1, null, districts);
        assertEquals("苏州", ((TextView) suzhou.getChildAt(0)).getText().toString());
        suzhou.getChildAt(0).performClick();
        ViewGroup expanded = (ViewGroup) districts.getAdapter().getView(1, null, districts);
        assertEquals("苏州", ((TextView) expanded.getChildAt(1)).getText().toString());
        expanded.getChildAt(1).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertNotNull(CityPrefs.getCityById(screen, "101190401"));
    }
}
