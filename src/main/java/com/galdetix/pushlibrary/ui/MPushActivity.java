/*
 * Handles a tap on a push notification: it rebuilds an MNotificationMessage from whichever payload
 * the launching Intent carries, reports the open to JPush, passes the message to the listener
 * registered on PushSdk, records click statistics and then finishes. A bundle under
 * m_push_activity_bundle selects the JPush path. Otherwise the Intent is treated as a
 * system-channel launch, where the message comes first from the data Uri, then from a
 * MiPushMessage extra, then from a JMessageExtra JSON string. The listener and statistics steps
 * run only when both a listener and a message exist.
 */
package com.galdetix.pushlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.statistic.StatisticReporter;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.pushlibrary.jpush.JPushHelper;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述  处理推送通知点击的Activity，需要在主工程中配置，使用IPushMessageListener来处理通知
 */
public class MPushActivity extends Activity {
    private static final String TAG = "MPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushLogger.log(TAG + " onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            MNotificationMessage notificationMessage = null;
            // The presence of this bundle alone selects the JPush branch; a value inside it that
            // is not an MNotificationMessage leaves notificationMessage null, so nothing reaches
            // the listener.
            Bundle extrasBundle = intent.getBundleExtra("m_push_activity_bundle");
            if (extrasBundle != null) { // JPush
                PushLogger.log(TAG + " JPush");
                Serializable messageSerializable = extrasBundle.getSerializable("m_push_activity_message");
                if (messageSerializable instanceof MNotificationMessage) {
                    notificationMessage = (MNotificationMessage) messageSerializable;
                    JPushHelper.reportOpened(this,notificationMessage.msgId);
                    PushLogger.log(TAG + " JPush, notificationMessage = " + notificationMessage.toString());
                }
            } else { // SystemPush
                PushLogger.log(TAG + " SystemPush, intent = " + intent.toString());
                // 华为
                String jsonStr = "";
                // The whole Uri string becomes jsonStr and is later parsed as a JSON object, so a
                // Uri that is not JSON makes the JSONObject calls below throw and be caught.
                Uri uri = intent.getData();
                if (uri != null) {
                    jsonStr = uri.toString();
                }
                PushLogger.log(TAG + " SystemPush, Huawei data = " + jsonStr);
                // 小米
                Bundle exBundle = intent.getExtras();
                // Extras are read for the message only when the Uri gave nothing, so a Uri always
                // takes precedence over both the MiPushMessage extra and JMessageExtra.
                if (TextUtils.isEmpty(jsonStr) && exBundle != null) {
                    PushLogger.log(TAG + " SystemPush, exBundle = " + exBundle.toString());
                    Serializable messageSerializable = exBundle.getSerializable("key_message");
                    Class localClass = getMiPushMessageClass();
                    // isInstance is false for a null extra, and getMiPushMessageClass returns null
                    // when the Xiaomi class is absent; both cases fall through to the
                    // JMessageExtra lookup.
                    if (localClass != null && localClass.isInstance(messageSerializable)) {
                        notificationMessage = parseSystemPushMessage(messageSerializable);
                        PushLogger.log(TAG + " SystemPush, miPushMessage");
                    } else {
                        // 获取极光的通知内容
                        jsonStr = exBundle.getString("JMessageExtra");
                        PushLogger.log(TAG + " SystemPush, jsonStr = " + jsonStr);
                    }
                }
                // The open report runs on every system-channel launch, even when no message was
                // parsed; romType stays 0 when jsonStr is empty or lacks rom_type, and a JSON
                // parse failure skips the report entirely.
                try {
                    String msgID = "";
                    if (exBundle != null) {
                        msgID = exBundle.getString("cn.jpush.android.MSG_ID");
                    }
                    byte romType = 0;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // The cast keeps only the low 8 bits, e.g. rom_type 2 stays 2 but 258 also
                        // becomes 2.
                        romType = (byte) jsonObject.optInt("rom_type");
                    }
                    JPushHelper.reportOpenedWithType(this, msgID, romType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The MiPushMessage path has already set notificationMessage, so only Uri or
                // JMessageExtra JSON is parsed here.
                if (notificationMessage == null && !TextUtils.isEmpty(jsonStr)) {
                    notificationMessage = parseNotificationJson(jsonStr);
                }
            }
            PushLogger.log(TAG + " notificationMessage = " + (notificationMessage == null ?
                    "NULL" : notificationMessage.toString()));
            // 点击统计
            if (PushSdk.getInstance().getMessageListener() != null && notificationMessage != null) {
                PushLogger.log("PushSDK.getInstance().getIPushMessageListener() != null");
                // The channel decides the client type given to the listener: "getui" maps to
                // GETUI, "jiguang" to JPUSH, and anything else, including null, stays UNKNOW.
                PushClientType pushClientType = PushClientType.UNKNOW;
                if (notificationMessage != null) {
                    String channel = notificationMessage.pushChannel;
                    if (TextUtils.equals(channel, "getui")) {
                        pushClientType = PushClientType.GETUI;
                    } else if (TextUtils.equals(channel, "jiguang")) {
                        pushClientType = PushClientType.JPUSH;
                    }
                }
                PushSdk.getInstance().getMessageListener().onNotifyMessageOpened(this, notificationMessage, pushClientType);
                // Statistics are sent only after the listener returns, so an exception from the
                // listener skips them and also skips finish().
                reportNotificationClick(notificationMessage);
            }
        }
        // Runs on every path, including a null Intent; the activity sets no content view and
        // closes right after routing the click.
        finish();
    }

    /**
     * Copies only the keys present in a flat JSON object, e.g.
     * {"msg_id":"1","n_title":"T","rom_type":2} gives msgId "1", title "T" and platform 2. On
     * malformed JSON the exception is caught and a message with no fields set is still returned,
     * which passes the non-null check before the listener.
     */
    private MNotificationMessage parseNotificationJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        MNotificationMessage notificationMessage = new MNotificationMessage();
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("msg_id")) {
                notificationMessage.msgId = object.optString("msg_id");
            }
            if (object.has("n_content")) {
                notificationMessage.notificationContent = object.optString("n_content");
            }
            if (object.has("n_extras")) {
                notificationMessage.notificationExtras = object.optString("n_extras");
            }
            if (object.has("n_title")) {
                notificationMessage.notificationTitle = object.optString("n_title");
            }
            if (object.has("rom_type")) {
                notificationMessage.platform = object.optInt("rom_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationMessage;
    }

    /**
     * Reads the content through getContent via reflection, then parses it as JSON. In that JSON
     * the message id is under _jmsgid_, and title, content and extras are inside the nested
     * m_content object. Any reflection or parse failure is caught, and the message is returned
     * with whatever fields were already set.
     */
    private MNotificationMessage parseSystemPushMessage(Object miPushMessage) {
        if (miPushMessage == null) {
            return null;
        }
        MNotificationMessage notificationMessage = new MNotificationMessage();
        String mPushContent = "";
        try {
            Method method = getMiPushMessageClass().getMethod("getContent");
            mPushContent = (String) method.invoke(miPushMessage);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        PushLogger.log(TAG + " SystemPush, miPushMessage = " + mPushContent);
        // Null or empty content skips parsing and returns a message with no fields set.
        if (!TextUtils.isEmpty(mPushContent)) {
            try {
                JSONObject objectRoot = new JSONObject(mPushContent);
                if (objectRoot.has("_jmsgid_")) {
                    notificationMessage.msgId = objectRoot.optString("_jmsgid_");
                }
                if (objectRoot.has("rom_type")) {
                    notificationMessage.platform = objectRoot.optInt("rom_type");
                }
                if (objectRoot.has("m_content")) {
                    JSONObject object = objectRoot.optJSONObject("m_content");
                    if (object != null) {
                        if (object.has("n_content")) {
                            notificationMessage.notificationContent = object.optString("n_content");
                        }
                        if (object.has("n_extras")) {
                            notificationMessage.notificationExtras = object.optString("n_extras");
                        }
                        if (object.has("n_title")) {
                            notificationMessage.notificationTitle = object.optString("n_title");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notificationMessage;
    }

    /**
     * Resolves the Xiaomi message class by name on each call and returns null when it is not on
     * the classpath, so the Xiaomi SDK stays optional.
     */
    private Class getMiPushMessageClass() {
        try {
            Class localClass = Class.forName("com.xiaomi.mipush.sdk.MiPushMessage");
            PushLogger.log(TAG + "localClass: " + localClass);
            return localClass;
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushLogger.log(TAG + "createPushClient GTPush fail");

        return null;
    }

    /**
     * Always sends the open event first; then, for a non-null message, builds a map from the
     * message fields, with null values kept as-is, and sends it through two reporters.
     */
    private void reportNotificationClick(MNotificationMessage notificationMessage) {
        StatisticReporter.reportEvent(PushSdk.getInstance().getApplication(), "push_sdk_notify_message_open");
        if (notificationMessage == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("title", notificationMessage.notificationTitle);
        paramMap.put("msgid", notificationMessage.msgId);
        paramMap.put("channel", notificationMessage.pushChannel);
        paramMap.put("channeluserid", notificationMessage.regId);
        paramMap.put("abperemeter", notificationMessage.notificationExtras);
        // The type is fixed to notice for every click reported here.
        paramMap.put("msgtype", "notice");

        StatisticReporter.reportMessage(PushSdk.getInstance().getApplication(), "ts", "tssdk", "tzlzs", "clicked", paramMap);
        StatisticReporter.reportEventMap(PushSdk.getInstance().getApplication(), "clicked", paramMap);
    }
}
