/*
 * Drives the motto panel inside a bare activity under Robolectric and checks it against the
 * sayings the rule's backend serves. open builds the panel on a fixed 360x720 dp xhdpi screen,
 * loads it with a pull value and waits. mottoOf reads the same backend endpoint directly, so the
 * expected text comes from the server and is not written into the test. The tests cover three
 * cases: the pulled panel showing today and paging back a day, the share button producing a
 * screen-wide picture, and the first load leaving the pager empty.
 */
package com.hs.calendar.widget.motto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.ShareActivity;
import com.hs.calendar.http.api.ApiList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h720dp-xhdpi")
public class MottoLayoutTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** The calendar tab's motto panel, as it is shown when the user pulls the calendar down (pull 1). */
    private static MottoLayout open(int pull) throws InterruptedException
    {
        // The panel sits on a plain AppCompatActivity, so only MottoLayout and whatever it creates
        // itself are exercised.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        MottoLayout motto = new MottoLayout(controller.get());
        controller.get().setContentView(motto);
        controller.start().resume().visible();
        // The host reports the window's visibility as the system does when the tab is shown.
        motto.dispatchWindowVisibilityChanged(View.VISIBLE);
        // loadData runs after the activity is visible and the visibility dispatch, so the panel
        // loads in its shown state; the idle then gives the load 1500 ms before the caller reads
        // its views.
        motto.loadData(pull);
        TestSupport.idle(1500);
        return motto;
    }

    /** The server's saying for the given day. */
    private String mottoOf(LocalDate day) throws Exception
    {
        // Keeps the path of the app's index URL but puts the rule's backend base in front of it,
        // so the request reaches the same server the panel reads from.
        try (InputStream in = new URL(backend.base + new URL(ApiList.Companion.getIndexUrl()).getPath() + "?c=OneSentenceDay&m=index").openStream())
        {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token; the day list sits under data.data.
            JSONArray list = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next())
                    .getJSONObject("data").getJSONArray("data");
            for (int i = 0; i < list.length(); i++)
            {
                // Entries match on LocalDate.toString(), the ISO yyyy-MM-dd form, against each
                // entry's date field.
                if (day.toString().equals(list.getJSONObject(i).getString("date")))
                {
                    return list.getJSONObject(i).getString("content");
                }
            }
        }
        // With no entry for the day this returns null, and the caller's contains check then looks
        // for null among the texts.
        return null;
    }

    @Test
    public void pullingShowsTodaysMottoAndSwipingGoesBackADay() throws Exception
    {
        MottoLayout motto = open(1);
        ViewPager2 pager = motto.findViewById(R.id.viewPager);
        LocalDate today = LocalDate.now();
        List<String> texts = TestSupport.texts(motto);
        assertTrue(texts.contains(mottoOf(today)));
        assertTrue(texts.contains(today.toString()));

        // Smooth scrolling is off so the change applies at once; the page before the current one
        // must hold yesterday's saying.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        TestSupport.idle(1500);
        assertTrue(TestSupport.texts(motto).contains(mottoOf(today.minusDays(1))));
    }

    /** Sharing today's saying draws it into a picture and hands the picture to the share screen. */
    @Test
    public void sharingMakesAPicture() throws Exception
    {
        MottoLayout motto = open(1);
        ViewPager2 pager = motto.findViewById(R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so the share
        // button is taken from the holder at the current adapter position.
        pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.iv_share).performClick();
        Intent share = null;
        // Polls up to 30 times with a 1500 ms idle each, about 45 s in all; getNextStartedActivity
        // also removes the intent it returns from the queue.
        for (int i = 0; i < 30 && share == null; i++)
        {
            TestSupport.idle(1500);
            share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(share.getStringExtra("share_image_path"));
        // The picture must be as wide as the display: at 360 dp and xhdpi density 2 that is 720
        // pixels.
        assertEquals(motto.getResources().getDisplayMetrics().widthPixels, picture.getWidth());
    }

    /** The tab's first load (pull 0) keeps the sayings back until the user pulls the calendar down. */
    @Test
    public void firstLoadShowsNoPages() throws Exception
    {
        MottoLayout motto = open(0);
        assertEquals(0, ((ViewPager2) motto.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }
}
