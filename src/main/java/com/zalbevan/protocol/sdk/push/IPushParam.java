/*
 * Marker type for push request parameters; it declares no methods, so any class can implement it.
 */
package com.zalbevan.protocol.sdk.push;

public interface IPushParam {
}
