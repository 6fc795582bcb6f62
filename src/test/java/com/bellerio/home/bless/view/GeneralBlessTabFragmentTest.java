package com.bellerio.home.bless.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bellerio.R;
import com.bellerio.home.HomeActivity;
import com.bellerio.home.textholder.EmptyBlessEvent;
import com.bellerio.http.entity.wish.CardBlessEntity;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.wish.WishMainActivity;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GeneralBlessTabFragmentTest
{
    @Before
    public void startServer() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    private static void waitFor(int rounds) throws Exception
    {
        for (int i = 0; i < rounds; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void blessTabShowsTheServersCardsAndAWishCardOpensTheWishPage() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The start-up switch brings the tab list (with the bless tab, type 6), as at launch.
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        waitFor(20);
        HomeActivity.startWithIndicator(app, 6, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(30);

        GeneralBlessTabFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
        {
            if (f instanceof GeneralBlessTabFragment) tab = (GeneralBlessTabFragment) f;
        }
        assertNotNull(tab);
        RecyclerView list = tab.getView().findViewById(R.id.bless_tab_layout);
        List<?> items = ((com.bellerio.widget.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
        // Bless card (three entries: type 6), operation card (four entries: type 18), then the empty event flow.
        assertEquals(3, items.size());
        CardBlessEntity bless = (CardBlessEntity) items.get(0);
        assertEquals(6, bless.getCardType());
        assertEquals("许愿", bless.getValidItems().get(0).getTitle());
        CardBlessEntity operation = (CardBlessEntity) items.get(1);
        assertEquals(18, operation.getCardType());
        assertEquals(4, operation.getValidItems().size());
        assertEquals("祈福活动", ((EmptyBlessEvent) items.get(2)).getText());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        GridView grid = list.findViewById(R.id.gv_card_bless);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WishMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheTabKeepsTheCardsItSavedLast() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        waitFor(20);
        HomeActivity.startWithIndicator(app, 6, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
        waitFor(30);
        ApiServer.stop();
        HomeActivity.startWithIndicator(app, 6, false);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(30);
        GeneralBlessTabFragment tab = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments())
        {
            if (f instanceof GeneralBlessTabFragment) tab = (GeneralBlessTabFragment) f;
        }
        assertNotNull(tab);
        List<?> items = ((com.bellerio.widget.multitype.MultiTypeAdapter) ((RecyclerView) tab.getView().findViewById(R.id.bless_tab_layout)).getAdapter()).getItems();
        assertTrue(items.size() >= 2);
        assertEquals("许愿", ((CardBlessEntity) items.get(0)).getValidItems().get(0).getTitle());
    }
}
