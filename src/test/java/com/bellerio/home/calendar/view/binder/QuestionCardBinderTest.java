/*
 * Robolectric tests for the calendar tab's question card. The show helper mounts
 * QuestionCardBinder as the only row of a RecyclerView and returns the bound card view. The tests
 * check the title, the question list, the more button's target screen, and the no-data view shown
 * when the card has no question list.
 */
package com.bellerio.home.calendar.view.binder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.http.entity.questionandanswer.CardQuestion;
import com.bellerio.http.entity.questionandanswer.QuestionEntity;
import com.bellerio.widget.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The Q&A card of the calendar tab's card list, registered as the tab registers it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionCardBinderTest
{
    /**
     * Every card goes through a new adapter and binder, with the statistic key
     * "index_calendar_question_card". The main looper is idled after setContentView so the row is
     * laid out before it is returned.
     */
    private static View show(Activity activity, CardQuestion card)
    {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        QuestionCardBinder binder = new QuestionCardBinder();
        binder.withStatisticKey("index_calendar_question_card").withActivity(activity);
        adapter.register(CardQuestion.class, binder);
        adapter.setItems(Collections.singletonList(card));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    @Test
    public void moreOpensTheQuestionScreen()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuestionEntity question = new QuestionEntity();
        question.setTitle("今年适合搬家吗");
        // The card gets a title, one question and null as its third argument.
        View card = show(activity, new CardQuestion("有问必答", Collections.singletonList(question), null));
        assertEquals("有问必答", ((TextView) card.findViewById(R.id.card_title_title_view)).getText().toString());
        // With one question the list is visible. The empty-card test shows the no-data view
        // instead.
        assertEquals(View.VISIBLE, card.findViewById(R.id.rv_card_question_list).getVisibility());

        card.findViewById(R.id.card_title_more_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the component class of the started intent is checked, so no extras are needed.
        assertEquals("com.hs.calendar.activity.QuestionAndAnswerActivity", next.getComponent().getClassName());
    }

    /** A card the server sent without questions shows the no-data view and no refresh button. */
    @Test
    public void emptyCardShowsNoData()
    {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The cast gives the null a List type, so the call matches the constructor that takes a
        // question list.
        View card = show(activity, new CardQuestion("有问必答", (List<QuestionEntity>) null, null));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_refresh).getVisibility());
    }
}
