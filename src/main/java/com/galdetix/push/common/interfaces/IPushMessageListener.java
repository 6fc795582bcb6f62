package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCmdMessage;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;

public interface IPushMessageListener {
    void onMessage(Context context, MCustomMessage message, PushClientType clientType);

    void onCommandResult(Context context, MCmdMessage cmdMessage, PushClientType clientType);

    void onNotifyMessageArrived(Context context, MNotificationMessage notifyMessage, PushClientType clientType);

    void onNotifyMessageOpened(Context context, MNotificationMessage notifyMessage, PushClientType clientType);

    void onNotifyMessageDismiss(Context context, MNotificationMessage notifyMessage, PushClientType clientType);

    void onRegister(Context context, String registrationId, PushClientType clientType);

    void onConnected(Context context, boolean isConnected, PushClientType clientType);

    void onTagOperatorResult(Context context, MPushMessage message, PushClientType clientType);

    void onCheckTagOperatorResult(Context context, MPushMessage message, PushClientType clientType);

    void onAliasOperatorResult(Context context, MPushMessage message, PushClientType clientType);

    void onFeedbackOperatorResult(Context context, MPushMessage message, PushClientType clientType);
}
