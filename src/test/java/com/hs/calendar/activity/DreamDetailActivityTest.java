package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DreamDetailActivityTest
{
    @Test
    public void showsTheMeaningOfTheGivenDream() throws Exception
    {
        DreamMainActivityTest.agreePrivacyAndWaitForDreams();
        DreamEntity dream = DreamDbManager.getHotDreams(8).get(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DreamDetailActivity.class)
                .putExtra(DreamDetailActivity.EXTRA_DREAM_ID, dream.getId());
        DreamDetailActivity screen = Robolectric.buildActivity(DreamDetailActivity.class, intent).setup().get();
        TestSupport.idle(1000);
        assertEquals(dream.getName(), ((TextView) screen.findViewById(R.id.dream_detail_key)).getText().toString());
        assertEquals(Html.fromHtml(dream.getContent()).toString(),
                ((TextView) screen.findViewById(R.id.dream_detail_content)).getText().toString());
    }
}
