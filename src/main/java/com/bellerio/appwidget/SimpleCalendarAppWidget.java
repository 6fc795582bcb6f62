package com.bellerio.appwidget;

/**
 * Shown with the FullCalendar widget's layout.
 */
public class SimpleCalendarAppWidget extends FullCalendarAppWidget {
}
