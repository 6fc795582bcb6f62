/*
 * Implements the common push API on top of the SDK's PushAgent. init comes first: it applies the
 * debug log switches, runs UmPushHelper's pre-init and init, and then caches the agent. The alias,
 * tag and start/stop calls obtain the agent through getPushAgent, so they still work if init has
 * not cached it. Their outcomes go only to log lines, never back to the caller or the message
 * listener. Operations without SDK support here are empty no-ops, and isPushStopped always answers
 * false.
 */
package com.galdetix.push.thirdumeng.client;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.util.PushLogger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.common.impl.JUTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.tag.TagManager;

import java.util.List;
import java.util.Set;

public class UMPushClient implements IPushApi {

    private static final String TAG = "UMengPushClient";

    /**
     * The cached agent, filled by init or lazily by getPushAgent. The alias, tag and start/stop
     * methods use it directly after getPushAgent's null check.
     */
    PushAgent mPushAgent;

    @Override
    public void init(Context context) {
        // Runs before preInit, so the SDK's log switches are already set while it starts up.
        setDebug(PushLogger.isDebug());
        // preInit must precede init; it configures the connection and sets up the agent with the
        // key and secret.
        UmPushHelper.preInit(context);
        UmPushHelper.init(context);
        mPushAgent = PushAgent.getInstance(context);
    }

    @Override
    public void sendFeedbackMessage(Context context, String messageId, String feedbackContent,
            int requestCode) {
        // 不支持回执
        // Do nothing
    }

    @Override
    public void setAlias(Context context, int requestCode, String alias) {
        if (getPushAgent(context) != null) {
            // The requestCode is passed as a string in the second (alias type) argument, e.g. 3
            // becomes "3". deleteAlias converts its code the same way, so matching codes refer to
            // the same type. The result is only logged.
            mPushAgent.setAlias(alias, String.valueOf(requestCode), new UPushAliasCallback() {
                @Override
                public void onMessage(boolean b, String s) {
                    PushLogger.info(TAG + ", setAlias " + b + " msg:" + s);
                }
            });
        }
    }

    @Override
    public void getAlias(Context context, int requestCode) {
        // 不支持获取alias
        // Do nothing
    }

    @Override
    public void deleteAlias(Context context, String alias, int requestCode) {
        if (getPushAgent(context) != null) {
            mPushAgent.deleteAlias(alias, String.valueOf(requestCode), new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    PushLogger.info(TAG + ", deleteAlias " + b + " msg:" + s);
                }
            });
        }
    }

    @Override
    public void setTags(Context context, int requestCode, Set<String> tags) {
        //不支持设置tag
        //Do nothing
    }

    @Override
    public void checkTagBindState(Context context, int requestCode, String tag) {
        //不支持检查tag绑定状态
        //Do nothing
    }

    @Override
    public void addTags(Context context, int requestCode, Set<String> tags) {
        if (getPushAgent(context) != null) {

            // tags must be non-null because it is copied into an array for the SDK call.
            // requestCode is not used.
            mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                    PushLogger.info(TAG + ", setTags " + b + " msg:" + result.toString());
                }
            }, tags.toArray(new String[tags.size()]));
        }
    }

    @Override
    public void cleanTags(Context context, int requestCode) {
        //不支持清除标签
        //Do nothing
    }

    @Override
    public void deleteTags(Context context, int requestCode, Set<String> tags) {
        if (getPushAgent(context) != null) {
            mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                    PushLogger.info(TAG + ", deleteTags " + b + " msg:" + result.toString());
                }
            }, tags.toArray(new String[tags.size()]));
        }
    }

    @Override
    public void getAllTags(Context context, int requestCode) {
        if (getPushAgent(context) != null) {
            // The fetched tags are only logged; nothing is returned or passed to the message
            // listener.
            mPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
                @Override
                public void onMessage(boolean b, List<String> list) {
                    PushLogger.info(TAG + ", getAllTags " + b + " msg:" + list.toString());
                }
            });
        }
    }

    @Override
    public PushClientType getPushClientType() {
        return PushClientType.UMENG;
    }

    @Override
    public boolean isPushStopped(Context context, PushClientType type) {
        //不支持此操作
        return false;
    }

    @Override
    public void startPush(Context context) {
        if (getPushAgent(context) != null) {
            // enable runs asynchronously, and success or failure is only logged, so callers get no
            // completion signal.
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    PushLogger.info(TAG + ", startPush success");
                }

                @Override
                public void onFailure(String s, String s1) {
                    PushLogger.info(TAG + ", startPush fail, " + s + ", " + s1);
                }
            });
        }
    }

    @Override
    public void stopPush(Context context) {
        if (getPushAgent(context) != null) {
            // disable reports the same way as enable: the outcome is only logged.
            mPushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    PushLogger.info(TAG + ", stopPush success");
                }

                @Override
                public void onFailure(String s, String s1) {
                    PushLogger.info(TAG + ", stopPush fail, " + s + ", " + s1);
                }
            });
        }
    }

    @Override
    public String getRegistrationID(Context context) {
        // Uses PushAgent directly rather than the cached field, so it does not depend on init
        // having run.
        PushAgent pushAgent = PushAgent.getInstance(context);
        return pushAgent.getRegistrationId();
    }

    @Override
    public void setDebug(boolean debug) {
        // Any exception from the three switches is ignored, so setDebug never throws. If one
        // switch throws, the switches after it stay unset.
        try {
            // All three log switches follow the debug argument.
            boolean openLog = debug;
            JUTrack.DEBUG = openLog;
            UMConfigure.setLogEnabled(openLog);
            // This switch takes the Application held by PushSdk rather than a passed Context.
            InAppMessageManager.getInstance(PushSdk.getInstance().getApplication()).setInAppMsgDebugMode(openLog);
        } catch (Exception uee) {
        }
    }

    /**
     * set latest number of notifications to show
     *
     * @param context
     * @param number
     */
    @Override
    public void setLatestNotificationNumber(Context context, int number) {
        // Replaces the value 0 that UmPushHelper.pushAdvancedFunction sets during init; number is
        // passed through unchecked.
        PushAgent pushAgent = PushAgent.getInstance(context);
        // 设置最多展示多少条通知
        pushAgent.setDisplayNotificationNumber(number);
    }

    /**
     * clear notification by id
     *
     * @param context
     * @param notifyId
     */
    @Override
    public void clearNotificationById(Context context, int notifyId) {
        //不支持此操作
        //Do nothing
    }

    /**
     * clear all notifications
     *
     * @param context
     */
    @Override
    public void clearAllNotifications(Context context) {
        //不支持此操作
        //Do nothing
    }

    @Override
    public void setChannel(Context context, String channel) {
        // 不支持
        // Do nothing
    }

    /**
     * Fetches and caches the agent on first use. Callers then use mPushAgent directly once this
     * returns non-null.
     */
    public PushAgent getPushAgent(Context context) {
        if (mPushAgent == null) {
            mPushAgent = PushAgent.getInstance(context);
        }

        return mPushAgent;
    }
}
