package com.galdetix.push.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.sdk.PushSdk;

import java.util.List;

public class RegIdUtils {

    public static String getRegId(Context context, String defaultValue) {
        List<IPushApi> clients = PushSdk.getInstance().getClientProxy().getClients();
        if (clients != null) {
            for (IPushApi client : clients) {
                String regId = client == null ? null : client.getRegistrationID(context);
                if (!TextUtils.isEmpty(regId)) {
                    return regId;
                }
            }
        }
        return defaultValue;
    }
}
