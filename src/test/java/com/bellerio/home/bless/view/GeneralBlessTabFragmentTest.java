/*
 * Robolectric tests of the bless tab. Each test opens it through TestSupport.openBlessTab against
 * the test backend, finds the GeneralBlessTabFragment among the fragment manager's fragments, and
 * reads the items of the MultiTypeAdapter in its RecyclerView. The first test checks the order and
 * content of the items, then lays out the list and clicks the first wish entry. The second test
 * stops ApiServer after the first load and restarts home, so the cards can only come from what the
 * first load saved.
 */
package com.bellerio.home.bless.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bellerio.R;
import com.bellerio.home.HomeActivity;
import com.bellerio.http.entity.tab.GeneralBlessEntity;
import com.bellerio.http.entity.wish.CardBlessEntity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.wish.WishMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GeneralBlessTabFragmentTest
{
    /**
     * A fresh backend for each test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void blessTabShowsTheServersCardsAndAWishCardOpensTheWishPage() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = TestSupport.openBlessTab(app);
        // Gives the tab time to fetch its answer and bind the list.
        TestSupport.idle(3000);

        GeneralBlessTabFragment tab = null;
        // If several fragments match, the last one wins; if none matches, tab stays null and the
        // next assertion fails.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
        {
            if (f instanceof GeneralBlessTabFragment) tab = (GeneralBlessTabFragment) f;
        }
        assertNotNull(tab);
        RecyclerView list = tab.getView().findViewById(R.id.bless_tab_layout);
        List<?> items = ((com.bellerio.widget.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
        // Bless card (three entries: type 6), operation card (four entries: type 18), then the running blessing activities.
        assertEquals(6, items.size());
        CardBlessEntity bless = (CardBlessEntity) items.get(0);
        assertEquals(6, bless.getCardType());
        assertEquals("许愿", bless.getValidItems().get(0).getTitle());
        CardBlessEntity operation = (CardBlessEntity) items.get(1);
        assertEquals(18, operation.getCardType());
        assertEquals(4, operation.getValidItems().size());
        assertEquals("祈福活动", ((GeneralBlessEntity.InfoFlows) items.get(2)).getCardTitle());
        assertEquals("许愿赢好运", ((GeneralBlessEntity.InfoFlows.InfoFlowItem) items.get(3)).getTitle());

        // The RecyclerView creates its child views only when measured and laid out, so without
        // this step the grid lookup below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        GridView grid = list.findViewById(R.id.gv_card_bless);
        // One grid cell for each of the bless card's three entries.
        assertEquals(3, grid.getAdapter().getCount());
        // Clicks position 0, the "许愿" entry, without a view; id 0 is passed as well.
        grid.performItemClick(null, 0, 0);
        // The start is read from the application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WishMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheTabKeepsTheCardsItSavedLast() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.openBlessTab(app);
        TestSupport.idle(3000);
        // The server is stopped only after the first load has stored its data.
        ApiServer.stop();
        // Type 6 is the bless tab in HomeActivityTest's map. The start intent recorded here is
        // replayed to build the second activity.
        HomeActivity.startWithIndicator(app, 6, false);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestSupport.idle(3000);
        GeneralBlessTabFragment tab = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments())
        {
            if (f instanceof GeneralBlessTabFragment) tab = (GeneralBlessTabFragment) f;
        }
        assertNotNull(tab);
        List<?> items = ((com.bellerio.widget.multitype.MultiTypeAdapter) ((RecyclerView) tab.getView().findViewById(R.id.bless_tab_layout)).getAdapter()).getItems();
        // Only the two cards are required, and the first of them must still hold the wish entry.
        assertTrue(items.size() >= 2);
        assertEquals("许愿", ((CardBlessEntity) items.get(0)).getValidItems().get(0).getTitle());
    }
}
