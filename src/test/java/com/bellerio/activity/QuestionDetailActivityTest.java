/*
 * Runs the question detail screen for question 102 against the test backend in three cases: paying
 * as a signed-in user who lacks coins, signing in from the guest button, and reloading after the
 * server was down. Each case builds the activity with the question id extra and idles so the
 * detail can load before any click. The saved login, the cached questioners and the server's
 * running state are shared with the code under test, so each is set before the activity is built.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void payingForAQuestionByAlipayEndsUnpaid() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Saving login info before the screen starts makes it open as a signed-in user whose id,
        // qa-user, is used again for the backend query at the end.
        CalendarUserCenterHelper.saveLoginInfo(app, "qa-user", "13500000000", "cookie");
        InformationCache.putString(app, "cache_key_questioners_list", "[{\"name\":\"李四\",\"relationship\":\"朋友\",\"birthday\":\"1990-01-02 03:04\",\"gender\":\"男\"}]");
        Intent started = new Intent(app, QuestionDetailActivity.class).putExtra(QuestionDetailActivity.EXTRA_QUESTION_ID, 102);
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, started).setup().get();
        TestSupport.idle(3000);

        // Question 102 costs 30 coins and the user has none: the button opens the platform choice.
        Thread.sleep(700);
        screen.findViewById(R.id.tv_submit_question).performClick();
        // The submit click shows the platform choice as the latest dialog. A platform is picked
        // before that dialog's submit button is clicked.
        Dialog platforms = ShadowDialog.getLatestDialog();
        assertNotNull(platforms);
        platforms.findViewById(R.id.fl_pay_platform_alipay).performClick();
        Thread.sleep(700);
        platforms.findViewById(R.id.tv_pay_platform_submit).performClick();
        TestSupport.idle(3000);

        // The payment ends unpaid: the latest toast is the cancel text and the submit area is
        // hidden.
        assertEquals(screen.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_submit_question_container).getVisibility());
        // Asks the backend directly, through the app's API list and its index URL with the
        // userProperty query, how many of this user's orders wait for payment; the one this test
        // made must be counted.
        assertEquals(1, ApiProvider.Companion.getApiList().fetchUserPropertyInfo("qa-user", ApiList.Companion.getIndexUrl() + "?c=MyTab&m=userProperty")
                .execute().getData().getWaitPaymentNum());
    }

    @Test
    public void aGuestSignedInFromTheQuestionIsNoLongerAskedToSignIn() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // No login is saved here, so the screen opens for a guest and the button carries the
        // sign-in label.
        Intent started = new Intent(app, QuestionDetailActivity.class).putExtra(QuestionDetailActivity.EXTRA_QUESTION_ID, 102);
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, started).setup().get();
        TestSupport.idle(3000);
        TextView submit = screen.findViewById(R.id.tv_submit_question);
        String signIn = screen.getString(R.string.submit_question_after_login);
        assertEquals(signIn, submit.getText().toString());

        Thread.sleep(700);
        submit.performClick();
        // Signing in finishes asynchronously, so the test polls until the label differs from the
        // sign-in text.
        TestSupport.waitFor(() -> !signIn.contentEquals(submit.getText()));
        assertTrue(CalendarUserCenterHelper.isLoggedIn(app));
        assertNotEquals(signIn, submit.getText().toString());
    }

    @Test
    public void aQuestionThatFailedToLoadLoadsAgainFromTheRetry() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the port after the last colon of the backend base. For example, a base ending in
        // :8080 gives 8080. The base must end with its port for this to parse.
        int port = Integer.parseInt(backend.base.substring(backend.base.lastIndexOf(':') + 1));
        // Stopping the server before the activity is built makes its first load fail and show the
        // retry view.
        ApiServer.stop();
        Intent started = new Intent(app, QuestionDetailActivity.class).putExtra(QuestionDetailActivity.EXTRA_QUESTION_ID, 102);
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, started).setup().get();
        TestSupport.idle(3000);
        View retry = screen.findViewById(R.id.tv_network_error);
        assertTrue(retry.isShown());

        // Restarts on the same port so the base the app already uses reaches the server again
        // before the retry click.
        ApiServer.start(port);
        Thread.sleep(700);
        retry.performClick();
        TestSupport.waitFor(() -> screen.findViewById(R.id.sv_container).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.v_error_container).getVisibility());
    }
}
