/*
 * Member-less factory type returned by IBizHostBridge.getLoadManagerFactory.
 */
package com.zalbevan.protocol.core;

public interface ICloudLoadManagerFactory {
}
