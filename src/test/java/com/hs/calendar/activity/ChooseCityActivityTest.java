package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.hs.calendar.R;
import com.hs.calendar.bean.CommonCity;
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
public class ChooseCityActivityTest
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
    public void searchingAndPickingACitySavesIt() throws Exception
    {
        ChooseCityActivity screen = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.choose_search_edit_view)).setText("hangzhou");
        ListView results = screen.findViewById(R.id.choose_city_search_result_list);
        for (int i = 0; i < 100 && results.getAdapter().getCount() == 0; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("杭州", ((CommonCity) results.getAdapter().getItem(0)).getCityZh());
        Thread.sleep(600);
        results.performItemClick(null, 0, 0);
        for (int i = 0; i < 100 && !screen.isFinishing(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertNotNull(CityPrefs.getCityById(screen, "101210101"));
    }
}
