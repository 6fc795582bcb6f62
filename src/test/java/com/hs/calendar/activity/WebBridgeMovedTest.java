/*
 * Calls the web page's activity bridge through WebViewActivityTest's openPage and js helpers and
 * checks the effects on the app side. Each test registers itself on the default EventBus and
 * records events in one list, in arrival order: JoinedBlessEvent objects as they are, and
 * IntHolder events as their int value. The share test sends a small PNG data URL to shareImage,
 * then decodes the file named in the started share intent to check its size.
 */
package com.hs.calendar.activity;

import static com.hs.calendar.activity.WebViewActivityTest.js;
import static com.hs.calendar.activity.WebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.bellerio.eventbus.JoinedBlessEvent;
import com.bellerio.model.IntHolder;
import com.hs.calendar.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The page's "activity" bridge calls moved from the bellerio WebBridge: shared picture, bless events. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeMovedTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Filled by the two subscribers below; JUnit makes a new instance for each test, so every test
     * starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp()
    {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering stops this instance from receiving events posted during later tests.
     */
    @After
    public void tearDown()
    {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onJoined(JoinedBlessEvent event)
    {
        events.add(event);
    }

    /**
     * Only the int is kept, so an announced god id appears in events as an Integer, which is what
     * the List.of(7) comparison relies on.
     */
    @Subscribe
    public void onBoard(IntHolder event)
    {
        events.add(event.getValue());
    }

    /** A 3x2 picture as the page sends it: a data URL with its PNG in base64. */
    private static String picture()
    {
        // A non-square 3x2 size lets the decoded width and height be told apart.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the base64 on one line, so the data URL has no line breaks in it.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void aSharedPictureIsSavedAndOpensTheShareScreenWithIt() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/poster.html", "");
        js(page, "activity", "shareImage", picture());
        // WebViewActivityTest.started gives the intent the page started, and it must target
        // ShareActivity.
        Intent share = WebViewActivityTest.started(page);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share_image_path extra names the file the bridge wrote; decoding it back as 3x2
        // shows the picture survived the trip.
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("share_image_path"));
        assertNotNull(saved);
        assertEquals(3, saved.getWidth());
        assertEquals(2, saved.getHeight());
    }

    @Test
    public void aJoinedBlessIsAnnounced() throws Exception
    {
        js(openPage(backend.base + "/h5/wishes.html", ""), "activity", "joinedBlessEvent");
        // Exactly one event means the bridge posted once and nothing else arrived in between.
        assertEquals(1, events.size());
        assertEquals(JoinedBlessEvent.class, events.get(0).getClass());
    }

    @Test
    public void aLitBlessBoardAnnouncesItsGodAndAnEmptyReportNothing() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/pray.html", "");
        js(page, "activity", "notifyGetBlessBoardSuccess", "{\"godId\":7}");
        js(page, "activity", "notifyGetBlessBoardSuccess", "");
        // The JSON with godId 7 announces 7 and the empty report adds nothing, so the list holds
        // only 7.
        assertEquals(List.of(7), events);
    }
}
