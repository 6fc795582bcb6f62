/*
 * Receives the SDK's callbacks as a GTIntentService subclass and relays them to the single
 * listener held by PushSdk, always tagged PushClientType.GETUI. Message and notification arrivals
 * first report statistics through StatisticReporter, then pass through the converter classes.
 * Command results are routed by action code to the matching CmdMessageConverter method and
 * listener callback. Notification clicks skip the listener and start the push activity through
 * PushActivityHelper with the converted message in a Bundle. Handlers that deliver to the listener
 * read it again on each call and only log when none is set.
 */
package com.galdetix.push.thirdgetui.service;

import android.content.Context;
import android.os.Bundle;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.sdk.PushActivityHelper;
import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.statistic.StatisticReporter;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.push.thirdgetui.convert.CmdMessageConverter;
import com.galdetix.push.thirdgetui.convert.NotificationMessageConverter;
import com.galdetix.push.thirdgetui.convert.TransmitMessageConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：个推消息接收Client
 */

public class GTPushMessageService extends GTIntentService {

    private static final String TAG = "GTPushMessageService_";

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {



        PushLogger.log(TAG + "onReceiveClientId:" + clientid);

        // The listener is read per call, so one set after startup is still used; with none set,
        // the client id is only logged.
        IPushMessageListener mPushMessageListener = PushSdk.getInstance().getMessageListener();
        if (mPushMessageListener != null) {
            mPushMessageListener.onRegister(context, clientid, PushClientType.GETUI);
        }


    }

    /**
     * 接收设备token
     */
    @Override
    public void onReceiveDeviceToken(Context context, String token) {
        // The token is only logged after the base handling, not forwarded to the listener.
        super.onReceiveDeviceToken(context, token);

        PushLogger.log(TAG + "onReceiveDeviceToken:" + token);

    }

    /**
     * 接收 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // The event is counted before the null check, so even a null message is reported.
        StatisticReporter.reportEvent(PushSdk.getInstance().getApplication(),
                "push_sdk_message_receive");
        // With a null message the map stays empty, and both reports below still run with it.
        Map<String, String> params =new HashMap<>();

        if (msg != null) {
            PushLogger.log(TAG + "onReceiveMessageData:" + new String(msg.getPayload()));
            // The title is blank for pass-through messages; the payload goes under "abperemeter"
            // and the type is "notify".
            params.put("title", "");
            params.put("msgid", msg.getMessageId());
            params.put("channel", "getui");
            params.put("channeluserid", PushManager.getInstance().getClientid(context));
            params.put("abperemeter", new String(msg.getPayload()));
            params.put("msgtype", "notify");
        }
        // Both reports receive the same map under the "show" event name.
        StatisticReporter.reportMessage(PushSdk.getInstance().getApplication(), "ts", "tssdk", "tzlzs", "show", params);
        StatisticReporter.reportEventMap(PushSdk.getInstance().getApplication(), "show", params);


        IPushMessageListener mPushMessageListener = PushSdk.getInstance().getMessageListener();
        if (mPushMessageListener != null) {

            // The converter returns an empty MCustomMessage for a null msg, so the listener always
            // gets an object.
            mPushMessageListener.onMessage(context, TransmitMessageConverter.convert(msg), PushClientType.GETUI);
        }


    }

    /**
     * 接收 命令结果
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        // The action code decides which cast below runs, so each cast must match the concrete
        // message type for that code.
        PushLogger.log(TAG + "onReceiveCommandResult:" + cmdMessage.getAction());

        // Codes other than the four below are logged and produce no callback.
        int action = cmdMessage.getAction();

        IPushMessageListener mPushMessageListener = PushSdk.getInstance().getMessageListener();

        // 10009: 设置标签结果
        if (action == 10009) {
            if (mPushMessageListener != null) {
                mPushMessageListener.onTagOperatorResult(context,
                        CmdMessageConverter.convertSetTag((SetTagCmdMessage) cmdMessage),
                        PushClientType.GETUI);
            }
        // 10010: 绑定别名结果
        } else if (action == 10010) {

            if (mPushMessageListener != null) {

                // Bind and unbind results share onAliasOperatorResult, and the MPushMessage
                // carries only the sequence, so that number is what links a result to its request.
                mPushMessageListener.onAliasOperatorResult(context,
                        CmdMessageConverter.convertBindAlias((BindAliasCmdMessage) cmdMessage),
                        PushClientType.GETUI);
            }

        // 10011: 解绑别名结果
        } else if (action == 10011) {

            if (mPushMessageListener != null) {
                mPushMessageListener.onAliasOperatorResult(context,
                        CmdMessageConverter.convertUnBindAlias((UnBindAliasCmdMessage) cmdMessage),
                        PushClientType.GETUI);
            }

        // 10006: 透传反馈结果
        } else if (action == 10006) {

            if (mPushMessageListener != null) {
                mPushMessageListener.onFeedbackOperatorResult(context,
                        CmdMessageConverter.convertFeedback((FeedbackCmdMessage) cmdMessage),
                        PushClientType.GETUI);
            }
        }


    }

    /**
     * 接收 通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

        // A separate event name from pass-through arrivals keeps the two counts apart.
        StatisticReporter.reportEvent(PushSdk.getInstance().getApplication(),
                "push_sdk_notify_message_arrive");
        Map<String, String> params =new HashMap<>();
        if (msg != null) {

            PushLogger.log(TAG + "onNotifyMessageArrived: " + msg.getTitle() + msg.getContent());
            // Unlike pass-through, the title is filled, "abperemeter" is blank and the type is
            // "notice".
            params.put("title", msg.getTitle());
            params.put("msgid", msg.getMessageId());
            params.put("channel", "getui");
            params.put("channeluserid", PushManager.getInstance().getClientid(context));
            params.put("abperemeter", "");
            params.put("msgtype", "notice");
        }
       StatisticReporter.reportMessage(PushSdk.getInstance().getApplication(), "ts", "tssdk", "tzlzs", "show", params);
       StatisticReporter.reportEventMap(PushSdk.getInstance().getApplication(), "show", params);

        IPushMessageListener mPushMessageListener = PushSdk.getInstance().getMessageListener();

        if (mPushMessageListener != null) {

            // A null msg converts to an empty MNotificationMessage rather than null.
            mPushMessageListener.onNotifyMessageArrived(context, NotificationMessageConverter.convert(msg), PushClientType.GETUI);
        }

    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

        // Only the log is guarded; a null message still goes through conversion and yields an
        // empty MNotificationMessage.
        if (msg != null) {
            PushLogger.log(TAG + "onNotificationMessageClicked:");
        }

        Bundle bundle = new Bundle();

        MNotificationMessage mNotifyMessage = NotificationMessageConverter.convert(msg);

        // The converted message is stored as Serializable under this key in the Bundle handed to
        // the activity started below.
        bundle.putSerializable("m_push_activity_message", mNotifyMessage);

        PushActivityHelper.startMPushActivity(context, bundle);

    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {


        PushLogger.log(TAG + "onReceiveOnlineState: " + online);

        IPushMessageListener mPushMessageListener = PushSdk.getInstance().getMessageListener();

        if (mPushMessageListener != null) {

            // The same callback carries both states, true when online and false when not.
            mPushMessageListener.onConnected(context, online, PushClientType.GETUI);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

        // The SDK service pid is only logged.
        PushLogger.log(TAG + "onReceiveServicePid  pId:" + pid);

    }

}
