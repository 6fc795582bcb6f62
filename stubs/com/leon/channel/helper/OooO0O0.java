// Stand-in for the channel-reader helper of this name: reads the APK's channel; this build carries none, so the default is returned.
package com.leon.channel.helper;

import android.content.Context;

public final class OooO0O0 {
    public static String OooO0OO(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
