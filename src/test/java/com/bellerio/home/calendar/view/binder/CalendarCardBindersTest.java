/*
 * Robolectric tests that mount one card binder at a time as the only row of a RecyclerView inside
 * a plain AppCompatActivity, tap parts of the card, and check the next activity the shadow records
 * as started. Card data is parsed from JSON with Gson, so the fields are filled the way a server
 * response fills them. BaseViewBinder cards go through show and BaseTabBinder cards through
 * showTab. The two helpers differ only in how the binder is given its activity and statistic key.
 * Every test that taps a card twice idles 700 ms between the two taps, and it checks each started
 * intent right after the tap that caused it.
 */
package com.bellerio.home.calendar.view.binder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.home.base.binder.BaseViewBinder;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.bellerio.home.calendar.model.CountdownBannerModel;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.entity.ad.CountdownBanner;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.http.entity.healthy.HealthyCardEntity;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.hs.calendar.home.calendar.view.binder.MallCardBinder;
import com.hs.calendar.home.calendar.view.binder.VideoCardBinder;
import com.bellerio.home.calendar.view.binder.wish.WishCardThreeItemBinder;
import com.hs.calendar.home.base.binder.BaseTabBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import java.util.Collections;

/** Cards of the calendar tab's card list, each registered as the tab registers it, opening their features. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarCardBindersTest
{
    /**
     * Class name of the web page screen, which most card taps start with the target URL in the
     * "webview_url" extra.
     */
    private static final String WEB = "com.hs.calendar.activity.WebViewActivity";

    /**
     * Registers the binder for the card's class in a new MultiTypeAdapter, gives it a one-item
     * list and makes that list the activity's content. It returns the first child, which is the
     * card's row view. The binder must have its activity and key before the adapter binds, so they
     * are set first.
     */
    private static <T> View show(Activity activity, Class<T> type, BaseViewBinder<T, ?> binder, T card)
    {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Uses the same "index_card" key that showTab passes as the page name.
        binder.withActivity(activity).withStatisticKey("index_card");
        adapter.register(type, binder);
        adapter.setItems(Collections.singletonList(card));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Robolectric's main looper does not run on its own, so the pending measure and layout run
        // only here. Without this, the list has no children and getChildAt(0) returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    /**
     * Same steps as show, for binders built on BaseTabBinder, whose setters are setActivity and
     * setPageName.
     */
    private static <T> View showTab(Activity activity, Class<T> type, BaseTabBinder<T, ?> binder, T card)
    {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        binder.setActivity(activity).setPageName("index_card");
        adapter.register(type, binder);
        adapter.setItems(Collections.singletonList(card));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    /**
     * Each call takes the next recorded start off the shadow's queue, so a test checks its starts
     * in the order the taps made them. A screen that has no "webview_url" extra is checked by
     * passing a null url.
     */
    private static void assertOpens(Activity activity, String screen, String url)
    {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen, next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("webview_url"));
    }

    @Test
    public void theHealthyCardOpensATipsPageAndMoreOpensTheNewsTab() throws Exception
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Two tips are used so that tapping position 1 must pick the second tip's url and not the
        // first one.
        HealthyCardEntity card = new Gson().fromJson("{\"cardTitle\":\"养生\",\"items\":[{\"title\":\"冬令进补\",\"imgUrl\":\"i.png\",\"url\":\"https://example.org/tips/1\"},"
                + "{\"title\":\"早睡早起\",\"imgUrl\":\"j.png\",\"url\":\"https://example.org/tips/2\"}]}", HealthyCardEntity.class);
        View view = show(activity, HealthyCardEntity.class, new HealthyCardBinder(), card);
        ListView tips = view.findViewById(R.id.card_free_tools_grid_view);
        // The child view, position and id are all 1, which is the second row of the tip list.
        tips.performItemClick(tips.getChildAt(1), 1, 1);
        assertOpens(activity, WEB, "https://example.org/tips/2");
        TestSupport.idle(700);
        view.findViewById(R.id.card_title_more_view).performClick();
        // The more button starts the tab shell with no "webview_url" extra, so the expected url is
        // null.
        assertOpens(activity, "com.hs.calendar.activity.TabShellActivity", null);
    }

    /** A card the server sent without items shows the no-data view and no refresh button. */
    @Test
    public void anEmptyHealthyCardShowsNoData()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The items list is null, not an empty list.
        View view = show(activity, HealthyCardEntity.class, new HealthyCardBinder(), new HealthyCardEntity("养生", null));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_refresh).getVisibility());
    }

    /**
     * Builds a hot-calculation card with count items titled t0 to t(count-1) and a moreLink. Each
     * item's url ends in its own index. For example, calculations(5) gives the urls /calc/0 to
     * /calc/4.
     */
    private static CardCommon calculations(int count)
    {
        StringBuilder json = new StringBuilder("{\"cardTitle\":\"热门测算\",\"moreLink\":\"https://example.org/more\",\"items\":[");
        for (int i = 0; i < count; i++)
        {
            // A comma goes before every item except the first, so the JSON array stays valid for
            // any count, including 0.
            json.append(i == 0 ? "" : ",").append("{\"title\":\"t").append(i).append("\",\"imgUrl\":\"i.png\",\"url\":\"https://example.org/calc/").append(i).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), CardCommon.class);
    }

    @Test
    public void theHotCalculateCardOpensTheTappedItemsPage() throws Exception
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = show(activity, CardCommon.class, new HotCalculateCardBinder(), calculations(5));
        // The view card_calculate_item_2 must open /calc/2, so the item views follow the item
        // indexes.
        view.findViewById(R.id.card_calculate_item_2).performClick();
        assertOpens(activity, WEB, "https://example.org/calc/2");
        TestSupport.idle(700);
        // A tap on the title bar opens the card's moreLink and not any item's url.
        view.findViewById(R.id.fl_card_calculate_title).performClick();
        assertOpens(activity, WEB, "https://example.org/more");
    }

    /** The card needs five calculations; with four it is not shown. */
    @Test
    public void theHotCalculateCardHidesWithFewerThanFiveItems()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = show(activity, CardCommon.class, new HotCalculateCardBinder(), calculations(4));
        // A card the binder hides is still bound into the row, but with a height of 0.
        assertEquals(0, view.getHeight());
    }

    /**
     * Start and end times are Unix seconds, given as offsets from the current time. A negative
     * start offset means the banner has already started.
     */
    private static CountdownBannerModel banner(long startOffset, long endOffset)
    {
        long now = System.currentTimeMillis() / 1000;
        return new CountdownBannerModel(Collections.singletonList(new Gson().fromJson("{\"imgUrl\":\"b.png\",\"url\":\"https://example.org/spring\",\"desc\":\"距春节\",\"startTime\":"
                + (now + startOffset) + ",\"endTime\":" + (now + endOffset) + "}", CountdownBanner.class)));
    }

    /** A running banner counts down to its end (1 day 01:01:01 here) and opens its page. */
    @Test
    public void theCountdownBannerCountsDownAndOpensItsPage() throws Exception
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The banner started 60 s ago and ends 90061 s from now. That is 86400 + 3600 + 60 + 1
        // seconds, so the day, hour and minute fields read 1, 01 and 01. The seconds field is not
        // checked, because a few milliseconds pass between reading the clock and binding.
        View view = show(activity, CountdownBannerModel.class, new CountdownBannerBinder(), banner(-60, 90061));
        assertEquals("距春节", ((TextView) view.findViewById(R.id.tv_prefix)).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.tv_day_num)).getText().toString());
        assertEquals("01", ((TextView) view.findViewById(R.id.tv_hour_num)).getText().toString());
        assertEquals("01", ((TextView) view.findViewById(R.id.tv_minute_num)).getText().toString());
        view.performClick();
        assertOpens(activity, WEB, "https://example.org/spring");
    }

    /** A banner whose time has passed is not shown. */
    @Test
    public void anEndedCountdownBannerIsHidden()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The banner started two hours ago and ended 60 s ago.
        View view = show(activity, CountdownBannerModel.class, new CountdownBannerBinder(), banner(-7200, -60));
        assertEquals(0, view.getHeight());
    }

    /**
     * Builds a bless card with count items under cardInfo.data.items. Their titles are b0, b1 and
     * so on, and their urls end in the item's index. Each item takes its tag from the three-entry
     * tags array, so count must be 3 or less.
     */
    private static CalendarTabEntity.CardBless blessings(int count)
    {
        StringBuilder json = new StringBuilder("{\"cardInfo\":{\"ver\":1,\"data\":{\"items\":[");
        String[] tags = {"wish", "lamp", "incense"};
        for (int i = 0; i < count; i++)
        {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"b").append(i).append("\",\"tag\":\"").append(tags[i])
                    .append("\",\"imgUrl\":\"i.png\",\"url\":\"https://example.org/bless/").append(i).append("\"}");
        }
        return new Gson().fromJson(json.append("]}}}").toString(), CalendarTabEntity.CardBless.class);
    }

    /** The bless card shows its three entries, each opening its page, and more opens the bless tab. */
    @Test
    public void theWishCardOpensItsEntriesAndTheBlessTab() throws Exception
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = show(activity, CalendarTabEntity.CardBless.class, new WishCardThreeItemBinder(), blessings(3));
        // three_item_title3 shows b2, so the third slot shows the item at index 2.
        assertEquals("b2", ((TextView) view.findViewById(R.id.three_item_title3)).getText().toString());
        view.findViewById(R.id.three_item_layout3).performClick();
        assertOpens(activity, WEB, "https://example.org/bless/2");
        TestSupport.idle(700);
        view.findViewById(R.id.card_title_more_view).performClick();
        // The more button starts HomeActivity, not the web screen. Its "indicator" extra is read
        // with -1 as the default, so a missing extra fails the check against 6.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bellerio.home.HomeActivity", next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("indicator", -1));
    }

    /** The bless card needs three entries; with two it is not shown. */
    @Test
    public void theWishCardHidesWithFewerThanThreeEntries()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = show(activity, CalendarTabEntity.CardBless.class, new WishCardThreeItemBinder(), blessings(2));
        assertEquals(0, view.getHeight());
    }

    @Test
    public void theMallCardsMoreOpensTheMall() throws Exception
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The mall card needs only one item, because the test taps nothing but its more button.
        CalendarTabEntity.CardMall mall = new Gson().fromJson("{\"moreLink\":\"https://example.org/mall\",\"items\":[{\"title\":\"m\",\"imgUrl\":\"i.png\",\"url\":\"https://example.org/mall/1\"}]}",
                CalendarTabEntity.CardMall.class);
        // MallCardBinder is a BaseTabBinder, so it is mounted through showTab.
        View view = showTab(activity, CalendarTabEntity.CardMall.class, new MallCardBinder(), mall);
        view.findViewById(R.id.card_title_more_view).performClick();
        assertOpens(activity, WEB, "https://example.org/mall");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theVideoCardsMoreOpensTheVideos() throws Exception
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The raw BaseTabBinder type lets the binder be passed to the generic showTab with
        // VideoModel as T. The unchecked warning this causes is suppressed on the method.
        BaseTabBinder binder = new VideoCardBinder();
        View view = showTab(activity, CalendarTabEntity.VideoModel.class, binder, new CalendarTabEntity.VideoModel(null));
        view.findViewById(R.id.tv_more).performClick();
        // Only the started class is checked, because the video screen is not opened through the
        // web screen's url extra.
        assertEquals("com.hs.calendar.home.video.VideoActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aToolOfTheToolsCardOpensItsPage() throws Exception
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Two tools are used, so the test can tell the second tool apart from the first.
        CalendarTabEntity.ToolsEntity tools = new Gson().fromJson("{\"title\":\"工具\",\"items\":[{\"title\":\"老黄历\",\"imgUrl\":\"i.png\",\"url\":\"https://example.org/tool/0\"},"
                + "{\"title\":\"周公解梦\",\"imgUrl\":\"j.png\",\"url\":\"https://example.org/tool/1\"}]}", CalendarTabEntity.ToolsEntity.class);
        ViewGroup view = (ViewGroup) show(activity, CalendarTabEntity.ToolsEntity.class, new SingleToolsBinder(), tools);
        // The card's second child is the row, and the row's second child is the second tool's
        // TextView, which is both the view checked and the view tapped.
        ViewGroup row = (ViewGroup) view.getChildAt(1);
        assertEquals("周公解梦", ((TextView) row.getChildAt(1)).getText().toString());
        row.getChildAt(1).performClick();
        assertOpens(activity, WEB, "https://example.org/tool/1");
    }
}
