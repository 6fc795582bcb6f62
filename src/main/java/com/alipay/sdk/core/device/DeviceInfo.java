/*
 * Static gateway to stored device identifiers. init must run first: it calls IdStore.init with the
 * application context, keeps that boolean result in DebugFlags.traceEnabled, and sets
 * DebugFlags.debugEnabled, which each getter checks before reading. Every identifier getter passes
 * the application context and a fixed key to IdStore.getId.
 */
package com.alipay.sdk.core.device;

import android.content.Context;

import com.alipay.sdk.m.ipc.DebugFlags;
import com.alipay.sdk.m.ipc.DeviceIdentity;

public class DeviceInfo {

    /**
     * Before init, this and the other getters throw a RuntimeException rather than return null;
     * this one reads the key "AUID".
     */
    public static String getUUID(Context context) {
        if (!DebugFlags.debugEnabled) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdentity.IdHolder.IdStore.getId(context.getApplicationContext(), "AUID");
    }

    /**
     * Reports the value IdStore.init returned, not merely whether init was called; that call state
     * lives in debugEnabled.
     */
    public static boolean isInitialized() {
        if (!DebugFlags.debugEnabled) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DebugFlags.traceEnabled;
    }

    public static String getOuid(Context context) {
        if (!DebugFlags.debugEnabled) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdentity.IdHolder.IdStore.getId(context.getApplicationContext(), "OUID");
    }

    public static String getGuid(Context context) {
        if (!DebugFlags.debugEnabled) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdentity.IdHolder.IdStore.getId(context.getApplicationContext(), "GUID");
    }

    /**
     * debugEnabled is set only after IdStore.init returns, so if that call throws, the getters
     * keep refusing.
     */
    public static void init(Context context) {
        DebugFlags.traceEnabled = DeviceIdentity.IdHolder.IdStore.init(context.getApplicationContext());
        DebugFlags.debugEnabled = true;
    }

    public static String getDuid(Context context) {
        if (!DebugFlags.debugEnabled) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdentity.IdHolder.IdStore.getId(context.getApplicationContext(), "DUID");
    }

}
