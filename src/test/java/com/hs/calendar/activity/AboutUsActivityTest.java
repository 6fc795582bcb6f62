/*
 * Checks the about screen built by Robolectric: its first text shows the app label and version
 * name, and tapping its privacy line starts a web page for the privacy policy.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.http.api.ApiList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest
{
    @Test
    public void showsNameAndVersionAndOpensThePrivacyPolicy() throws Exception
    {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The content frame's first child is the screen's root layout; the test reads its children
        // by index, so the title must stay at index 0 and the privacy line at index 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        String title = ((TextView) root.getChildAt(0)).getText().toString();
        // The expected title is the app label, one space, then the installed versionName.
        assertEquals(screen.getApplicationInfo().loadLabel(screen.getPackageManager()) + " " + version, title);
        TextView privacy = (TextView) root.getChildAt(2);
        assertEquals(screen.getString(R.string.about_privacy_policy), privacy.getText().toString());
        privacy.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The started intent's extras are printed as one string and searched for the host URL plus
        // the policy path, so any extra key holding that URL passes; the message shows the intent
        // when it fails.
        assertTrue(String.valueOf(web), web != null && String.valueOf(web.getExtras()).contains(ApiList.Companion.getHostUrl() + "/h5/privacyPolicy.html"));
    }
}
