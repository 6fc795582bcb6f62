/*
 * Member-less configuration type returned by IBizHostBridge.getSdkConfig.
 */
package com.zalbevan.protocol;

public interface ICloudSdkConfig {
}
