/*
 * Robolectric tests of two backend-sent cards in the calendar tab's card list. shown() scrolls the
 * list to the first item of a type, then takes that card's view through CalendarTabCardsTest.card,
 * which searches only the attached children. The banner test derives the expected day count from
 * the next New Year; the question test derives the expected question id from today's day of month.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.bellerio.home.calendar.model.CountdownBannerModel;
import com.bellerio.http.entity.questionandanswer.CardQuestion;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.hs.calendar.activity.QuestionAndAnswerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;

/** Cards of the calendar tab's card list that the backend's tab answer sends: the countdown banner (days to New Year's Day), the Q&A card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTabBackendCardsTest
{
    /**
     * A fresh backend for each test; it serves the tab answer that holds these cards.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Home on the calendar tab, its card list scrolled to the first card of the given type. */
    private static View shown(HomeActivity home, Class<?> type) throws Exception
    {
        RecyclerView list = home.findViewById(R.id.rv_tab_calendar_main);
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        // Walks from the last item to the first, so the final scroll lands on the first match.
        // Adapter positions include the headers, so with one header the item at index 3 scrolls to
        // position 4.
        for (int i = adapter.getItems().size() - 1; i >= 0; i--)
        {
            if (type.isInstance(adapter.getItems().get(i)))
            {
                list.scrollToPosition(i + adapter.getHeaderCount());
            }
        }
        // Lets the scroll bind the card's view before card() searches the attached children.
        TestSupport.idle(200);
        return CalendarTabCardsTest.card(home, type);
    }

    @Test
    public void theBannerCountsTheDaysToNewYearAndOpensItsPage() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(3000);
        // Epoch seconds of next 1 January at local midnight.
        long newYear = LocalDate.now().withDayOfYear(1).plusYears(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        View banner = shown(home, CountdownBannerModel.class);
        assertEquals("距元旦", ((TextView) banner.findViewById(R.id.tv_prefix)).getText().toString());
        // Integer division floors the days, so 10.6 days left shows "10".
        assertEquals(String.valueOf((newYear - System.currentTimeMillis() / 1000) / 86400),
                ((TextView) banner.findViewById(R.id.tv_day_num)).getText().toString());
        banner.performClick();
        TestSupport.idle(100);
        assertNotNull(TestSupport.started(HolidayOfficialActivity.class));
    }

    /** The card lists today's questions (topic day % 3); a question opens its detail, more opens the Q&A screen. */
    @Test
    public void theQuestionCardOpensAQuestionAndTheQuestionScreen() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(3000);
        View card = shown(home, CardQuestion.class);
        assertEquals("有问必答", ((TextView) card.findViewById(R.id.card_title_title_view)).getText().toString());
        RecyclerView questions = card.findViewById(R.id.rv_card_question_list);
        // Three questions for the day.
        assertEquals(3, questions.getAdapter().getItemCount());
        questions.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.bellerio.activity.QuestionDetailActivity", detail.getComponent().getClassName());
        // The id is day-of-month % 3 * 100 + 1; on the 14th, 14 % 3 = 2, giving 201.
        assertEquals(LocalDate.now().getDayOfMonth() % 3 * 100 + 1, detail.getIntExtra("key_question_id", 0));
        // A pause between the two clicks on the card.
        TestSupport.idle(700);
        // The more view opens the Q&A screen.
        card.findViewById(R.id.card_title_more_view).performClick();
        assertNotNull(TestSupport.started(QuestionAndAnswerActivity.class));
    }
}
