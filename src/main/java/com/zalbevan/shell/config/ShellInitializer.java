/*
 * Registers the shell's ActivityMonitor against the given Application in one call.
 */
package com.zalbevan.shell.config;

import android.app.Application;

import cloud.shell.internal.ActivityMonitor;

public class ShellInitializer {

    public static void initialize(Application application) {
        ActivityMonitor.register(application);
    }
}
