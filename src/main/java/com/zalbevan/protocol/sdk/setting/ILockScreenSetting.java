/*
 * Holds one value: the lock screen switch state, as an int.
 */
package com.zalbevan.protocol.sdk.setting;

public interface ILockScreenSetting {
    int getLockScreenSwitchState();
}
