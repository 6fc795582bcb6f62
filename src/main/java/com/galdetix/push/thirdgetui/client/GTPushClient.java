/*
 * Adapts the common IPushApi contract onto the igexin PushManager singleton, so the shared push
 * layer can drive this vendor through the same calls it uses for others. Each working method
 * forwards to PushManager with the caller's Context. The int sequence given to tag and alias calls
 * is sent as a decimal string serial number, which CmdMessageConverter parses back into an int
 * when the command result arrives in GTPushMessageService. init first initializes PushManager and
 * then calls setDebug, which attaches a logger using the Application held by PushSdk.
 */
package com.galdetix.push.thirdgetui.client;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.util.PushLogger;

import java.util.Set;

/**
 * 类说明：个推客户端实现
 */

public class GTPushClient implements IPushApi {

    private static final String TAG = "GT-PUSH_LOG";

    @Override
    public void init(Context context) {

        PushManager.getInstance().initialize(context);
        // Runs after initialize so the logger is attached to an initialized manager; the logger
        // setup itself lives in setDebug.
        setDebug(false);

    }

    @Override
    public PushClientType getPushClientType() {
        // The common layer gets this type here, and GTPushMessageService passes the same type with
        // every listener callback.
        return PushClientType.GETUI;
    }

    @Override
    public void startPush(Context context) {

        PushManager.getInstance().turnOnPush(context);

    }

    @Override
    public void stopPush(Context context) {

        PushManager.getInstance().turnOffPush(context);

    }

    @Override
    public boolean isPushStopped(Context context, PushClientType type) {

        // Inverts PushManager's on state, so stopped is reported whenever push is not turned on;
        // the type argument is not consulted.
        return !PushManager.getInstance().isPushTurnedOn(context);
    }

    @Override
    public void setLatestNotificationNumber(Context context, int number) {

    }

    @Override
    public void setChannel(Context context, String channelOrBrand) {

    }

    @Override
    public String getRegistrationID(Context context) {

        // The SDK client id serves as the registration id; GTPushMessageService reports the client
        // id it receives through onRegister.
        return PushManager.getInstance().getClientid(context);
    }

    @Override
    public void setDebug(boolean debug) {

        // The Application comes from PushSdk rather than the context, so if PushSdk holds none
        // yet, no logger is attached and no error is raised.
        Application app=PushSdk.getInstance().getApplication();
        if(app!=null)
        {
            // Any exception from setDebugLogger is printed and swallowed, so a logger failure
            // cannot abort init.
            try {
                PushManager.getInstance().setDebugLogger(app, new IUserLoggerInterface() {
                    @Override
                    public void log(String s) {
                        // Each SDK log line gets the tag and a space in front, e.g. "GT-PUSH_LOG
                        // connected".
                        PushLogger.log(TAG + " " +s);
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setTags(Context context, int sequence, Set<String> tags) {

        // A null or empty set returns without calling the SDK.
        if (tags != null && tags.size() > 0) {

            // The array matches the set size and index fills slots 0 to size-1 in iteration order,
            // e.g. {"vip","beta"} gives two Tag objects.
            Tag[] tagArray =new Tag[tags.size()];

            int index=0;
            for (String tagName:tags) {

                Tag tag=new Tag();

                tag.setName(tagName);

                tagArray[index]=tag;

                index++;

            }
            // The sequence becomes the serial string, e.g. 7 becomes "7"; convertSetTag later
            // parses it back to 7.
            PushManager.getInstance().setTag(context, tagArray, String.valueOf(sequence));
        }

    }

    @Override
    public void addTags(Context context, int sequence, Set<String> tags) {

    }

    @Override
    public void deleteTags(Context context, int sequence, Set<String> tags) {

    }

    @Override
    public void cleanTags(Context context, int sequence) {

    }

    @Override
    public void getAllTags(Context context, int sequence) {

    }

    @Override
    public void checkTagBindState(Context context, int sequence, String tag) {

    }

    @Override
    public void setAlias(Context context, int sequence, String alias) {
        // Sent as the serial string so convertBindAlias can return the same number under action
        // 10010.
        PushManager.getInstance().bindAlias(context, alias, String.valueOf(sequence));
    }

    @Override
    public void deleteAlias(Context context, String alias, int sequence) {
        // Here alias comes before sequence in the parameter list; the result is handled under
        // action 10011.
        PushManager.getInstance().unBindAlias(context, alias, true, String.valueOf(sequence));
    }

    @Override
    public void getAlias(Context context, int sequence) {

    }

    @Override
    public void clearAllNotifications(Context context) {

    }

    @Override
    public void clearNotificationById(Context context, int id) {

    }

    @Override
    public void sendFeedbackMessage(Context context, String taskid, String messageId, int actionId) {

        // Feedback command results are handled under action 10006 in GTPushMessageService.
        PushManager.getInstance().sendFeedbackMessage(context,
                taskid,
                messageId,
                actionId);

    }
}
