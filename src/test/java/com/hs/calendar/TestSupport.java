package com.hs.calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.http.entity.tab.FortuneTabEntity;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.wish.WriteWishActivity;
import com.rj.http.HttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * What the tests share: the backend stand-in, waiting for the app's real timers, the privacy agreement, the tab config
 * the home screen is built from. (Process-wide state is cleared as each test's application starts: see ShadowMMKV.)
 */
public final class TestSupport
{
    private TestSupport()
    {
    }

    /** A rule: the backend stand-in runs during each test, and the app uses it. */
    public static class Backend extends ExternalResource
    {
        public String base;

        @Override
        protected void before() throws Throwable
        {
            base = "http://127.0.0.1:" + ApiServer.start(0);
            HttpUtils.setBaseUrl(base);
        }

        @Override
        protected void after()
        {
            try
            {
                finishTasks();
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
            ApiServer.stop();
        }
    }

    /** Lets real time pass (background threads, the click guard) and runs the main looper's work due by then, in steps. */
    public static void idle(long millis) throws InterruptedException
    {
        for (long step; millis > 0; millis -= step)
        {
            step = Math.min(50, millis);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /**
     * Waits for the AsyncTasks started so far (the almanac's load tasks) to end, their results on the main looper
     * included, so that none is left to post into the next test. A test that starts one calls it as it ends; the
     * Backend rule does so for the tests that use it.
     */
    public static void finishTasks() throws InterruptedException
    {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue("the load tasks end", done.await(30, TimeUnit.SECONDS));
        idle(100);
    }

    /** Idles until done holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            idle(50);
        }
    }

    /** The user agrees to the privacy terms; returns once the app's first-launch set-up (almanac, city and dream data) is done. */
    public static Application agreePrivacy() throws InterruptedException
    {
        Application app = RuntimeEnvironment.getApplication();
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(app);
        for (int i = 0; i < 400 && FileUtils.isFirstLaunch(app); i++)
        {
            idle(50);
        }
        return app;
    }

    /** The next activity the app started of the given class; those started before it are passed over. */
    public static Intent started(Class<?> screen)
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName()))
        {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** The texts of the text views under view that are visible (with all their parents up to view). */
    public static List<String> texts(View view)
    {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
        {
            return out;
        }
        if (view instanceof TextView)
        {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first view of the given type under view, view itself included; null when there is none. */
    public static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** The write-wish screen of that intent, once the god's latest wish has come: its answer resets the form. */
    public static WriteWishActivity writeWish(Intent intent) throws InterruptedException
    {
        WriteWishActivity write = Robolectric.buildActivity(WriteWishActivity.class, intent).setup().get();
        waitFor(() -> ReflectionHelpers.getField(write, "latestWishInfo") != null);
        return write;
    }

    /** The whole index of today in the fortune the backend sent for that person, as the app stored it. */
    public static String todaysFortuneIndex(UserInformation person)
    {
        return String.valueOf(HomeCache.INSTANCE.getDataFromCache(person.getFortuneKey(), FortuneTabEntity.class).getDaily().get(0).getWhole().getIndex());
    }

    /** The start-up switch brings the tab list, as at launch; then home opens on the bless tab (type 6). */
    public static HomeActivity openBlessTab(Application app) throws InterruptedException
    {
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        idle(2000);
        HomeActivity.startWithIndicator(app, 6, false);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Stores a tab config with one tab per type, in that order, each tab's page under base. */
    public static void saveTabConfig(String base, int... types)
    {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < types.length; i++)
        {
            json.append(i == 0 ? "" : ",").append("{\"name\":\"tab").append(types[i]).append("\",\"specificType\":")
                    .append(types[i]).append(",\"showPosition\":").append(i + 1)
                    .append(",\"directUrl\":\"").append(base).append("/tab").append(types[i]).append("\"}");
        }
        List<TabEntity> tabs = new Gson().fromJson(json.append("]").toString(), new TypeToken<List<TabEntity>>() {}.getType());
        MainTabManager.setCalendarTabDisabled(true);
        assertTrue(MainTabManager.saveTabs(tabs));
        MainTabManager.clearTabs();
    }

    /** Home started with that tab config (see saveTabConfig), after the user taps the tab at the given index. */
    public static ActivityController<HomeActivity> homeOnTab(String base, int index, int... types) throws InterruptedException
    {
        saveTabConfig(base, types);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(700);
        ((ViewGroup) home.get().findViewById(R.id.home_tab_view_container)).getChildAt(index).performClick();
        idle(1000);
        return home;
    }
}
