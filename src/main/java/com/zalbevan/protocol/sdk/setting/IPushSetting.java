/*
 * One push setting: the home activity's class, given as a String.
 */
package com.zalbevan.protocol.sdk.setting;

public interface IPushSetting {
    String getHomeActivityClass();
}
