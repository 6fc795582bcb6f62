// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager: initialize registers at once (a fixed client id); commands succeed; the app's
// GTIntentService subclass (found among the manifest's services) receives every callback, and deliverMessageData /
// deliverNotification / deliverNotificationClick hand a test's message to it as the SDK would.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

/**
 * One shared instance: initialize makes getClientid return CLIENT_ID, not null, and passes that id
 * to the app's GTIntentService subclass. Every callback goes to a new reflective instance of the
 * first such manifest service, not started by Android, or is dropped if none is found or lookup
 * fails. Tag, alias and feedback commands report back that way and return success; push on/off
 * only flips a flag.
 */
public class PushManager {
    public static final String CLIENT_ID = "stub-getui-client-id";
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private boolean turnedOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static GTIntentService handler(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (ServiceInfo info : services) {
                    Class<?> c = Class.forName(info.name);
                    if (GTIntentService.class.isAssignableFrom(c)) {
                        return (GTIntentService) c.newInstance();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public void initialize(Context context) {
        initialized = true;
        GTIntentService service = handler(context);
        if (service != null) {
            service.onReceiveClientId(context.getApplicationContext(), CLIENT_ID);
        }
    }

    public String getClientid(Context context) {
        return initialized ? CLIENT_ID : null;
    }

    public void turnOnPush(Context context) {
        turnedOn = true;
    }

    public void turnOffPush(Context context) {
        turnedOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    private static void command(Context context, GTCmdMessage message) {
        GTIntentService service = handler(context);
        if (service != null) {
            service.onReceiveCommandResult(context.getApplicationContext(), message);
        }
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        command(context, new SetTagCmdMessage(sn));
        return 0;
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        command(context, new BindAliasCmdMessage(sn));
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft, String sn) {
        command(context, new UnBindAliasCmdMessage(sn));
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        command(context, new FeedbackCmdMessage(taskId, String.valueOf(actionId), "ok"));
        return true;
    }

    public void deliverMessageData(Context context, GTTransmitMessage message) {
        GTIntentService service = handler(context);
        if (service != null) {
            service.onReceiveMessageData(context.getApplicationContext(), message);
        }
    }

    public void deliverNotification(Context context, GTNotificationMessage message) {
        GTIntentService service = handler(context);
        if (service != null) {
            service.onNotificationMessageArrived(context.getApplicationContext(), message);
        }
    }

    public void deliverNotificationClick(Context context, GTNotificationMessage message) {
        GTIntentService service = handler(context);
        if (service != null) {
            service.onNotificationMessageClicked(context.getApplicationContext(), message);
        }
    }
}
