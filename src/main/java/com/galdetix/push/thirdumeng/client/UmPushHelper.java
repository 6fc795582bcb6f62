/*
 * A static helper that owns the SDK's configuration and startup. Key, secret, channel and tag are
 * cached in static fields. They are either set by setAppKeyAndScret or read from the application's
 * manifest meta-data when a getter finds its own value empty. preInit configures the ACCS
 * connection and sets up PushAgent and UMConfigure. It must come before init, which starts the
 * SDK, installs the message and click handlers and registers the device. Registration results and
 * incoming messages are converted and passed to the PushSdk message listener, while the ad
 * wrappers log failures instead of throwing.
 */
package com.galdetix.push.thirdumeng.client;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.sdk.PushActivityHelper;
import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.push.thirdumeng.message.CmdMessageConverter;
import com.galdetix.push.thirdumeng.message.CustomMessageConverter;
import com.galdetix.push.thirdumeng.message.NotificationMessageConverter;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAdApi;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.List;

public class UmPushHelper {

    private static final String TAG = "UMengPushHelper";

    /**
     * appkey
     */
    private static String mUmengAppKey;

    /**
     * appsecret
     */
    private static String mUmengAppSecret;

    /**
     * channel
     */
    private static String mUmengChannel;

    /**
     * tag
     */
    private static String mUmengTag;

    /**
     * Re-reads all four values from the meta-data when any one of them is empty, overwriting
     * values set earlier. For example, if only the tag is empty, the key and secret are replaced
     * too, and a key absent from the meta-data becomes null. Any exception is logged and
     * swallowed, and fields assigned before it keep their new values.
     */
    public static void getAppKeyAndScrect(Context context) {
        try {
            if (TextUtils.isEmpty(mUmengAppKey)
                    || TextUtils.isEmpty(mUmengAppSecret)
                    || TextUtils.isEmpty(mUmengChannel)
                    || TextUtils.isEmpty(mUmengTag)) {

                PackageManager packageManager = context.getPackageManager();
                // GET_META_DATA is needed for metaData to be filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                mUmengAppKey = bundle.getString("UMENG_APP_KEY");
                mUmengAppSecret = bundle.getString("UMENG_APP_SECRET");
                mUmengChannel = bundle.getString("UMENG_CHANNEL");
                mUmengTag = bundle.getString("UMENG_TAG");
                // the secret itself is never written to the log
                PushLogger.debug(TAG + ", getAppKeyAndScrect success, umengAppKey: " + mUmengAppKey + ", umengAppSecret: " + (TextUtils.isEmpty(mUmengAppSecret) ? "" : "***") + ", umengChannel: " + mUmengChannel + ", umengTag: " + mUmengTag);
            }
        } catch (Exception e) {
            PushLogger.debug(TAG + ", getAppKeyAndScrect fail, " + e.toString());
        }
    }

    /**
     * UMENG_APP_KEY
     *
     * @param context
     * @return
     */
    public static String getUmengAppKey(Context context) {
        // The meta-data is read only while this value is empty. Once the value is non-empty it is
        // returned without re-reading, and it can still be null if the meta-data lacks the key.
        if (TextUtils.isEmpty(mUmengAppKey)) {
            getAppKeyAndScrect(context);
        }
        return mUmengAppKey;
    }

    /**
     * UMENG_APP_SECRET
     *
     * @param context
     * @return
     */
    public static String getUmengAppSecret(Context context) {
        if (TextUtils.isEmpty(mUmengAppSecret)) {
            getAppKeyAndScrect(context);
        }
        return mUmengAppSecret;
    }

    /**
     * UMENG_CHANNEL
     *
     * @param context
     * @return
     */
    public static String getUmengChannel(Context context) {
        if (TextUtils.isEmpty(mUmengChannel)) {
            getAppKeyAndScrect(context);
        }
        return mUmengChannel;
    }

    /**
     * Uses the same lazy read as the other getters; the tag feeds both the ACCS config and the
     * register tag in preInit.
     */
    public static String getUmengTag(Context context) {
        if (TextUtils.isEmpty(mUmengTag)) {
            getAppKeyAndScrect(context);
        }
        return mUmengTag;
    }


    public static void preInit(Context context) {
        try {
            // The ACCS client is configured first, with the key prefixed as "umeng:" plus the key
            // (e.g. key abc becomes "umeng:abc") and with the secret and tag.
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + UmPushHelper.getUmengAppKey(context));
            builder.setAppSecret(UmPushHelper.getUmengAppSecret(context));
            builder.setTag(getUmengTag(context));
            ACCSClient.init(context, builder.build());

            TaobaoRegister.setAccsConfigTag(context, getUmengTag(context));

        } catch (Exception e) {
            // A failure in the ACCS block is only logged; the agent setup and pre-init below still
            // run.
            PushLogger.debug("umeng init exception: " + e.toString());
        }
        PushAgent.setup(context, getUmengAppKey(context), getUmengAppSecret(context));
        UMConfigure.preInit(context, getUmengAppKey(context), getUmengChannel(context));
        // Outside the main process, full init runs right away from here; in the main process it is
        // left to the caller.
        if (!UMUtils.isMainProgress(context)) {
            init(context);
        }
    }


    /**
     * 初始化友盟SDK
     *
     * @param context
     */
    public static void init(Context context) {
        PushLogger.debug(TAG + ", Umeng sdk init");
        if (context == null) {
            PushLogger.error("umeng push init fail, context == null");
            return;
        }

        // Key, channel and secret come from the lazy getters, so they reflect whatever
        // setAppKeyAndScret or the meta-data left in the fields.
        UMConfigure.init(context, getUmengAppKey(context), getUmengChannel(context), UMConfigure.DEVICE_TYPE_PHONE, getUmengAppSecret(context));

        PushAgent pushAgent = PushAgent.getInstance(context);
        // The notification display limit and both handlers are installed before the device is
        // registered.
        pushAdvancedFunction(context);

        // Registration is asynchronous. Its result reaches the app only through PushSdk's message
        // listener, which is looked up at callback time and skipped when null.
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                PushLogger.debug(TAG + ", umeng push register success, deviceToken: " + deviceToken);
                IPushMessageListener messageListener = PushSdk.getInstance().getMessageListener();
                if (messageListener != null) {
                    messageListener.onRegister(context, deviceToken, PushClientType.UMENG);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                PushLogger.error(TAG + ", umeng push register failure\uff1a--> code:" + s + ",desc:" + s1);
                IPushMessageListener messageListener = PushSdk.getInstance().getMessageListener();
                if (messageListener != null) {
                    // The failure code and description become a command message; a non-numeric
                    // code leaves errorCode unassigned.
                    messageListener.onCommandResult(context, CmdMessageConverter.buildCmdMessage(s, s1), PushClientType.UMENG);
                }
            }
        });
    }

    /**
     * Each ad wrapper fetches the agent and only logs an exception, so a failing ad call never
     * propagates to the caller.
     */
    public static void loadBannerAd(Context context, Activity activity) {
        try {
            PushAgent.getInstance(context).loadBannerAd(activity);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", loadBannerAd: " + e.toString());
        }
    }

    public static void loadBannerAd(Context context, Activity activity, UPushAdApi.AdCloseListener listener) {
        try {
            PushAgent.getInstance(context).loadBannerAd(activity, listener);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", loadBannerAd: " + e.toString());
        }
    }

    public static void loadNotificationAd(Context context) {
        try {
            PushAgent.getInstance(context).loadNotificationAd();
        } catch (Exception e) {
            PushLogger.debug(TAG + ", loadNotificationAd: " + e.toString());
        }
    }

    public static void setAdAutoLoadEnable(Context context, boolean enable) {
        try {
            PushAgent.getInstance(context).setAdAutoLoadEnable(enable);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", setAdAutoLoadEnable: " + e.toString());
        }
    }

    /**
     * UmengPushAdManager passes its relay here when a listener is set, and null on unregister.
     */
    public static void setAdCallback(Context context, UPushAdApi.AdCallback callback) {
        try {
            PushAgent.getInstance(context).setAdCallback(callback);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", setAdCallback: " + e.toString());
        }
    }

    public static void setAdBlacklist(Context context, List<Class<? extends Activity>> adBlacklist) {
        try {
            PushAgent.getInstance(context).setAdBlacklist(adBlacklist);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", setAdBlacklist: " + e.toString());
        }
    }

    public static void setBannerEnable(Context context, boolean enable) {
        try {
            PushAgent.getInstance(context).setBannerEnable(enable);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", setBannerEnable: " + e.toString());
        }
    }

    public static void setResourcePackageName(Context context, String resourcePluginPkgName) {
        try {
            PushAgent.getInstance(context).setResourcePackageName(resourcePluginPkgName);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", setResourcePackageName: " + e.toString());
        }
    }

    /**
     * To take effect, this must run before preInit, and all four values should be non-empty. If
     * any value is empty, the getter that finds its own field empty re-reads the meta-data and
     * replaces all four. The tag is not logged.
     */
    public static void setAppKeyAndScret(String umAppKey, String umAppSecret, String umChannel, String umTag) {
        // the secret itself is never written to the log
        PushLogger.debug(TAG + ", umAppKey: " + umAppKey + ", umAppSecret: " + (TextUtils.isEmpty(umAppSecret) ? "" : "***") + ", umChannel: " + umChannel);
        mUmengAppKey = umAppKey;
        mUmengAppSecret = umAppSecret;
        mUmengChannel = umChannel;
        mUmengTag = umTag;
    }


    public static void pushAdvancedFunction(Context context) {
        PushSdk.getInstance().getMessageListener();
        PushAgent mPushActivity = PushAgent.getInstance(context);
        // Sets the SDK's displayed-notification number to 0 during init; the client's
        // setLatestNotificationNumber can change it later.
        PushAgent.getInstance(context).setDisplayNotificationNumber(0);
        // 设置消息回调
        mPushActivity.setMessageHandler(new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                // The SDK's own handling runs first; the message is then converted and handed to
                // the listener if one is set at that moment.
                super.dealWithCustomMessage(context, uMessage);
                PushLogger.debug(TAG + ", dealWithCustomMessage, " + uMessage.getRaw().toString());
                IPushMessageListener messageListener = PushSdk.getInstance().getMessageListener();
                if (messageListener != null) {
                    messageListener.onMessage(context, CustomMessageConverter.toCustomMessage(uMessage), PushClientType.UMENG);
                }
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // The SDK handles the notification first, and then the listener is told it
                // arrived.
                super.dealWithNotificationMessage(context, uMessage);
                PushLogger.debug(TAG + ", dealWithNotificationMessage, " + uMessage.getRaw().toString());
                IPushMessageListener messageListener = PushSdk.getInstance().getMessageListener();
                if (messageListener != null) {
                    messageListener.onNotifyMessageArrived(context, NotificationMessageConverter.toNotificationMessage(uMessage), PushClientType.UMENG);
                }
            }


            @Override
            public Notification getNotification(Context context, UMessage msg) {
                PushLogger.debug(TAG + ", getNotification, " + msg.getRaw().toString());
                // Only logs; the SDK still builds the notification itself.
                return super.getNotification(context, msg);
            }
        });

        mPushActivity.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dismissNotification(Context context, UMessage msg) {
                // After the SDK's dismiss handling, the listener receives the converted message as
                // dismissed.
                super.dismissNotification(context, msg);
                PushLogger.debug(TAG + ", dismissNotification" + msg.getRaw().toString());
                IPushMessageListener messageListener = PushSdk.getInstance().getMessageListener();
                if (messageListener != null) {
                    messageListener.onNotifyMessageDismiss(context, NotificationMessageConverter.toNotificationMessage(msg), PushClientType.UMENG);
                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                PushLogger.debug(TAG + ", launchApp" + msg.getRaw().toString());
                Bundle extras = new Bundle();
                // The converted message travels in the extras under the key
                // m_push_activity_message to the activity that PushActivityHelper starts.
                extras.putSerializable("m_push_activity_message", NotificationMessageConverter.toNotificationMessage(msg));
                PushActivityHelper.startMPushActivity(context, extras);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                // Follows the same path as launchApp: both click actions open the common push
                // activity after the SDK's own handling.
                super.openActivity(context, msg);
                PushLogger.debug(TAG + ", openActivity" + msg.getRaw().toString());
                Bundle extras = new Bundle();
                extras.putSerializable("m_push_activity_message", NotificationMessageConverter.toNotificationMessage(msg));
                PushActivityHelper.startMPushActivity(context, extras);
            }
        });
    }
}
