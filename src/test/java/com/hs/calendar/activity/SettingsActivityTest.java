/*
 * Checks that the festival switch on the settings screen writes through to CalendarSettings and
 * updates the detail text beside it, turning it off and then back on.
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
public class SettingsActivityTest
{
    @Test
    public void theFestivalSwitchChangesTheStoredSetting()
    {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchButton festival = screen.findViewById(R.id.settings_festival_switch_button);
        TextView detail = screen.findViewById(R.id.settings_festival_detail_view);
        // A fresh run starts with the festival setting enabled, and the switch must show that
        // before it is toggled.
        assertTrue(CalendarSettings.isFestivalEnabled(screen));
        assertTrue(festival.isChecked());
        // The asserts below require that setting the checked state in code, with no click, already
        // stores the value and changes the detail text.
        festival.setChecked(false);
        assertFalse(CalendarSettings.isFestivalEnabled(screen));
        assertEquals(screen.getString(R.string.setting_festival_disable_tips), detail.getText().toString());
        festival.setChecked(true);
        assertTrue(CalendarSettings.isFestivalEnabled(screen));
        assertEquals(screen.getString(R.string.setting_enable), detail.getText().toString());
    }
}
