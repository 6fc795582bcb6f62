package com.galdetix.alive.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a keep-alive service; a start the system refuses is dropped.
 */
public class ServiceUtil {

    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
