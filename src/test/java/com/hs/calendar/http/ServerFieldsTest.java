/*
 * Drives whole user flows through real activities to check that fields of the backend's answers
 * reach the screen. The weather page's voice must name the edited city. Task-center buttons must
 * open the right tab, or write a wish and mark its task done. Bless-tab and prayer-room entries
 * must open the lamp page or start a wish to a god. The tab types from the start-up switch must
 * build the home tab bar. Rows are found by their shown text with textView after layout gives the
 * RecyclerView a size, and loading runs in the background, so each step polls with
 * TestSupport.waitFor.
 */
package com.hs.calendar.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.tts.client.SpeechSynthesizer;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.wish.CardBlessItem;
import com.hs.calendar.task.view.TaskCenterActivity;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.prefs.TaskPreferences;
import com.hs.calendar.wish.WishMainActivity;
import com.hs.calendar.wish.WriteWishActivity;
import com.hs.calendar.wish.entity.God;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Jobs that rest on a field of the backend's answers, each tried as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h1600dp")
public class ServerFieldsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * The view is measured and laid out at a fixed 1080x1920 so that a RecyclerView that never
     * gets a real window still has a size and creates its child rows; without this the text search
     * finds nothing.
     */
    private static void layout(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The text view under root showing exactly that text, or null. */
    private static TextView textView(View root, String text)
    {
        // The search is depth-first: a match at root wins before any child is searched, and
        // otherwise the first matching descendant in child order is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // The instanceof test in the loop condition ends the loop at once for a plain View, so a
        // leaf that does not match returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
        {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the entry of that title in a bless tab grid. */
    private static void tap(GridView grid, String title)
    {
        // Every entry with that title is clicked, not only the first; performItemClick is given a
        // null view, and the position doubles as the id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            if (title.equals(((CardBlessItem) grid.getAdapter().getItem(i)).getTitle())) grid.performItemClick(null, i, i);
        }
    }

    @Test
    public void theCityPageVoiceSaysItsCity() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The city database is extracted and the city is saved on the backend before the home
        // screen is built, so the first weather load already sees the edited city.
        CityDatabase.extractDefaultDb(app);
        ApiProvider.Companion.getApiList().editCity("101230201", CalendarUserCenterHelper.getPassId(app), ApiList.Companion.getIndexUrl() + "?c=Weather&m=EditCity").execute();
        TestSupport.saveTabConfig(backend.base, 10);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() ->
        {
            ViewPager2 pager = home.findViewById(R.id.viewPager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 1;
        });
        // The extra two seconds lets the first page load its data after the adapter appears.
        TestSupport.idle(2000);
        // ViewPager2 holds its pages in an inner RecyclerView as child 0, so that view's child 0
        // is the first page.
        View page = ((ViewGroup) ((ViewPager2) home.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        // Clearing lastText first makes sure the assertion sees text spoken because of this click
        // and not earlier text.
        SpeechSynthesizer.lastText = null;
        ((CompoundButton) page.findViewById(R.id.cb_weather_voice)).performClick();
        // The spoken text is passed as the failure message so a mismatch shows what was actually
        // said.
        assertTrue(SpeechSynthesizer.lastText, SpeechSynthesizer.lastText.contains("厦门"));
    }

    @Test
    public void doingTheAlmanacTaskOpensTheAlmanacTab() throws Exception
    {
        // The task center is opened as a signed-in user.
        CalendarUserCenterHelper.saveLoginInfo(RuntimeEnvironment.getApplication(), "task-user", "13900000000", "cookie");
        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.task_center_rv);
        TestSupport.waitFor(() ->
        {
            // Layout runs inside the wait so that rows arriving after the backend answers are
            // bound on a later poll.
            layout(list);
            return textView(list, "看今日黄历") != null;
        });
        // The action button is the second child of the row that holds the title text, which is the
        // same layout taskAction relies on.
        TextView action = (TextView) ((ViewGroup) textView(list, "看今日黄历").getParent()).getChildAt(1);
        assertEquals("去完成", action.getText().toString());
        action.performClick();
        // The started HomeActivity must carry indicator 8; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(8, TestSupport.started(HomeActivity.class).getIntExtra(HomeActivity.EXTRA_INDICATOR, -1));
    }

    /** The task center's button of that task, or null while its row is not shown. */
    private static TextView taskAction(TaskCenterActivity screen, String task)
    {
        RecyclerView list = screen.findViewById(R.id.task_center_rv);
        layout(list);
        TextView title = textView(list, task);
        // Each call lays the list out again, so a waitFor loop sees rows that appear later; the
        // result stays null until the title row exists.
        return title == null ? null : (TextView) ((ViewGroup) title.getParent()).getChildAt(1);
    }

    @Test
    public void aWishWrittenFromTheTaskCenterCompletesItsTask() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "wish-task-user", "13900000001", "cookie");
        // the start-up switch turns the incense (wish) tasks on, as at launch
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        TestSupport.waitFor(() -> StartupConfig.INSTANCE.getMStartSwitchFetchSuccessTime() != 0);
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TestSupport.waitFor(() -> taskAction(center, "许一个心愿") != null);
        TextView action = taskAction(center, "许一个心愿");
        assertEquals("去完成", action.getText().toString());
        action.performClick();
        WriteWishActivity write = TestSupport.writeWish(TestSupport.started(WriteWishActivity.class));
        ((EditText) write.findViewById(R.id.edit_user)).setText("张三");
        ((EditText) write.findViewById(R.id.edit_wish)).setText("愿家人平安");
        TestSupport.idle(700);
        write.findViewById(R.id.wish_submit).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] wished = new Intent[1];
        TestSupport.waitFor(() -> (wished[0] = TestSupport.started(WishMainActivity.class)) != null);
        // The wish screen is built from the intent that the submit started, so it gets the extras
        // the write screen put there.
        Robolectric.buildActivity(WishMainActivity.class, wished[0]).setup().visible();
        // the wish's success dialog; closing it reports the task
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_wish_confirm) != null);
        ShadowDialog.getLatestDialog().dismiss();
        // the app reports the task and, as its last report, marks it done
        TestSupport.waitFor(() -> TaskPreferences.INSTANCE.isTaskCompleted("15"));

        // A new task center is opened so that its list reflects the report.
        TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        // the page shows its cached list first, then the backend's
        TestSupport.waitFor(() -> taskAction(again, "许一个心愿") != null && "已完成".contentEquals(taskAction(again, "许一个心愿").getText()));
        assertEquals("已完成", taskAction(again, "许一个心愿").getText().toString());
        // 10 for the free wish, 10 for the task
        assertEquals(CalendarUtils.formatCount(20), ((TextView) again.findViewById(R.id.tv_total_merit)).getText().toString());
    }

    @Test
    public void theBlessTabsLampAndWriteAWishOpenTheLampPageAndAWishToAGod() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = TestSupport.openBlessTab(app);
        // The grids fill only after the bless data loads, so the test idles before laying the list
        // out.
        TestSupport.idle(3000);
        RecyclerView list = home.findViewById(R.id.bless_tab_layout);
        // Layout binds the rows that contain the two grids looked up below.
        layout(list);

        tap(list.findViewById(R.id.gv_card_bless), "点灯");
        // The lamp URL must start with the backend's base address, which shows it came from the
        // server's answer.
        assertEquals(backend.base + "/page/lamp", TestSupport.started(WebViewActivity.class).getStringExtra("webview_url"));
        TestSupport.idle(700);
        // The wish entry sits in another grid, and the god the wish is written to is carried as a
        // serializable extra that must have id "1".
        tap(list.findViewById(R.id.gv_card_two_square), "写心愿");
        Intent write = TestSupport.started(WriteWishActivity.class);
        assertNotNull(write);
        assertEquals("1", ((God) write.getSerializableExtra(WriteWishActivity.EXTRA_WISH_GOD)).getId());
    }

    @Test
    public void thePrayerRoomsLampEntryOpensTheLampPage() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The deep link is routed the way an outside caller would route it; the started activity
        // is then built from the class named in the intent, so the test does not depend on which
        // class handles the link.
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://bless/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity room = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        // The lamp entry exists before it is shown, so the test waits for VISIBLE rather than only
        // for the view.
        TestSupport.waitFor(() -> room.findViewById(R.id.ll_bless_tab_lamp_entry) != null
                && room.findViewById(R.id.ll_bless_tab_lamp_entry).getVisibility() == View.VISIBLE);
        View lamp = room.findViewById(R.id.ll_bless_tab_lamp_entry);
        assertEquals(View.VISIBLE, lamp.getVisibility());
        TestSupport.idle(700);
        lamp.performClick();
        assertEquals(backend.base + "/page/lamp", TestSupport.started(WebViewActivity.class).getStringExtra("webview_url"));
    }

    @Test
    public void theTabTypesTheSettingChoosesMakeTheHomeTabBar() throws Exception
    {
        // The property is set only around the start-up fetch and is cleared in finally, so a
        // failing wait cannot leave it set for later tests.
        System.setProperty("stub.tabs", "5,12,7");
        try
        {
            StartupConfig.INSTANCE.initStartupSwitchConfig(false);
            TestSupport.waitFor(() -> StartupConfig.INSTANCE.getMStartSwitchFetchSuccessTime() != 0);
        }
        finally
        {
            System.clearProperty("stub.tabs");
        }
        // Home is built after the switch is stored so its tab bar reads the fetched types; the
        // three listed types must give three labels, in that order.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(500);
        assertEquals(Arrays.asList("运势", "节日", "我的"), TestSupport.texts(home.findViewById(R.id.home_tab_view_container)));
    }
}
