package com.bellerio.home.fortune.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FortuneTabFragmentTest
{
    private String base;

    @Before
    public void setUp() throws Exception
    {
        base = "http://127.0.0.1:" + ApiServer.start(0);
        HttpUtils.setBaseUrl(base);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    private static void idle(HomeActivity home, long millis) throws InterruptedException
    {
        for (long t = 0; t < millis; t += 50)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View decor = home.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 4000);
        }
    }

    private static void texts(View view, List<String> out)
    {
        if (view instanceof TextView && view.isShown())
        {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private HomeActivity openFortuneTab() throws Exception
    {
        String json = "[{\"name\":\"日历\",\"specificType\":0,\"showPosition\":1,\"directUrl\":\"" + base + "/tab0\"},"
                + "{\"name\":\"运势\",\"specificType\":5,\"showPosition\":2,\"directUrl\":\"" + base + "/tab5\"}]";
        List<TabEntity> tabs = new Gson().fromJson(json, new TypeToken<List<TabEntity>>() {}.getType());
        MainTabManager.setCalendarTabDisabled(true);
        MainTabManager.saveTabs(tabs);
        MainTabManager.clearTabs();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(home, 700);
        ((ViewGroup) home.findViewById(R.id.home_tab_view_container)).getChildAt(1).performClick();
        idle(home, 1500);
        return home;
    }

    @Test
    public void showsTheCardsTheServerSends() throws Exception
    {
        HomeActivity home = openFortuneTab();
        home.findViewById(R.id.ll_fortune_tab_guide).setVisibility(View.GONE);
        idle(home, 300);
        List<String> shown = new ArrayList<>();
        texts(home.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("感情：今年何时转运？"));
        assertTrue(shown.toString(), shown.contains("运势工具"));
    }

    @Test
    public void theGuideSavesTheBirthDateThePickerShows() throws Exception
    {
        HomeActivity home = openFortuneTab();
        View guide = home.findViewById(R.id.ll_fortune_tab_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        home.findViewById(R.id.tv_picker_confirm_btn).performClick();
        idle(home, 1500);
        Application app = RuntimeEnvironment.getApplication();
        UserInformation user = UserInfoManager.getUserInfo(app);
        assertEquals(1985, user.getBornYear());
        assertEquals(15, user.getBornDay());
        assertEquals(View.GONE, guide.getVisibility());
    }
}
