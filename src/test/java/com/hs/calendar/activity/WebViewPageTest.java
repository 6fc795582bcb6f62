/*
 * Tests features of the web page itself. One test checks that the user's cookies are set for sites
 * on the server's cookie list. One checks the full-screen video mode and its screen orientation.
 * One checks an image chosen for upload and the size limit on it. Each test opens its page through
 * WebViewActivityTest.openPage and then calls the WebView's clients directly, as the WebView
 * would.
 */
package com.hs.calendar.activity;

import static com.hs.calendar.activity.WebViewActivityTest.js;
import static com.hs.calendar.activity.WebViewActivityTest.openPage;
import static com.hs.calendar.activity.WebViewActivityTest.started;
import static com.hs.calendar.activity.WebViewActivityTest.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicReference;

/** The web page's own features: cookies for listed sites, full-screen video, choosing an image to upload (the page screenshot needs the WebView drawn, which the host cannot). */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aSiteOnTheServersCookieListGetsTheUsersCookiesAndNoOpenBridge() throws Exception
    {
        // Signs a user in with passid "c7", which the cookies must carry.
        CalendarUserCenterHelper.saveLoginInfo(RuntimeEnvironment.getApplication(), "c7", "13800000007", "cookie");
        // Clearing the success time and waiting for it to turn positive makes sure the switches,
        // including the cookie list, were fetched again from the test backend before the page
        // opens.
        StartupConfig.INSTANCE.setMNormalSwitchFetchSuccessTime(0);
        StartupConfig.INSTANCE.initCommonSwitchConfig(true);
        TestSupport.waitFor(() -> StartupConfig.INSTANCE.getMNormalSwitchFetchSuccessTime() > 0);
        String listed = backend.base + "/h5/activity.html";
        // A listed site gets cookies but no "open" bridge.
        assertNull(web(openPage(listed, "")).getJavascriptInterface("open"));
        String cookies = CookieManager.getInstance().getCookie(listed);
        // The passid is set under both cookie names.
        assertTrue(cookies, cookies.contains("wnl_passid=c7"));
        assertTrue(cookies, cookies.contains("cx_passid=c7"));
    }

    @Test
    public void aVideoGoesFullScreenInLandscapeAndBack() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/video.html", "");
        WebChromeClient chrome = web(page).getWebChromeClient();
        View video = new View(page);
        // The callback does nothing, since the page here has no real video to stop.
        chrome.onShowCustomView(video, () -> { });
        ViewGroup full = page.findViewById(R.id.fl_video_full_screen);
        assertEquals(View.VISIBLE, full.getVisibility());
        // The video is wrapped in a holder, which is added as the container's last child.
        assertEquals(video, ((ViewGroup) full.getChildAt(full.getChildCount() - 1)).getChildAt(0));
        // Full screen switches to landscape, and hiding the video returns to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void thePageGetsTheChosenImageButNoneOverFiveMegabytes() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/palm.html", "");
        File small = File.createTempFile("hand", ".jpg");
        File large = File.createTempFile("large", ".jpg");
        try (RandomAccessFile out = new RandomAccessFile(large, "rw"))
        {
            // A sparse 6 MiB file is over the 5 MB limit without writing its contents.
            out.setLength(6L * 1024 * 1024);
        }
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The WebView and the chooser parameters are null, so the app must open its picker without
        // them. The callback stores whatever is handed to the page.
        web(page).getWebChromeClient().onShowFileChooser(null, chosen::set, null);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's result is delivered back as if the user had chosen the small file.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
        assertArrayEquals(new Uri[]{Uri.fromFile(small)}, chosen.get());

        // A non-null value is set first, so null afterwards shows the callback was called with
        // null.
        chosen.set(new Uri[0]);
        web(page).getWebChromeClient().onShowFileChooser(null, chosen::set, null);
        pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(large)));
        assertNull(chosen.get());
        // The oversized image is refused with the size-limit toast.
        assertEquals(page.getString(R.string.h5_image_upload_size_limit), ShadowToast.getTextOfLatestToast());
    }
}
