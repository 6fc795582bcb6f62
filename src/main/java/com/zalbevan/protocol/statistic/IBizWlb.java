/*
 * Statistics client contract: init takes a Context and IWlbStatisticParams; other methods report
 * launch, events by id or with three extra fields, immediately or through postEvent, and errors
 * per SDK name, and read oaid and two uids.
 */
package com.zalbevan.protocol.statistic;

import android.content.Context;

public interface IBizWlb {
    String getOaid();

    String getWlbQUid();

    String getWlbUid();

    void init(Context context, IWlbStatisticParams params);

    void onSdkLaunch();

    void postEvent(String eventId);

    void postEventNow(String eventId, String eventSon, String eventExt1, String eventExt2);

    void reportError(String sdkName, Throwable e);

    void postEvent(String eventId, String eventSon, String eventExt1, String eventExt2);
}
