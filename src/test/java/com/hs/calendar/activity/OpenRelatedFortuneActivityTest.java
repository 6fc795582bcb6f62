/*
 * Tests adding, editing and switching between related people for fortunes. setUp signs a user in
 * and saves their own info, both locally and at the backend. fillIn drives the related-person
 * form: name, gender tab, a birthday from the picker dialog, then save. It waits up to two seconds
 * for the form to finish. The two view helpers walk the window tree, one collecting NumberPickers
 * and one finding the shown view with a given id. Other tests add a relative at the backend, open
 * home on the fortune tab, and check the card's switcher and the fortune index it shows, both
 * signed in and as a guest. The last test stops the backend and checks that the form stays open
 * with nothing stored.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.activity.FortuneActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The backend rule serves the user's and relatives' fortune data; one test stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenRelatedFortuneActivityTest
{
    /**
     * Set in setUp before each test and used by every test and helper that needs a context.
     */
    private Application app;

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Signs in as "related-user", saves the user's info locally, then sends the same info to the
     * backend. The related-people screens therefore start with the user as the first person.
     */
    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "related-user", "13700000002", "cookie");
        UserInformation user = new UserInformation();
        user.setName("钱七");
        user.setGender("male");
        user.setBornYear(1988);
        user.setBornMonth(2);
        user.setBornDay(14);
        // Stores the user's info locally; the name set here is the one later checks expect in the
        // user's row.
        UserInfoManager.saveUserInfo(app, user);
        // The user's own info, saved as the personal info page does.
        ApiProvider.Companion.getApiList().saveBasicInfo(CalendarUserCenterHelper.getPassId(app),
                FortuneDataManager.buildUserParams(user), ApiList.Companion.getIndexUrl() + "?c=savePersonInfo&m=savePersonInfo").execute();
    }

    /**
     * Depth-first and in child order, so the pickers come out in layout order; fillIn reads them
     * as year, month and day.
     */
    private static void pickers(View view, List<NumberPicker> out)
    {
        if (view instanceof NumberPicker)
        {
            out.add((NumberPicker) view);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first view in depth-first order that has the id and is shown. A view is checked
     * before its children. Views that share an id but are hidden are passed over.
     */
    private static View shown(View view, int id)
    {
        if (view.getId() == id && view.isShown())
        {
            return view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The add form filled in (the gender tab at gender tapped) and saved. */
    private static OpenRelatedFortuneActivity fillIn(Intent intent, String name, int gender) throws Exception
    {
        // The form's mode comes from the caller's intent.
        OpenRelatedFortuneActivity screen = Robolectric.buildActivity(OpenRelatedFortuneActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.related_user_information_name_edit_view)).setText(name);
        ((ViewGroup) screen.findViewById(R.id.related_user_information_gender_selector)).getChildAt(gender).performClick();
        // The pause keeps the next tap apart from the gender tap.
        TestSupport.idle(700);
        screen.findViewById(R.id.related_user_information_birthday_choose).performClick();
        TestSupport.idle(100);
        // The birthday tap opens an AlertDialog holding the pickers.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        // These set year 2001, month 3 and day 9 on the three wheels.
        wheels.get(0).setValue(2001);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(9);
        // The positive button applies the picked date to the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(700);
        // Saving sends the person to the backend; the form finishes only when that succeeds.
        screen.findViewById(R.id.related_user_information_save_view).performClick();
        // The loop polls up to 40 times at 50 ms each, about two seconds, and returns the screen
        // even if it never finishes, so callers assert on isFinishing.
        for (int i = 0; i < 40 && !screen.isFinishing(); i++)
        {
            TestSupport.idle(50);
        }
        return screen;
    }

    @Test
    public void addsARelativeFromTheFortunePageAndShowsTheirFortune() throws Exception
    {
        // The fortune page is built with an explicit intent to itself.
        FortuneActivity fortune = Robolectric.buildActivity(FortuneActivity.class, new Intent(app, FortuneActivity.class)).setup().get();
        TestSupport.idle(1500);
        // shown picks the switch button that is visible, of the views that carry that id.
        shown(fortune.getWindow().getDecorView(), R.id.iv_change_related).performClick();
        Intent next = shadowOf(fortune).getNextStartedActivity();
        assertEquals(OpenRelatedFortuneActivity.class.getName(), next.getComponent().getClassName());

        // Index 0 is the male tab.
        OpenRelatedFortuneActivity screen = fillIn(next, "小明", 0);
        assertTrue(screen.isFinishing());
        // The success toast is shown on a successful save.
        assertEquals(app.getString(R.string.related_user_add_success), ShadowToast.getTextOfLatestToast());
        UserInformation related = UserInfoManager.getRelatedUserInfo(app);
        // The relative is stored locally with the picked birthday.
        assertEquals("小明", related.getName());
        assertEquals(2001, related.getBornYear());
        assertEquals(9, related.getBornDay());
        TestSupport.idle(700);
        // After idling, the fortune page shows the new relative's name.
        assertEquals("小明", ((TextView) shown(fortune.getWindow().getDecorView(), R.id.tv_user_name)).getText().toString());

        // A second tap opens the popup listing the people to switch between.
        shown(fortune.getWindow().getDecorView(), R.id.iv_change_related).performClick();
        TestSupport.idle(300);
        // The list is in the latest popup window, not the activity's own views.
        RecyclerView people = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // The popup's list is measured and laid out so its rows exist.
        people.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        people.layout(0, 0, 600, 1200);
        // The list holds two people: the user and the relative.
        assertEquals(2, people.getAdapter().getItemCount());
        // The user comes first and the relative second.
        assertEquals(java.util.Arrays.asList("钱七", "小明"), TestSupport.texts(people));
        // Choosing row 0 switches back to the user.
        people.getChildAt(0).performClick();
        TestSupport.idle(300);
        assertEquals("钱七", ((TextView) shown(fortune.getWindow().getDecorView(), R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void theEditFormShowsTheStoredRelativesGender() throws Exception
    {
        // TYPE_ADD opens a blank form.
        Intent add = new Intent(app, OpenRelatedFortuneActivity.class).putExtra("related_user_information_type", OpenRelatedFortuneActivity.TYPE_ADD);
        // Index 1 is the female tab, stored as "female".
        assertTrue(fillIn(add, "小芳", 1).isFinishing());
        assertEquals("female", UserInfoManager.getRelatedUserInfo(app).getGender());
        Intent edit = new Intent(app, OpenRelatedFortuneActivity.class).putExtra("related_user_information_type", OpenRelatedFortuneActivity.TYPE_EDIT);
        // TYPE_EDIT fills the form from the stored relative.
        OpenRelatedFortuneActivity form = Robolectric.buildActivity(OpenRelatedFortuneActivity.class, edit).setup().get();
        // The female tab (the second) is the selected one, in white.
        ViewGroup genders = form.findViewById(R.id.related_user_information_gender_selector);
        // 0xffffffff is opaque white, the text color of the selected tab.
        assertEquals(0xffffffff, ((TextView) genders.getChildAt(1)).getCurrentTextColor());
    }

    /** A relative of that account's, added at the backend as the related-people form sends it; then home on the fortune tab. */
    private com.bellerio.home.HomeActivity fortuneTabWithRelative(String passId, String name, String gender, int year, int month, int day) throws Exception
    {
        // The relative is built with the same fields the form collects.
        UserInformation relative = new UserInformation();
        relative.setName(name);
        relative.setGender(gender);
        relative.setBornYear(year);
        relative.setBornMonth(month);
        relative.setBornDay(day);
        // This sends the relative to the backend as the form's request does, skipping the form.
        ApiProvider.Companion.getApiList().openRelatedFortune(passId, FortuneDataManager.buildUserParams(relative),
                ApiList.Companion.getIndexUrl() + "?c=OpenRelatedFortune&m=OpenRelatedFortune").execute();
        // Opens home through TestSupport.homeOnTab with the backend's base address.
        com.bellerio.home.HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 0, 5).get();
        // The pause lets the fortune tab load the user and the relative.
        TestSupport.idle(1500);
        return home;
    }

    /** The fortune tab card's switcher, opened from the card's name and laid out. */
    private static RecyclerView switcher(com.bellerio.home.HomeActivity home) throws Exception
    {
        // Tapping the card's name opens the switcher popup.
        home.findViewById(R.id.tv_card_fortune_user_name).performClick();
        TestSupport.idle(300);
        // The card's popup uses its own list id, rv, which differs from the fortune page's
        // recycler_view.
        RecyclerView people = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        // The popup list is measured and laid out so rows 0 and 1 exist for the callers.
        people.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        people.layout(0, 0, 600, 1200);
        return people;
    }

    @Test
    public void theFortuneTabsSwitcherListsTheUserAndTheirRelative() throws Exception
    {
        // The relative is added under the signed-in user's pass id.
        com.bellerio.home.HomeActivity home = fortuneTabWithRelative(CalendarUserCenterHelper.getPassId(app), "小红", "female", 2002, 6, 1);
        RecyclerView people = switcher(home);
        assertEquals(java.util.Arrays.asList("钱七", "小红"), java.util.Arrays.asList(
                ((TextView) people.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString(),
                ((TextView) people.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString()));
        // Each row has an edit icon; row 1 is the relative.
        people.getChildAt(1).findViewById(R.id.iv_edit_info).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(OpenRelatedFortuneActivity.class.getName(), edit.getComponent().getClassName());
        // The edit icon opens the form in edit mode.
        assertEquals(OpenRelatedFortuneActivity.TYPE_EDIT, edit.getIntExtra("related_user_information_type", -1));
    }

    /** Chooses the relative (row 1) in the card's switcher, then the user (row 0): the card shows each one's fortune of today. */
    private void theCardFollowsTheSwitcher(com.bellerio.home.HomeActivity home, String relative) throws Exception
    {
        // The donut shows the whole fortune index as its text.
        com.hs.calendar.view.DonutProgress whole = home.findViewById(R.id.dp_card_fortune_tab_whole);
        TextView name = home.findViewById(R.id.tv_card_fortune_user_name);

        // Choosing row 1 switches the card to the relative, and two seconds of idle let that
        // person's fortune load.
        switcher(home).getChildAt(1).performClick();
        TestSupport.idle(2000);
        assertEquals(relative, name.getText().toString());
        // The expected index is computed from the relative's stored info for today.
        assertEquals(TestSupport.todaysFortuneIndex(UserInfoManager.getRelatedUserInfo(app)), whole.getText());

        // Row 0 switches back to the user.
        switcher(home).getChildAt(0).performClick();
        TestSupport.idle(2000);
        assertEquals("钱七", name.getText().toString());
        assertEquals(TestSupport.todaysFortuneIndex(UserInfoManager.getUserInfo(app)), whole.getText());
    }

    @Test
    public void theFortuneTabsCardShowsTheChosenPersonsFortune() throws Exception
    {
        theCardFollowsTheSwitcher(fortuneTabWithRelative(CalendarUserCenterHelper.getPassId(app), "小红", "female", 2002, 6, 1), "小红");
    }

    @Test
    public void aGuestsFortuneCardShowsTheChosenPersonsFortune() throws Exception
    {
        // Empty login info makes the app treat the user as a guest.
        CalendarUserCenterHelper.saveLoginInfo(app, "", "", "");
        // The relative is added under the empty pass id, the one a guest uses.
        theCardFollowsTheSwitcher(fortuneTabWithRelative("", "小刚", "male", 1999, 9, 9), "小刚");
    }

    @Test
    public void keepsTheFormOpenWhenTheBackendIsDown() throws Exception
    {
        // With the server stopped, the save request fails.
        ApiServer.stop();
        Intent intent = new Intent(app, OpenRelatedFortuneActivity.class).putExtra("related_user_information_type", OpenRelatedFortuneActivity.TYPE_ADD);
        // fillIn polls for the whole two seconds here, since the form never finishes.
        OpenRelatedFortuneActivity screen = fillIn(intent, "小红", 0);
        assertFalse(screen.isFinishing());
        // Nothing is stored locally when the save fails.
        assertNull(UserInfoManager.getRelatedUserInfo(app));
    }
}
