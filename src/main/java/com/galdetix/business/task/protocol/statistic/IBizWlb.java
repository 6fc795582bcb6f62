/*
 * Statistics service that is set up with a context and WlbStatisticParams through init. Events are
 * posted by action alone, by action, type, page and position, or as a NewEvent, through either
 * postEvent or postEventNow. It also exposes the OAID and a user id, and reports errors with a
 * tag.
 */
package com.galdetix.business.task.protocol.statistic;

import android.content.Context;

public interface IBizWlb {
    void init(Context context, WlbStatisticParams params);

    String getOaid();

    String getWlbUid();

    void onSdkLaunch();

    void postEvent(String action);

    void postEvent(String action, String type, String page, String position);

    void postEvent(NewEvent newEvent);

    void postEventNow(String action, String type, String page, String position);

    void postEventNow(NewEvent newEvent);

    void reportError(String tag, Throwable e);
}
