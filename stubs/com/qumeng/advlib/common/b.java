// Stand-in for the qumeng ad SDK's class registry of this name: no remote library is loaded, so a type maps to itself.
package com.qumeng.advlib.common;

public class b {
    private static final b INSTANCE = new b();

    public static b c() {
        return INSTANCE;
    }

    public Class<?> b(Class<?> type) {
        return type;
    }
}
