/*
 * Maps the SDK's pass-through message to MCustomMessage, copying ids and the payload; a null input
 * returns an empty object.
 */
package com.galdetix.push.thirdgetui.convert;

import com.igexin.sdk.message.GTTransmitMessage;
import com.galdetix.push.common.entity.MCustomMessage;

/**
 * 类说明：个推透传消息转MCustomMessage 对象
 */

public class TransmitMessageConverter {

    public static MCustomMessage convert(GTTransmitMessage transmitMessage) {

        MCustomMessage mCustomMessage = new MCustomMessage();

        if (transmitMessage != null) {

            mCustomMessage.appId = transmitMessage.getAppid();
            mCustomMessage.messageId = transmitMessage.getMessageId();
            // The payload bytes are decoded with the platform default charset, the same decoding
            // the service uses when logging it.
            mCustomMessage.extra = new String(transmitMessage.getPayload());
            mCustomMessage.taskId = transmitMessage.getTaskId();
            mCustomMessage.payloadId = transmitMessage.getPayloadId();
        }

        return mCustomMessage;
    }
}
