package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellerio.R;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest
{
    @Before
    public void startServer() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    private static QuestionDetailActivity open(int questionId) throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra(QuestionDetailActivity.EXTRA_QUESTION_ID, questionId);
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tv_question_desc);
        View error = screen.findViewById(R.id.v_error_container);
        for (int i = 0; i < 100 && title.getText().length() == 0 && error.getVisibility() != View.VISIBLE; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void showsTheQuestionItWasOpenedFor() throws Exception
    {
        QuestionDetailActivity screen = open(102);
        assertEquals("事业：该不该换个方向？", ((TextView) screen.findViewById(R.id.tv_question_desc)).getText().toString());
        assertEquals("30元", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(screen.getString(R.string.submit_question_after_login), ((TextView) screen.findViewById(R.id.tv_submit_question)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_not_login_tip_container).getVisibility());
    }

    @Test
    public void showsTheErrorViewWhenTheDetailCannotBeFetched() throws Exception
    {
        ApiServer.stop();
        QuestionDetailActivity screen = open(102);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_error_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sv_container).getVisibility());
    }
}
