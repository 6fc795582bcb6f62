/*
 * Holds two process-wide static switches, both false until assigned.
 */
package com.alipay.sdk.m.ipc;

public class DebugFlags {

    public static boolean debugEnabled;

    public static boolean traceEnabled;

}
