package com.bellerio.appwidget;

/**
 * Shown with the FullCalendar widget's layout.
 */
public class SimpleCalendarAppWidget extends FullCalendarAppWidget {
    @Override
    protected String getSourceFrom() {
        return "source_from_simple_calendar_appwidget";
    }
}
