/*
 * Drives the wish-writing screen under Robolectric, with TestSupport.Backend applied as a rule
 * around each test. Each test opens the screen through DeepLinkRouter with a godId query, checks
 * that the router started WriteWishActivity, and gets the screen from TestSupport.writeWish.
 * submit waits, clicks the submit view and then idles. The tests then check the intent the
 * activity started or the text of the latest toast.
 */
package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.entity.wish.UserWish;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteWishActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private WriteWishActivity openByDeepLink(String godId) throws InterruptedException
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://writewish/android?godId=" + godId));
        // getNextStartedActivity removes and returns the next recorded intent, so each call sees a
        // new start; if nothing was started, the getComponent call fails.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WriteWishActivity.class.getName(), started.getComponent().getClassName());
        return TestSupport.writeWish(started);
    }

    private void submit(WriteWishActivity screen) throws Exception
    {
        Thread.sleep(700);
        screen.findViewById(R.id.wish_submit).performClick();
        TestSupport.idle(3000);
    }

    @Test
    public void aWishToTheChosenGodGoesOnToChoosingIncense() throws Exception
    {
        WriteWishActivity screen = openByDeepLink("3");
        assertEquals("月老", ((TextView) screen.findViewById(R.id.title_text_view)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_user)).setText("张三");
        ((EditText) screen.findViewById(R.id.edit_wish)).setText("愿早日遇到良缘");
        submit(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelectIncenseActivity.class.getName(), next.getComponent().getClassName());
        // The wish travels as a Serializable extra under "wish_content", and the god id travels as
        // a String extra under "wish_god_id".
        UserWish wish = (UserWish) next.getSerializableExtra("wish_content");
        assertEquals("愿早日遇到良缘", wish.getContent());
        assertEquals("张三", wish.getUserName());
        assertEquals("3", next.getStringExtra("wish_god_id"));
        // The incense page finds no god under the key it reads, and closes instead of failing.
        assertTrue(Robolectric.buildActivity(SelectIncenseActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void anEmptyWishOrNameIsRefusedWithAHint() throws Exception
    {
        WriteWishActivity screen = openByDeepLink("1");
        ((EditText) screen.findViewById(R.id.edit_user)).setText("张三");
        submit(screen);
        // A name without a wish is refused: the toast shows the empty-wish text and no activity
        // starts.
        assertEquals(screen.getString(R.string.wish_edit_wish_empty), toastText());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.edit_wish)).setText("愿家人身体健康");
        ((EditText) screen.findViewById(R.id.edit_user)).setText("Tom");
        // With submit's own sleep, this puts at least 1.4 s of real time between the two clicks.
        Thread.sleep(700);
        submit(screen);
        // Once a wish is present, the name "Tom" is refused with the invalid-user hint.
        assertEquals(screen.getString(R.string.wish_edit_user_invalid), toastText());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static String toastText()
    {
        // Reads the hint from the toast's custom view; if no toast was shown, getLatestToast gives
        // null and the test fails with an exception.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_incense_msg)).getText().toString();
    }
}
