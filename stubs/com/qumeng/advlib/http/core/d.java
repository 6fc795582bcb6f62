// Stand-in for the qumeng ad SDK's http setup of this name (sets no client: the SDK makes no requests here).
package com.qumeng.advlib.http.core;

public class d {
    public static void a() {
    }
}
