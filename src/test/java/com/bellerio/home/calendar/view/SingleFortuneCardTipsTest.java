/*
 * Shows the fortune card on the calendar tab and compares its suggest and not-suggest texts with
 * the demo page's tips. setUp closes the database helper instance and enables the calendar tab. It
 * then saves one calendar tab parsed from JSON and calls MainTabManager.clearTabs. The test finds
 * the card through CalendarTabCardsTest.card and reads the expected texts from
 * FortuneDataManager.getDemoPage.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.CalendarDatabaseHelper;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.hs.calendar.http.entity.tab.fortune.FortuneTips;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The calendar tab's fortune card: the sample user's suits and avoids from the backend's tips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class SingleFortuneCardTipsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception
    {
        CalendarDatabaseHelper.closeInstance();
        MainTabManager.setCalendarTabDisabled(false);
        // The JSON holds one tab named 日历 with specificType 0 and showPosition 1. The TypeToken
        // keeps the List element type for Gson.
        List<TabEntity> tabs = new Gson().fromJson("[{\"name\":\"日历\",\"specificType\":0,\"showPosition\":1}]", new TypeToken<List<TabEntity>>() {}.getType());
        // saveTabs must report success, or the test stops here.
        assertTrue(MainTabManager.saveTabs(tabs));
        MainTabManager.clearTabs();
    }

    @Test
    public void theFortuneCardShowsTheSuitsAndAvoidsOfTheSampleUser() throws Exception
    {
        View card = CalendarTabCardsTest.card(CalendarTabFragmentTest.homeAt("2025-01-10").get(), CalendarTabEntity.SingleFortune.class);
        assertNotNull(FortuneDataManager.getDemoPage());
        FortuneTips tips = FortuneDataManager.getDemoPage().getTips();
        // A non-empty suggest text is required, so the equality check below cannot pass on two
        // empty strings.
        assertTrue(tips.getSuggest() != null && !tips.getSuggest().isEmpty());
        assertEquals(tips.getSuggest(), ((TextView) card.findViewById(R.id.tv_card_fortune_suggest)).getText().toString());
        // Not-suggest is compared with no emptiness check of its own.
        assertEquals(tips.getNotSuggest(), ((TextView) card.findViewById(R.id.tv_card_fortune_not_suggest)).getText().toString());
    }
}
