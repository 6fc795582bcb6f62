/*
 * Maps an SDK message to the common custom-message type: display type, id and custom body, with
 * the extra map serialized to JSON by Gson. A null input yields an empty object, and a
 * serialization failure leaves extra unset.
 */
package com.galdetix.push.thirdumeng.message;

import com.google.gson.Gson;
import com.galdetix.push.common.entity.MCustomMessage;
import com.umeng.message.entity.UMessage;

public class CustomMessageConverter {
    public static MCustomMessage toCustomMessage(UMessage uMessage) {
        MCustomMessage customMessage = new MCustomMessage();
        if (uMessage != null) {
            customMessage.contentType = uMessage.display_type;
            customMessage.messageId = uMessage.msg_id;
            customMessage.message = uMessage.custom;
            try {
                String json = new Gson().toJson(uMessage.extra);
                customMessage.extra = json.toString();
            } catch (Exception e) {
            }
        }
        return customMessage;

    }
}
