/*
 * Checks the free incense a new user burns through the write-wish deep link, both as a guest and
 * signed in. burnFreeIncense fills and submits the wish form for god 3 and returns the intent the
 * submit starts. The guest test opens the wish home from that intent and checks its dialog. The
 * signed-in test reads the merit the intent carries and then checks the bless tab's merit total.
 */
package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.home.bless.view.NewBlessTabFragmentTest;
import com.hs.calendar.http.entity.wish.SubmitWishInfo;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeIncenseTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static Intent burnFreeIncense(Application app, String wish) throws Exception
    {
        // Both tests go through this link with newuserpray=1; the router's started intent is
        // handed to TestSupport.writeWish to build the form.
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://writewish/android?godId=3&newuserpray=1"));
        WriteWishActivity write = TestSupport.writeWish(shadowOf(app).getNextStartedActivity());
        ((EditText) write.findViewById(R.id.edit_user)).setText("张三");
        ((EditText) write.findViewById(R.id.edit_wish)).setText(wish);
        Thread.sleep(700);
        write.findViewById(R.id.wish_submit).performClick();
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity returns that same intent and removes it.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aGuestsFreeIncenseBurnsAtItsGodAndTheDialogOffersSignIn() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        // The submit's intent becomes the wish home's launch intent, so the home receives whatever
        // the submit passed on.
        WishMainActivity home = Robolectric.buildActivity(WishMainActivity.class, burnFreeIncense(app, "愿家人平安")).setup().visible().get();
        // The wish text appears only after setup, so the test waits until the content view exists
        // and shows the submitted wish.
        TestSupport.waitFor(() -> home.findViewById(R.id.wish_main_wish_content) != null
                && "愿家人平安".contentEquals(((TextView) home.findViewById(R.id.wish_main_wish_content)).getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.wish_pray_left_time_view).getVisibility());
        // With no login saved, the dialog's confirm button carries the sign-in-now string.
        assertEquals(app.getString(R.string.calendar_login_right_now),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_wish_confirm)).getText().toString());
    }

    @Test
    public void aNewUsersFreeIncenseEarnsMeritShownInThePrayerRoom() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The login is saved before either submit, so both wishes belong to the same user.
        CalendarUserCenterHelper.saveLoginInfo(app, "incense-user", "13600000000", "cookie");
        Intent first = burnFreeIncense(app, "愿家人平安");
        assertEquals(WishMainActivity.class.getName(), first.getComponent().getClassName());
        // Each burn's extra carries a SubmitWishInfo worth 10 merit, the second as much as the
        // first.
        assertEquals(10, ((SubmitWishInfo) first.getSerializableExtra("extra_merit_info")).getMerit());
        Intent second = burnFreeIncense(app, "愿学业进步");
        assertEquals(10, ((SubmitWishInfo) second.getSerializableExtra("extra_merit_info")).getMerit());

        // a wish submitted once the task list is loaded also completes the wish task 许一个心愿, worth 10 more
        TestSupport.idle(1000);
        // Worked example: the two burns give 20; if task 15 is marked completed after the idle,
        // earned becomes 30, otherwise it stays 20.
        int earned = 20 + (com.hs.calendar.utils.prefs.TaskPreferences.INSTANCE.isTaskCompleted("15") ? 10 : 0);
        // The bless tab is opened expecting that total, and its merit label must show it in
        // CalendarUtils.formatCount form.
        TextView merit = NewBlessTabFragmentTest.openByDeepLinkShowing(earned).findViewById(R.id.tv_bless_tab_merit_total);
        assertEquals(CalendarUtils.formatCount(earned), merit.getText().toString());
    }
}
