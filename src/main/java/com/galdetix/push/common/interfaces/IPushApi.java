package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;

public interface IPushApi extends IPushClient {
    PushClientType getPushClientType();

    void init(Context context);

    String getRegistrationID(Context context);
}
