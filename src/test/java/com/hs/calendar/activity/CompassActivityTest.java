/*
 * Tests the compass in two ways: opened from the almanac screen with the day's directions, and
 * started directly with only location granted. In the first test the almanac computes the
 * directions for a fixed date and passes them in an extra, and the compass shows them and turns
 * its view from the orientation sensor. The sensor is added before the compass is set up, so it
 * exists when the compass looks for it.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.galdetix.epermission.PermissionActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.huangli.view.CompassView;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest
{
    /**
     * Runs after each test to finish the tasks the support helper tracks.
     */
    @After
    public void finishTasks() throws InterruptedException
    {
        TestSupport.finishTasks();
    }

    @Test
    public void theAlmanacCompassShowsTheGodDirectionsOfTheDayAndTurnsWithTheSensor() throws Exception
    {
        // The date extra is written without zero padding.
        Intent day = new Intent().putExtra("single_page_date_string", "2024-2-10");
        HuangLiActivity huangli = Robolectric.buildActivity(HuangLiActivity.class, day).setup().get();
        // Waits until the almanac has filled in its data before tapping the compass.
        TestSupport.waitFor(() -> ((TextView) huangli.findViewById(R.id.tv_caishen)).getText().length() > 0);
        huangli.findViewById(R.id.ll_compass).performClick();
        Intent opened = shadowOf(huangli).getNextStartedActivity();
        assertEquals(CompassActivity.class.getName(), opened.getComponent().getClassName());
        // The directions are the day's xi shen, cai shen, sheng men and fu shen, in that order.
        int serial = LunarCalendar.getSerialDay(2024, 1, 10);
        String[] gods = opened.getStringArrayExtra("godDirections");
        // Only the first two directions are checked, against the values computed for the same
        // serial day.
        assertEquals(HuangLiUtils.getDirectionByElement(serial), gods[0]);
        assertEquals(HuangLiUtils.getDirectionByStem(serial), gods[1]);

        // The controller is built but not set up yet, so the sensor can be added before the
        // compass starts.
        org.robolectric.android.controller.ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class, opened);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        CompassActivity compass = controller.setup().get();
        // Runs pending main looper work so the direction text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The displayed text must contain the second direction.
        assertTrue(((TextView) compass.findViewById(R.id.tv_god_direction)).getText().toString().contains(gods[1]));
        // The first value is the heading; a heading of 90 degrees must turn the compass view to
        // -90, the same angle in the other direction.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90f, 0f, 0f}).build());
        assertEquals(-90f, ((CompassView) compass.findViewById(R.id.cv)).getRotation(), 0.01f);
    }

    @Test
    public void theCompassAsksForTheCameraWhenOnlyLocationIsGranted() throws Exception
    {
        // Only the location permissions are granted, and no camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        String direction = HuangLiUtils.getDirectionByElement(LunarCalendar.getSerialDay(2024, 1, 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompassActivity.class)
                .putExtra("godDirections", new String[] {direction, direction, direction, direction});
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, intent).setup().get();
        // With the camera permission missing, the first screen started is the permission screen.
        Intent asked = shadowOf(compass).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
    }
}
