// Stand-in for the qumeng ad SDK's task setup of this name (registers no tasks).
package com.qumeng.advlib.http.task;

public class c {
    public static void a() {
    }
}
