/*
 * Adds nothing of its own and inherits all behavior from BaseAliveReceiver.
 */
package com.hs.calendar.daemon.receiver;

import com.galdetix.alive.base.BaseAliveReceiver;

public class CalendarAliveReceiver extends BaseAliveReceiver {
}
