// Stand-in for the Baidu mobads SDK's com.baidu.mobads.sdk.api.MobadsPermissionSettings.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean granted) {
    }

    public static void setPermissionStorage(boolean granted) {
    }

    public static void setPermissionLocation(boolean granted) {
    }
}
