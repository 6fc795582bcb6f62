/*
 * Toggles the fortune and recommend switches on one settings screen and checks CalendarSettings
 * and the recommend description. It then builds a second settings screen to check that both
 * switches come back from the stored values. The fortune switch is flipped from whatever its start
 * state is, so the test does not depend on its default.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.data.CalendarSettings;
import com.hs.calendar.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsSwitchesTest
{
    @Test
    public void theFortuneAndRecommendSwitchesAreStoredAndShownAgainOnReopen()
    {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchButton fortune = screen.findViewById(R.id.settings_fortune_switch_button);
        SwitchButton recommend = screen.findViewById(R.id.settings_recommend_switch_button);
        // Inverting the current state, rather than forcing a value, makes this a real change
        // whatever the default is.
        fortune.setChecked(!fortune.isChecked());
        recommend.setChecked(false);
        // The resulting state is kept so that the reopened screen can be compared with it.
        boolean fortuneOn = fortune.isChecked();
        assertEquals(fortuneOn, CalendarSettings.isFortuneEnabled(screen));
        assertFalse(CalendarSettings.isRecommendEnabled(screen));
        assertEquals(screen.getString(R.string.setting_recommend_disable_tips),
                ((TextView) screen.findViewById(R.id.tv_recommend_switch_desc)).getText().toString());

        // A second activity instance reads the settings anew, so matching switches show that the
        // values were stored and not just held in the first screen's views.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(fortuneOn, ((SwitchButton) again.findViewById(R.id.settings_fortune_switch_button)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.settings_recommend_switch_button)).isChecked());
        recommend = again.findViewById(R.id.settings_recommend_switch_button);
        // Turning recommend back on from the reopened screen checks that this screen's switch also
        // writes to storage.
        recommend.setChecked(true);
        assertTrue(CalendarSettings.isRecommendEnabled(again));
    }
}
