/*
 * Drives WebViewActivity as an H5 page's script would and checks what the app does in reply.
 * openPage reaches the page the way a user would, through a web deep link handled by HomeActivity,
 * and returns it fully resumed. js then calls the page's JavaScript bridges by reflection and
 * idles the app so it can act. started then finds the screen the app opened. Robolectric's WebView
 * loads nothing, so finished stands in for the page's load ending. The LoadedUrls shadow records
 * the app's calls into the page, because those calls arrive as javascript: URLs.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.google.gson.Gson;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.entity.CommonSwitch;
import com.hs.calendar.task.view.TaskCenterActivity;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.Md5Utils;
import com.hs.calendar.utils.prefs.CommonSwitchStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Opens url through the web deep link and checks that the page's WebView was asked to load it. */
    static WebViewActivity openPage(String url, String query) throws Exception
    {
        // A tab config is saved before HomeActivity is built, since home is the activity that
        // handles the link.
        TestSupport.saveTabConfig("", 7);
        // The target url is encoded as the link's url parameter. query is appended as is, so
        // callers pass extra parameters in the form "&showShare=true".
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("com.bellerio://web/android?url=" + Uri.encode(url) + query))).setup();
        // Lets home route the link before the started WebViewActivity intent is looked for.
        TestSupport.idle(300);
        Intent intent = TestSupport.started(WebViewActivity.class);
        assertNotNull(intent);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).create();
        // Only create has run at this point, so the url must already be loading from onCreate.
        assertEquals(url, web(controller.get()).getLastLoadedUrl());
        return controller.start().postCreate(null).resume().visible().get();
    }

    static ShadowWebView web(WebViewActivity page)
    {
        // The shadow gives access to the WebView's clients, bridges and the last URL it was asked
        // to load.
        return shadowOf((WebView) page.findViewById(R.id.web_view));
    }

    /** The page's WebView reporting that it has finished loading url. */
    static void finished(WebViewActivity page, String url) throws Exception
    {
        // The WebViewClient is called directly because no real load happens here, and the idle
        // lets the app finish its work after the load.
        web(page).getWebViewClient().onPageFinished(page.findViewById(R.id.web_view), url);
        TestSupport.idle(300);
    }

    /** Calls a method of a JS interface as the page's script does, then lets the app act on it. */
    static Object js(WebViewActivity page, String bridge, String method, Object... args) throws Exception
    {
        // A null target means the page has no bridge of that name, and the assertion message then
        // names the bridge.
        Object target = web(page).getJavascriptInterface(bridge);
        assertNotNull(bridge, target);
        // Picks the first public method with the right name and argument count. Argument types are
        // not compared, so each argument must already match the parameter type, e.g. an int for
        // setNeedInterceptBack.
        for (Method m : target.getClass().getMethods())
        {
            if (m.getName().equals(method) && m.getParameterCount() == args.length)
            {
                // A public method of a non-public class cannot be invoked by reflection unless
                // access is granted.
                m.setAccessible(true);
                Object result = m.invoke(target, args);
                // Work the bridge posts to the main thread runs here, before the caller checks the
                // result.
                TestSupport.idle(300);
                return result;
            }
        }
        throw new NoSuchMethodException(method);
    }

    static Intent started(WebViewActivity page)
    {
        // Some screens are started from the activity and others from the application context, so
        // both queues are checked, the activity first. Null means nothing was started.
        Intent next = shadowOf(page).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLinkOnThePageOpensTheScreenOrPageItNames() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/activity.html", "");
        // A deep link on the page opens the native screen it names.
        js(page, "activity", "onClick", "{\"url\":\"com.bellerio://holiday/android\"}");
        assertEquals(HolidayOfficialActivity.class.getName(), started(page).getComponent().getClassName());
        // A web url opens another WebViewActivity with the url and title passed as extras.
        js(page, "activity", "onClick", "{\"url\":\"" + backend.base + "/h5/next.html\",\"title\":\"下一页\"}");
        Intent next = started(page);
        assertEquals(backend.base + "/h5/next.html", next.getStringExtra("webview_url"));
        assertEquals("下一页", next.getStringExtra("webview_title"));
        // A tag with no url maps to the free tools screen.
        js(page, "activity", "onClick", "{\"tag\":\"freeMore\"}");
        assertEquals(com.bellerio.activity.FreeToolsActivity.class.getName(), started(page).getComponent().getClassName());
    }

    /** A page names itself while it still loads: the title shows at once and the page's next call is answered. */
    @Test(timeout = 120000)
    @Config(qualifiers = "+w360dp-h720dp")
    public void aPageNamesItselfWhileLoadingAndItsNextCallIsAnswered() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/activity.html", "");
        js(page, "activity", "setTitle", "{\"title\":\"林的笔记页\"}");
        TextView title = page.findViewById(R.id.title_text);
        assertEquals("林的笔记页", title.getText().toString());
        assertTrue(title.isShown() && title.getWidth() > 0);
        // The page's next bridge call after setTitle must still be handled.
        js(page, "activity", "onClick", "{\"url\":\"com.bellerio://holiday/android\"}");
        assertEquals(HolidayOfficialActivity.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void aClickWithoutALinkOrNotInJsonOpensNothing() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/activity.html", "");
        // An empty url and a body that is not JSON both open nothing and leave the page open.
        js(page, "activity", "onClick", "{\"url\":\"\"}");
        js(page, "activity", "onClick", "url=com.bellerio://holiday/android");
        assertNull(started(page));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theGrowthPageSendsTheUserToTheTaskCenter() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/growth.html", "");
        js(page, "growth", "jumpToTaskCenter");
        assertEquals(TaskCenterActivity.class.getName(), started(page).getComponent().getClassName());
        // Jumping to the task center also finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLampPageThatHoldsTheBackKeyKeepsThePageOpenOnce() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/lamp.html", "");
        // The page asks to hold the back key. The first back press is passed to the page as
        // notifyBackPressed(), and the second closes the page.
        js(page, "h5light", "setNeedInterceptBack", 1);
        page.onBackPressedSupport();
        assertFalse(page.isFinishing());
        assertEquals("javascript:notifyBackPressed()", web(page).getLastLoadedUrl());
        page.onBackPressedSupport();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLampPageOpensTheUsersWishList() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/lamp.html", "");
        // Action 2 opens the wish list, with wish_list_type 1.
        js(page, "h5light", "executeActionInClient", 2);
        Intent next = started(page);
        assertEquals(com.hs.calendar.wish.UserWishListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("wish_list_type", 0));
    }

    @Test
    public void theLogoffPageSignsTheUserOut() throws Exception
    {
        String logoff = backend.base + "/h5/logoff.html";
        // This page's own address is saved as the logoff url, so the page gets the UserCenter
        // bridge.
        CommonSwitchStore.INSTANCE.saveCommonSwitch(new Gson().fromJson(
                "{\"lampWebUrls\":[],\"userLogoffUrl\":\"" + logoff + "\"}", CommonSwitch.class));
        Application app = RuntimeEnvironment.getApplication();
        // Stores a signed-in user whose passid is "p42".
        CalendarUserCenterHelper.saveLoginInfo(app, "p42", "13800000000", "c42");
        WebViewActivity page = openPage(logoff, "");
        assertEquals("p42", js(page, "h5common", "getPassid"));
        js(page, "UserCenter", "userLogout", "logout");
        assertFalse(CalendarUserCenterHelper.isLoggedIn(app));
        // Once signed out, getPassid answers "unlogin" in place of the passid.
        assertEquals("unlogin", js(page, "h5common", "getPassid"));
    }

    @Test
    public void anyOtherPageHasNoUserCentreBridge() throws Exception
    {
        CommonSwitchStore.INSTANCE.saveCommonSwitch(new Gson().fromJson(
                "{\"lampWebUrls\":[],\"userLogoffUrl\":\"" + backend.base + "/h5/logoff.html\"}", CommonSwitch.class));
        // The same logoff url is saved, but a page at another address gets no UserCenter bridge.
        assertNull(web(openPage(backend.base + "/h5/activity.html", "")).getJavascriptInterface("UserCenter"));
    }

    @Test
    public void aSharedActivityPageSharesTheImageTheServerMadeForIt() throws Exception
    {
        // webShareSwitch 1 turns sharing on, and showShare=true in the link asks for the share
        // button.
        CommonSwitchStore.INSTANCE.saveCommonSwitch(new Gson().fromJson("{\"lampWebUrls\":[],\"webShareSwitch\":1}", CommonSwitch.class));
        String url = backend.base + "/h5/activity.html?actid=3";
        WebViewActivity page = openPage(url, "&showShare=true");
        finished(page, url);
        // The downloaded share image is saved in the share directory under the MD5 of its URL.
        File image = new File(FileUtils.getShareDir(), Md5Utils.md5(backend.base + "/img/share3.png"));
        TestSupport.waitFor(image::exists);
        // Repeated after waiting, so a wait that ends without the file fails here.
        assertTrue(image.exists());
        // Gives the page time to finish setting up its share button before it is clicked.
        TestSupport.idle(600);
        page.findViewById(R.id.share_btn).performClick();
        Intent share = started(page);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the path of the downloaded image.
        assertEquals(image.getAbsolutePath(), share.getStringExtra("share_image_path"));
    }

    @Test
    public void aPageWithoutShareImageOffersTheSharePanel() throws Exception
    {
        CommonSwitchStore.INSTANCE.saveCommonSwitch(new Gson().fromJson("{\"lampWebUrls\":[],\"webShareSwitch\":1}", CommonSwitch.class));
        String url = backend.base + "/h5/activity.html";
        WebViewActivity page = openPage(url, "&showShare=true");
        finished(page, url);
        TestSupport.idle(600);
        // With no image from the server, the share button is still shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_btn).getVisibility());
        page.findViewById(R.id.share_btn).performClick();
        // The click opens a dialog, the share panel, and starts no screen.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(started(page));
    }

    /** The page's WebView keeping every URL it was asked to load: the app's calls into the page come as javascript: URLs. */
    @Implements(WebView.class)
    public static class LoadedUrls extends ShadowWebView
    {
        /**
         * A copy-on-write list gives each loop a snapshot, so the app can add URLs while a test
         * reads them.
         */
        final List<String> loaded = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers)
        {
            loaded.add(url);
            super.loadUrl(url, headers);
        }
    }

    /** Whether the page was told, among all the calls it received in any order, that the download is in the given state. */
    private static boolean told(WebViewActivity page, int state)
    {
        for (String call : ((LoadedUrls) web(page)).loaded)
        {
            try
            {
                if (call.startsWith("javascript:downloadChange(") && new JSONObject(call.substring(call.indexOf('{'), call.lastIndexOf('}') + 1)).getInt("state") == state)
                {
                    return true;
                }
            }
            catch (JSONException e)
            {
                throw new AssertionError(call, e);
            }
        }
        return false;
    }

    @Test
    @Config(shadows = LoadedUrls.class)
    public void anAppOfferedByThePageIsDownloadedAndThePageToldItWaitsToInstall() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/apps.html", "");
        String apk = backend.base + "/download/calendar-tools.apk";
        String offer = "{\"btnId\":\"b1\",\"url\":\"" + apk + "\",\"packageName\":\"com.example.tools\",\"appName\":\"工具\"}";
        // Before any download, checkDownloadState reports state 0 for the offer.
        assertEquals(0, new JSONObject((String) js(page, "market", "checkDownloadState", offer)).getInt("state"));
        // Starts the download of the offered APK from the test backend.
        js(page, "market", "doDownloadAction", offer);
        // Waits until the page is told state 9, which is the state the test expects once the app
        // is downloaded and waiting to install. On failure, the message lists every URL loaded.
        TestSupport.waitFor(() -> told(page, 9));
        assertTrue(String.valueOf(((LoadedUrls) web(page)).loaded), told(page, 9));
        // The same state 9 is then returned when the page asks again.
        assertEquals(9, new JSONObject((String) js(page, "market", "checkDownloadState", offer)).getInt("state"));
    }

    @Test
    @Config(shadows = LoadedUrls.class)
    public void anOfferWithoutADownloadAddressIsLeftAlone() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/apps.html", "");
        // An offer without a url gets an empty answer, not a JSON state.
        assertEquals("", js(page, "market", "checkDownloadState", "{\"packageName\":\"com.example.tools\"}"));
        js(page, "market", "doDownloadAction", "{\"packageName\":\"com.example.tools\"}");
        // Waits long enough that a downloadChange call, if one came, would be recorded.
        TestSupport.idle(500);
        for (String call : ((LoadedUrls) web(page)).loaded)
        {
            assertFalse(call, call.startsWith("javascript:downloadChange"));
        }
    }
}
