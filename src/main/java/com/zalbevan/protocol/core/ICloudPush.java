/*
 * Push ad data: a sequence number and two channel values.
 */
package com.zalbevan.protocol.core;

public interface ICloudPush {
    int getSequence();

    int getSdkChannel();

    int getSdkChannelId();
}
