/*
 * Member-less draw ad type, delivered in lists by CloudDrawLoadListener.
 */
package com.zalbevan.protocol.core;

public interface ICloudDraw {
}
