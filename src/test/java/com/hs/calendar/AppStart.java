/*
 * Runs the launch flow outside a test runner: main starts a local ApiServer on a port it picks,
 * publishes its URL as a system property, runs this class through JUnitCore, stops the server,
 * prints failure traces and exits 0 or 1. The test grants the requested permissions, opens the
 * launcher activity, and calls follow up to ten times, each time clicking an agree control and
 * opening the activity that was started next, until it reaches HomeActivity. show then prints the
 * visible texts and draws the screen. The methods share no fields; the state they use is the
 * application's queue of started intents in Robolectric's shadows.
 */
package com.hs.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rj.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: does the host's part under Robolectric. The Application is created from the manifest;
 * the launcher activity is started; then it goes on as a user would (agrees to the privacy policy) until the home
 * screen, prints the texts on screen and writes a screenshot (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h720dp-xhdpi")
public class AppStart
{
    public static void main(String[] args) throws Exception
    {
        int port = ApiServer.start(0);
        // Set before JUnitCore runs, because ShadowMMKV.reset reads this property when the test's
        // application initialises MMKV.
        System.setProperty(HttpUtils.PROPERTY_BASE_URL, "http://127.0.0.1:" + port);
        System.out.println("Backend stand-in: http://127.0.0.1:" + port);
        Result result = JUnitCore.runClasses(AppStart.class);
        ApiServer.stop();
        for (Failure failure : result.getFailures())
        {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The user allows what the app asks for in the system's permission dialogs.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        // The walk ends at a class whose simple name is HomeActivity, after ten steps, or when
        // follow finds no new screen.
        for (int step = 0; step < 10 && current != null && !current.getClass().getSimpleName().equals("HomeActivity"); step++)
        {
            Activity next = follow(current);
            if (next == null)
            {
                break;
            }
            current = next;
        }
        if (current != null)
        {
            show(current);
        }
    }

    static Activity open(Intent intent) throws Exception
    {
        // The intent must name an explicit component. asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The idle after setup lets splash or delay timers fire, so the next activity start is
        // already queued when follow looks for it.
        idle();
        System.out.println("Started: " + type.getName());
        return activity;
    }

    /** Acts as the user on a consent screen, waits out timers, and opens the next screen the app starts. */
    static Activity follow(Activity current) throws Exception
    {
        clickAgree(current.getWindow().getDecorView());
        idle();
        ShadowActivity shadow = shadowOf(current);
        // A child opened for a result is treated as the system would treat it: its agree control
        // is clicked, and its result code and intent are handed back to the parent through
        // receiveResult.
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        if (forResult != null)
        {
            Activity child = open(forResult.intent);
            clickAgree(child.getWindow().getDecorView());
            idle();
            ShadowActivity childShadow = shadowOf(child);
            shadow.receiveResult(forResult.intent, childShadow.getResultCode(), childShadow.getResultIntent());
            idle();
            Intent after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents equal to the child's under filterEquals (action, data, type, class and
            // categories, not extras) are skipped, so the same child is not opened a second time
            // as the next screen.
            while (after != null && after.filterEquals(forResult.intent))
            {
                after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Returning current rather than null keeps the loop in start going on the same screen,
            // which uses up one of its ten steps.
            return after == null ? current : open(after);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // null ends the walk in start; the activity already reached is the one shown.
        return next == null ? null : open(next);
    }

    /** Lets the app's timers run: its background threads in real time, the main looper's clock in steps. */
    static void idle() throws InterruptedException
    {
        // Twenty rounds of 100 ms sleep and 500 ms of looper time give about 2 s of real time for
        // background threads and 10 s of main-looper clock.
        for (int i = 0; i < 20; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    static boolean clickAgree(View view)
    {
        if (view instanceof TextView && view.isShown())
        {
            String text = String.valueOf(((TextView) view).getText());
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // && binds tighter than ||, so a view matches on its text or on its id alone. Example:
            // an id "btn_agree" matches, "btn_disagree" does not.
            if (text.contains("同意") && !text.contains("不同意") || id.contains("agree") && !id.contains("disagree"))
            {
                System.out.println("Clicked: " + text);
                // The search is depth-first and stops at the first match that handles the click.
                // If performClick returns false, the parent's loop goes on to later siblings.
                return view.performClick();
            }
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                if (clickAgree(group.getChildAt(i)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    static void show(Activity activity) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts)
        {
            System.out.println("  " + text);
        }
        // createBitmap rejects a zero width or height, so an unmeasured root still yields a 1x1
        // image. The class's NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static void collectTexts(View view, List<String> texts)
    {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole; empty texts are left out too.
        if (!view.isShown())
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
