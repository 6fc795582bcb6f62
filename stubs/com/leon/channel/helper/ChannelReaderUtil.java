// Stand-in for the channel reader com.leon.channel.helper.ChannelReaderUtil: reads the APK's channel; this build carries none, so the default is returned.
package com.leon.channel.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
