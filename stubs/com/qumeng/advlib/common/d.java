// Stand-in for the qumeng ad SDK's version holder of this name.
package com.qumeng.advlib.common;

public class d {
    public static String c;
    public static String d_3;
}
