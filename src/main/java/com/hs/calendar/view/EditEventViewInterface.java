/*
 * Callbacks through which the event editor closes itself or shows messages.
 */
package com.hs.calendar.view;

public interface EditEventViewInterface {
    void notifyExit();

    void notifyToast(String text);
}
