package com.hs.calendar.app;

import android.content.Context;

import com.rj.util.SoLoader;

/**
 * The app as the host runs it: Robolectric creates this "Test" twin of the manifest's Application for every test and
 * for the start. The host has no native library sec-calendar-rj (SecJob's): it is declared absent here, once, through
 * SoLoader's global error handler, so SecJob loads without it and each of its calls answers "" (its failure value).
 */
public class TestCalendarApplication extends CalendarApplication
{
    private static final String ABSENT_LIBRARY = "sec-calendar-rj";

    @Override
    protected void attachBaseContext(Context base)
    {
        SoLoader.setErrorHandler(error -> String.valueOf(error.getMessage()).contains("lib" + ABSENT_LIBRARY + ".so"));
        super.attachBaseContext(base);
    }
}
