/*
 * Implements every listener callback with an empty body, so a caller can extend it and override
 * only the events it needs instead of implementing the whole interface. Each callback also
 * receives the type of push client that raised the event, which lets one listener serve several
 * clients. Nothing is stored or forwarded, so any event a subclass does not override is dropped.
 */
package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCmdMessage;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;

/**
 * 推送客户端消息事件监听器的默认空实现。
 */


public class EmptyPushMessageListener implements IPushMessageListener {

    @Override public void onMessage(Context context, MCustomMessage message, PushClientType clientType) {}

    @Override public void onCommandResult(Context context, MCmdMessage cmdMessage, PushClientType clientType) {}

    @Override public void onNotifyMessageArrived(Context context, MNotificationMessage notifyMessage,
                                                              PushClientType clientType) {}

    @Override public void onNotifyMessageOpened(Context context, MNotificationMessage notifyMessage,
                                                             PushClientType clientType) {}

    @Override public void onNotifyMessageDismiss(Context context, MNotificationMessage notifyMessage,
                                                              PushClientType clientType) {}

    /**
     * The default discards the registration ID, so a subclass that needs it must override this.
     */
    @Override public void onRegister(Context context, String registrationId, PushClientType clientType) {}

    @Override public void onConnected(Context context, boolean isConnected, PushClientType clientType) {}

    /**
     * Tag, check-tag, alias and feedback results all arrive as the same message type, so an
     * override can tell them apart only by which callback fired.
     */
    @Override public void onTagOperatorResult(Context context, MPushMessage jPushMessage, PushClientType clientType) {}

    @Override public void onCheckTagOperatorResult(Context context, MPushMessage jPushMessage,
                                                                PushClientType clientType) {}

    @Override public void onAliasOperatorResult(Context context, MPushMessage jPushMessage,
                                                             PushClientType clientType) {}

    @Override public void onFeedbackOperatorResult(Context context, MPushMessage jPushMessage,
                                                                PushClientType clientType) {}
}
