// Stand-in for Umeng push's com.umeng.message.common.impl.JUTrack (debug switch only).
package com.umeng.message.common.impl;

public class JUTrack {
    public static boolean DEBUG;
}
