// Stand-in for MobPush's com.mob.pushsdk.MobPushNotifyMessage (tests fill it and hand it to MobPush.deliverNotifyMessage).
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {
    private int channel;
    private HashMap<String, String> extrasMap;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    public void setExtrasMap(HashMap<String, String> extrasMap) {
        this.extrasMap = extrasMap;
    }
}
