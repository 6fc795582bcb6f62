/*
 * Places the mix widget through Robolectric's shadow widget manager and reads the texts of the
 * view it renders. One test checks the date line, the lunar date and the no-city note right after
 * placing. The other blanks the date line, sends the timed refresh action and checks that the
 * widget is drawn again. Expected texts are computed from the current clock at the moment of each
 * assertion.
 */
package com.bellerio.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellerio.R;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MixAppWidgetTest
{
    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlacedWidgetShowsTodaysDateAndLunarDate()
    {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider for a new widget id with the given layout; getViewFor
        // then returns the view built for that id.
        int id = widgets.createWidget(MixAppWidget.class, R.layout.appwidget_layout_mix);
        View shown = widgets.getViewFor(id);
        Calendar today = Calendar.getInstance();
        // The date line is month and day without zero padding, a slash, then the full weekday
        // name, formatted in the Chinese locale.
        assertEquals(new SimpleDateFormat("M/d EEEE", Locale.CHINA).format(today.getTime()), text(shown, R.id.tv_weekday));
        assertEquals(LunarCalendar.formatLunarDateText(today, false), text(shown, R.id.tv_lunar_date));
        // No city chosen yet: the widget says it has no city data.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_city_no_data).getVisibility());
    }

    @Test
    public void theTimedRefreshRedrawsThePlacedWidget()
    {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MixAppWidget.class, R.layout.appwidget_layout_mix);
        ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_weekday)).setText("");
        // As the timed refresh sends it.
        app.sendBroadcast(new Intent(app, MixAppWidget.class).setAction("com.bellerio.mix.appwidget.timed.REFRESH"));
        // Running the main looper delivers the broadcast to the provider before the view is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("M/d EEEE", Locale.CHINA).format(Calendar.getInstance().getTime()),
                text(widgets.getViewFor(id), R.id.tv_weekday));
    }
}
