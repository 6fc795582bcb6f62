/*
 * Supplies the app channel, the app id and the SDK channel as strings.
 */
package com.galdetix.business.task.protocol;

public interface ISdkConfig {
    String getAppChannel();

    String getAppId();

    String getSdkChannel();
}
