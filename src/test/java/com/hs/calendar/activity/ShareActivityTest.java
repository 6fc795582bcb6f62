/*
 * Reaches the share screen the way a user does, from the holiday schedule's share button, and
 * checks each platform's outcome through toasts, copied files or started activities. sharePage
 * builds the holiday screen, waits for its header text, clicks share and builds ShareActivity from
 * the captured intent. pick finds a platform button by its exact label and clicks it. The tests
 * set permissions and storage state before calling sharePage.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.galdetix.epermission.PermissionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The share page opened with the holiday schedule's picture: each platform answers as no share client is installed; saving
 * with storage granted copies the picture to DCIM (its MediaStore entry is refused on this SDK: no "saved" toast follows).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Waits for the header indicator to have text so that the schedule has loaded before sharing.
     * The share intent is then taken from the holiday screen's shadow, and the built page must
     * show the intent's share_text extra somewhere in its view tree.
     */
    private ShareActivity sharePage() throws Exception
    {
        HolidayOfficialActivity holiday = Robolectric.buildActivity(HolidayOfficialActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) holiday.findViewById(R.id.holiday_o_header_indicate_view)).getText().length() > 0);
        // Idles 700 ms before the click, and again before returning, so that delayed work on the
        // screen gets to run first.
        TestSupport.idle(700);
        holiday.findViewById(R.id.share_btn).performClick();
        TestSupport.waitFor(() -> shadowOf(holiday).peekNextStartedActivity() != null);
        Intent share = shadowOf(holiday).getNextStartedActivity();
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertTrue(TestSupport.texts(page.getWindow().getDecorView()).contains(share.getStringExtra("share_text")));
        TestSupport.idle(700);
        return page;
    }

    /**
     * Returns the text of the latest toast once one exists after the pick, so it depends on the
     * chosen platform showing a toast.
     */
    private static String toastAfterPicking(ShareActivity page, int platformText) throws Exception
    {
        pick(page, platformText);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pick(ShareActivity page, int platformText)
    {
        View decor = page.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, page.getString(platformText), View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text case-insensitively as a substring, so views whose label
        // only contains the platform text are dropped, and exactly one exact match must remain.
        found.removeIf(v -> !((TextView) v).getText().toString().equals(page.getString(platformText)));
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void sharingToWechatReportsTheFailure() throws Exception
    {
        // WeChat and QQ both end in a toast here, because no share client is installed.
        assertEquals("分享失败", toastAfterPicking(sharePage(), R.string.share_platform_wechat));
    }

    @Test
    public void qqWithoutItsClientIsRefusedBeforeSharing() throws Exception
    {
        assertEquals("QQ版本过低或者没有安装，需要升级或安装QQ才能使用", toastAfterPicking(sharePage(), R.string.share_platform_qq));
    }

    @Test
    public void savingCopiesThePictureToTheGallery() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted and external storage is mounted before the page
        // opens, so that saving can write into the public DCIM directory.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareActivity page = sharePage();
        pick(page, R.string.share_platform_save);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The source picture's size is the measure: the copy counts as done only when the first
        // DCIM file reaches the same length, so a half-written file does not pass.
        long size = new File(page.getIntent().getStringExtra("share_image_path")).length();
        TestSupport.waitFor(() -> dcim.listFiles() != null && dcim.listFiles().length > 0 && dcim.listFiles()[0].length() == size);
        assertEquals(size, dcim.listFiles()[0].length());
    }

    @Test
    public void savingWithOnlyTheCameraGrantedAsksForStorage() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShareActivity page = sharePage();
        pick(page, R.string.share_platform_save);
        // With only the camera permission granted, saving starts the permission activity instead
        // of copying the picture.
        assertEquals(PermissionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
