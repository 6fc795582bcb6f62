/*
 * Wraps a JPushMessage as a BasePush, giving its sequence (0 when the message is null) and the
 * fixed channel number 10037 for both channel getters.
 */
package com.zalbevan.shell.load.jpush;

import cn.jpush.android.api.JPushMessage;

import com.zalbevan.common.base.BasePush;

public class JPushMessagePush extends BasePush {

    private JPushMessage message;

    public JPushMessagePush(JPushMessage jPushMessage) {
        this.message = jPushMessage;
    }

    @Override
    public int getSequence() {
        if (message != null) {
            return message.getSequence();
        }
        return 0;
    }

    @Override
    public int getSdkChannel() {
        return 10037;
    }

    @Override
    public int getSdkChannelId() {
        return 10037;
    }

}
