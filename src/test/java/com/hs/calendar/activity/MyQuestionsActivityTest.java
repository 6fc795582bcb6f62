/*
 * Opens "my questions" from the Q&A screen's top-right button. A signed-in user who submitted a
 * question finds that question's title on the list screen. A guest is shown a sign-in toast,
 * signed in, and then taken to the list. tapMyQuestions is shared by both tests; the started
 * intent is read back through TestSupport.started.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** "My questions" from the Q&A screen's corner button. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsActivityTest
{
    /**
     * The backend rule stores the submitted question and serves it back.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Builds the Q&A screen and taps its top-right button, idling before the tap so setup work can
     * settle and after it so the tap's work runs.
     */
    private static void tapMyQuestions() throws InterruptedException
    {
        QuestionAndAnswerActivity screen = Robolectric.buildActivity(QuestionAndAnswerActivity.class).setup().get();
        TestSupport.idle(700);
        screen.findViewById(R.id.tv_top_right).performClick();
        TestSupport.idle(100);
    }

    @Test
    public void listsTheQuestionsTheUserAsked() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The same pass id is used for the submit call, the detail call and the screen.
        CalendarUserCenterHelper.saveLoginInfo(app, "asker", "13600000000", "cookie");
        ApiList api = ApiProvider.Companion.getApiList();
        // The question is submitted straight to the backend with id 203 before the screen opens.
        api.submitQuestion("asker", 203, "朋友", "李四", "1990-01-02 03:04", "男", 1, ApiList.Companion.getIndexUrl() + "?c=QuestionAndAnswer&m=SubmitQuestion").execute();
        // The title is read back from the backend, so the test compares with whatever title the
        // backend gave question 203.
        String title = api.fetchQuestionDetail("asker", 203, ApiList.Companion.getIndexUrl() + "?c=QuestionAndAnswer&m=GetQuestionDataById").execute().getData().getTitle();

        tapMyQuestions();
        Intent started = TestSupport.started(MyQuestionsActivity.class);
        assertNotNull(started);
        MyQuestionsActivity mine = Robolectric.buildActivity(MyQuestionsActivity.class, started).setup().get();
        View decor = mine.getWindow().getDecorView();
        // The list is taken as the first child of the content view; it has no id to find it by.
        RecyclerView list = (RecyclerView) ((ViewGroup) mine.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // The decor view is measured and laid out at 1080x1920 so the list binds and lays out its
        // rows before texts are collected.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<String> shown = TestSupport.texts(decor);
        // The message lists every text found, for tracing a failure.
        assertTrue(shown + " should show " + title, shown.contains(title));
    }

    @Test
    public void aGuestIsSignedInFirst() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // No login info is saved, so the tap is made as a guest.
        tapMyQuestions();
        // The guest first gets a toast asking to sign in.
        assertEquals(app.getString(R.string.login_to_watch_my_questions), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> CalendarUserCenterHelper.isLoggedIn(app));
        // Once signed in, the list screen is started.
        assertNotNull(TestSupport.started(MyQuestionsActivity.class));
    }
}
