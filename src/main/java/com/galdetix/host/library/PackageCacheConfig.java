/*
 * Per-package cache switch kept in a concurrent map. A package that was never set counts as
 * enabled, and only an explicit false disables it.
 */
package com.galdetix.host.library;

import java.util.concurrent.ConcurrentHashMap;

class PackageCacheConfig {

    private static final ConcurrentHashMap<String, Boolean> ENABLED = new ConcurrentHashMap<>();

    static void setEnabled(String packageName, boolean enabled) {
        ENABLED.put(packageName, enabled);
    }

    static boolean isEnabled(String packageName) {
        Boolean enabled = ENABLED.get(packageName);
        return enabled == null || enabled;
    }
}
