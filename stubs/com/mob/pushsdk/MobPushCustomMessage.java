// Stand-in for MobPush's com.mob.pushsdk.MobPushCustomMessage.
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
