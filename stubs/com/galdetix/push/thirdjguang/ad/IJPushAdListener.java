// Stand-in for the JPush in-app ad listener of the push library's JPush channel (the JPush SDK is absent).
package com.galdetix.push.thirdjguang.ad;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public interface IJPushAdListener {
    boolean isNeedShowInAppMessage(Context context, NotificationMessage notificationMessage, String s);

    boolean isNeedShowNotification(Context context, NotificationMessage notificationMessage, String s);

    void onInAppMessageArrived(Context context, NotificationMessage notificationMessage);

    void onInAppMessageClick(Context context, NotificationMessage notificationMessage);

    void onInAppMessageUnShow(Context context, NotificationMessage notificationMessage);

    void onPullInAppResult(Context context, JPushMessage jPushMessage);
}
