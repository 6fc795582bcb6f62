/*
 * Initialization input: a Context plus app id and app key strings.
 */
package com.zalbevan.protocol.core;

import android.content.Context;

public interface ICloudSdkParam {
    Context getContext();

    String getAppId();

    String getAppKey();
}
