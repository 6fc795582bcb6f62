/*
 * Sends each push call to a list of IPushApi delegates, so callers can drive several push channels
 * through one IPushApi object. The list is filled once in a constructor, either from
 * PushClientFactory or from a caller's list. Each forwarding method walks the list in order and
 * skips null entries. init hands that walk to PushThreadPool, while the other methods run on the
 * caller's thread. The proxy reports no type or registration id of its own; PushSdk creates it,
 * and StatisticSubmitter reads its list through getClients.
 */
package com.galdetix.push.common.sdk;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.util.PushThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 推送能力托管类
 */

public class PushClientProxy implements IPushApi {

    /**
     * Delegates in call order, possibly with null entries, which every loop skips. The field is
     * set only in the constructors and never replaced, so getClients always hands out this same
     * list.
     */
    private List<IPushApi> clients;

    /**
     * Guards the loops; it is false for an empty list, so calls on an empty proxy do nothing.
     */
    private boolean hasClients() {
        return clients != null && clients.size() > 0;
    }

    /**
     * Returns the live list, not a copy. StatisticSubmitter iterates it to read each delegate's
     * registration id, and any change made through it reaches every later forwarded call.
     */
    public List<IPushApi> getClients() {
        return clients;
    }

    public PushClientProxy() {
        if (clients == null) {
            clients = new ArrayList<>();
        }
        // The three factory calls share one try, so a failure drops the failing client and every
        // one after it. For example, if the second call throws, the list holds only the first
        // client.
        try {
            clients.add(PushClientFactory.getGetuiClient());
            clients.add(PushClientFactory.getJPushClient());
            clients.add(PushClientFactory.getOppoClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the given delegate references into a fresh list, so later changes to the caller's
     * list don't reach the proxy.
     */
    public PushClientProxy(List<IPushApi> clients) {
        if (this.clients == null) {
            this.clients = new ArrayList<>();
        }
        // A null argument makes addAll throw NullPointerException, which is caught here and leaves
        // an empty proxy whose calls do nothing.
        try {
            this.clients.addAll(clients);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The proxy is not a channel itself, so it has no type; isPushStopped compares each delegate's
     * own type instead.
     */
    @Override
    public PushClientType getPushClientType() {
        return null;
    }

    /**
     * Returns at once, because the delegates are initialized later on a PushThreadPool thread.
     * Calls made right after init can therefore reach a delegate before its init has run.
     */
    @Override
    public void init(Context context) {
        // This try covers only the scheduling step. An exception thrown by a delegate inside run()
        // is not caught here; it ends the loop, and the delegates after it are skipped.
        try {
            if (hasClients()) {
                PushThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (IPushApi iPushClient : clients) {
                            if (iPushClient != null) {
                                iPushClient.init(context);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The proxy holds no id of its own; StatisticSubmitter asks each delegate for its id instead.
     */
    @Override
    public String getRegistrationID(Context context) {
        return null;
    }

    /**
     * Unlike setDebug and the other try-wrapped methods, this loop has no try. A delegate's
     * exception therefore reaches the caller, and the remaining delegates are not called. The same
     * holds for the feedback, tag and alias methods below.
     */
    @Override
    public void setChannel(Context context, String channel) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.setChannel(context, channel);
                }
            }
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        // An exception from one delegate is swallowed here, but it still ends the loop, so the
        // delegates after it never receive the flag.
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) {
                        iPushApi.setDebug(isDebug);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLatestNotificationNumber(Context context, int maxNums) {
        try {
            if (hasClients()) {
                for (IPushApi iPushClient : clients) {
                    if (iPushClient != null) {
                        iPushClient.setLatestNotificationNumber(context, maxNums);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void clearNotificationById(Context context, int notificationId) {
        try {
            if (hasClients()) {
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) {
                        iPushApi.clearNotificationById(context, notificationId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendFeedbackMessage(Context context, String messageData, String permission, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.sendFeedbackMessage(context, messageData, permission, sequence);
                }
            }
        }
    }

    @Override
    public void addTags(Context context, int sequence, Set<String> tagSet) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.addTags(context, sequence, tagSet);
                }
            }
        }
    }

    @Override
    public void checkTagBindState(Context context, int sequence, String tag) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.checkTagBindState(context, sequence, tag);
                }
            }
        }
    }

    @Override
    public void cleanTags(Context context, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.cleanTags(context, sequence);
                }
            }
        }
    }

    @Override
    public void deleteAlias(Context context, String alias, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.deleteAlias(context, alias, sequence);
                }
            }
        }
    }

    @Override
    public void deleteTags(Context context, int sequence, Set<String> tagSet) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.deleteTags(context, sequence, tagSet);
                }
            }
        }
    }

    @Override
    public void getAlias(Context context, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.getAlias(context, sequence);
                }
            }
        }
    }

    @Override
    public void getAllTags(Context context, int sequence) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.getAllTags(context, sequence);
                }
            }
        }
    }

    /**
     * Returns true only when some delegate whose getPushClientType equals type reports stopped;
     * delegates of other types are never asked. For example, with a JPUSH delegate that is not
     * stopped and a GETUI delegate that is stopped, asking for GETUI gives true and asking for
     * JPUSH gives false. An empty list, no matching type or an exception gives false.
     */
    @Override
    public boolean isPushStopped(Context context, PushClientType type) {
        boolean stop = false;
        try {
            if (hasClients()) {
                for (IPushApi iPushClient : clients) {
                    if (iPushClient != null) {
                        if (iPushClient.getPushClientType() == type) {
                            if (iPushClient.isPushStopped(context, type)) {
                                // The first stopped match decides the result, so the search ends
                                // there.
                                stop = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stop;
    }

    @Override
    public void setAlias(Context context, int sequence, String alias) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.setAlias(context, sequence, alias);
                }
            }
        }
    }

    @Override
    public void setTags(Context context, int sequence, Set<String> tagSet) {
        if (hasClients()) {
            for (IPushApi iPushApi : clients) {
                if (iPushApi != null) {
                    iPushApi.setTags(context, sequence, tagSet);
                }
            }
        }
    }

    @Override
    public void startPush(Context context) {
        try {
            if (hasClients()) {
                for (IPushApi iPushClient : clients) {
                    if (iPushClient != null) {
                        iPushClient.startPush(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopPush(Context context) {
        try {
            if (hasClients()) {
                for (IPushApi iPushClient : clients) {
                    if (iPushClient != null) {
                        iPushClient.stopPush(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void clearAllNotifications(Context context) {
        try {
            if (hasClients()) {
                for (IPushApi iPushClient : clients) {
                    if (iPushClient != null) {
                        iPushClient.clearAllNotifications(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
