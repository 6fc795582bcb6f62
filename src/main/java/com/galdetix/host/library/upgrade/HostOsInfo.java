package com.galdetix.host.library.upgrade;

import android.os.Build;

class HostOsInfo {

    static String getOsName() {
        return "Android";
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
