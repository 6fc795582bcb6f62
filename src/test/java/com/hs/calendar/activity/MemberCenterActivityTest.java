/*
 * Opens the member center through its deep link and checks two paths. A signed-in user sees two
 * price plans side by side at phone width. Paying with Alipay shows the pay-cancelled toast,
 * leaves one unpaid order at the backend, and does not make the user a member. A guest who taps
 * open is signed in first, sees the non-member text, and has no orders. openByDeepLink and
 * unpaidOrders are shared by both tests.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The backend rule provides the account, plan and order data.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Routes the deep link through DeepLinkRouter and builds the screen from the intent the router
     * started on the application.
     */
    private static MemberCenterActivity openByDeepLink() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://membercenter/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // This fails if the link routes anywhere but the member center.
        assertEquals(MemberCenterActivity.class.getName(), started.getComponent().getClassName());
        MemberCenterActivity screen = Robolectric.buildActivity(MemberCenterActivity.class, started).setup().get();
        // Two seconds of idle lets the screen's loads arrive before the caller reads views.
        TestSupport.idle(2000);
        return screen;
    }

    /**
     * Asks the backend for the account's property info and returns its count of orders awaiting
     * payment.
     */
    private static int unpaidOrders(String passId) throws Exception
    {
        return ApiProvider.Companion.getApiList().fetchUserPropertyInfo(passId, com.hs.calendar.http.api.ApiList.Companion.getIndexUrl() + "?c=MyTab&m=userProperty")
                .execute().getData().getWaitPaymentNum();
    }

    @Test
    public void aSignedInUserSeesThePlansAndAPayAttemptLeavesAnUnpaidOrder() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Saving the login info makes the screen treat "member-user" as signed in.
        CalendarUserCenterHelper.saveLoginInfo(app, "member-user", "13800000000", "cookie");
        MemberCenterActivity screen = openByDeepLink();
        // member_mzg is the text the page shows a signed-in user who is not a member.
        assertEquals(screen.getString(R.string.member_mzg), ((TextView) screen.findViewById(R.id.tv_member_content)).getText().toString());
        RecyclerView plans = screen.findViewById(R.id.rc_member_price_list);
        // The adapter holds exactly two plans.
        assertEquals(2, plans.getAdapter().getItemCount());
        // at phone size (360dp wide) both plans stand on screen side by side
        plans.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        // The list is laid out at the measured height so its children exist and have positions.
        plans.layout(0, 0, 360, plans.getMeasuredHeight());
        assertEquals(2, plans.getChildCount());
        // The second plan's right edge is within the 360 px width, so it is not pushed off screen.
        assertTrue(plans.getChildAt(1).getRight() <= 360);

        // This selects Alipay as the payment method before the open tap.
        screen.findViewById(R.id.rl_alipay).performClick();
        // The pause keeps the two taps apart.
        Thread.sleep(700);
        screen.findViewById(R.id.tv_open_member).performClick();
        // The toast appears only once the pay attempt has ended.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The order reached the backend and its pay info the pay stand-in, which took no payment: cancelled, still no member.
        assertEquals(screen.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        // The attempt created exactly one order, still unpaid.
        assertEquals(1, unpaidOrders("member-user"));
        assertFalse(UserInfoManager.isVip());
        // The text stays the non-member text after the attempt.
        assertEquals(screen.getString(R.string.member_mzg), ((TextView) screen.findViewById(R.id.tv_member_content)).getText().toString());
    }

    @Test
    public void aGuestIsSignedInFirstAndPlacesNoOrder() throws Exception
    {
        // No login info is saved, so the screen opens as a guest.
        MemberCenterActivity screen = openByDeepLink();
        assertEquals(screen.getString(R.string.tourist), ((TextView) screen.findViewById(R.id.tv_member_name)).getText().toString());
        // to_login_open is the guest's prompt to sign in before opening a membership.
        assertEquals(screen.getString(R.string.to_login_open), ((TextView) screen.findViewById(R.id.tv_member_content)).getText().toString());
        // The pause keeps the open tap apart from setup.
        Thread.sleep(700);
        screen.findViewById(R.id.tv_open_member).performClick();
        // For a guest, the open tap signs the user in first.
        TestSupport.waitFor(() -> CalendarUserCenterHelper.isLoggedIn(screen));
        assertTrue(CalendarUserCenterHelper.isLoggedIn(screen));
        // the backend's info of the account comes, and the page shows the signed-in user, who is no member
        TextView content = screen.findViewById(R.id.tv_member_content);
        // The page updates after the account info comes back, so the test waits for the non-member
        // text.
        TestSupport.waitFor(() -> screen.getString(R.string.member_mzg).contentEquals(content.getText()));
        assertEquals(screen.getString(R.string.member_mzg), content.getText().toString());
        // The name no longer reads as the guest label.
        assertFalse(screen.getString(R.string.tourist).contentEquals(((TextView) screen.findViewById(R.id.tv_member_name)).getText()));
        assertFalse(UserInfoManager.isVip());
        // The new account placed no order, and neither did the empty pass id.
        assertEquals(0, unpaidOrders(CalendarUserCenterHelper.getPassId(screen)));
        assertEquals(0, unpaidOrders(""));
    }
}
