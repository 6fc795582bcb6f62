/*
 * Saves birthdays for a user and checks which tags the app sets on MobPush, read back through a
 * receiver's tag callback. Each callback replaces the stored list, so every check sees only the
 * tags for the latest save. Those tags are the Chinese zodiac animal of the birth year, counted
 * from the lunar new year, together with a "calendar" tag.
 */
package com.hs.calendar.deeplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZodiacTagsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Holds the tags from the latest onTagsCallback; each callback replaces the whole list.
     */
    private final List<String> tags = new ArrayList<>();

    private void saveBirthday(Application app, int year, int month, int day) throws InterruptedException
    {
        UserInformation user = new UserInformation();
        user.setName("孙八");
        user.setBornYear(year);
        user.setBornMonth(month);
        user.setBornDay(day);
        UserInfoManager.saveUserInfo(app, user);
        // 300 ms lets the tag update that follows the save reach the callback.
        TestSupport.idle(300);
    }

    @Test
    public void theBirthYearSetsTheChineseZodiacPushTag() throws Exception
    {
        // agreePrivacy also returns the application, which is used for the saves below.
        Application app = TestSupport.agreePrivacy();
        // Only onTagsCallback records anything; the other callbacks are left empty.
        MobPush.addPushReceiver(new MobPushReceiver()
        {
            @Override
            public void onTagsCallback(Context context, String[] current, int operation, int errorCode)
            {
                tags.clear();
                tags.addAll(Arrays.asList(current));
            }

            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message)
            {
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message)
            {
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message)
            {
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode)
            {
            }
        });

        // 1990 is a year of the Horse, so a birthday in May of that year must give the Horse tag.
        saveBirthday(app, 1990, 5, 3);
        assertTrue(tags.toString(), tags.contains("Horse"));
        assertTrue(tags.toString(), tags.contains("calendar"));

        // Born before the lunar new year of 1991 (15 February): still the year of the Horse.
        saveBirthday(app, 1991, 2, 1);
        assertTrue(tags.toString(), tags.contains("Horse"));

        // June 1991 falls after that lunar new year, so it is the Goat, and the old Horse tag must
        // be replaced rather than kept beside it.
        saveBirthday(app, 1991, 6, 1);
        assertTrue(tags.toString(), tags.contains("Goat"));
        assertFalse(tags.toString(), tags.contains("Horse"));
    }
}
