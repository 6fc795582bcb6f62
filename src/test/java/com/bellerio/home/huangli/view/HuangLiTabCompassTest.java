/*
 * Robolectric test that opens the almanac page for a fixed date and installs a fake orientation
 * sensor. It sends the sensor three headings and checks the compass image's rotation and the
 * direction label for each one. The sensor must be added to the shadow SensorManager before setup,
 * so it is already there when the activity's lifecycle runs.
 */
package com.bellerio.home.huangli.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HuangLiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The almanac page's small compass turns against the heading from the orientation sensor and names it; a turn under 1° is ignored. */
@RunWith(RobolectricTestRunner.class)
public class HuangLiTabCompassTest
{
    /**
     * Runs after each test, so tasks the activity left behind do not carry into the next test.
     */
    @After
    public void finishTasks() throws InterruptedException
    {
        TestSupport.finishTasks();
    }

    @Test
    public void theCompassFollowsTheSensorHeading() throws Exception
    {
        TestSupport.agreePrivacy();
        ActivityController<HuangLiActivity> controller = Robolectric.buildActivity(HuangLiActivity.class,
                new Intent().putExtra("single_page_date_string", "2024-2-10"));
        // The SensorManager is fetched from the activity before setup, so the sensor can be
        // installed before the activity's lifecycle starts.
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        HuangLiActivity screen = controller.setup().get();
        TestSupport.idle(200);

        // For a heading of 90, the compass image turns to -90, the opposite of the heading, and
        // the label gives the direction name with 90°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90f, 0f, 0f}).build());
        assertEquals(-90f, screen.findViewById(R.id.siv_compass).getRotation(), 0.01f);
        assertEquals("东 90°", ((TextView) screen.findViewById(R.id.tv_compass_degree)).getText().toString());

        // 90.6 is only 0.6° away from the last heading, so the rotation stays at -90.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90.6f, 0f, 0f}).build());
        assertEquals(-90f, screen.findViewById(R.id.siv_compass).getRotation(), 0.01f);

        // A change of 140° is above the threshold, so the label changes to the name for 230°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {230f, 0f, 0f}).build());
        assertEquals("西南 230°", ((TextView) screen.findViewById(R.id.tv_compass_degree)).getText().toString());
    }
}
