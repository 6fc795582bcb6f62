/*
 * Record of one installed plugin: its package name, file path, context, class loader and optional
 * bridge provider.
 */
package com.galdetix.host.library;

import android.content.Context;

import com.galdetix.plugin.api.IBridgeProvider;

public class PluginInfo {
    public String packageName;
    public String path;
    public Context context;
    public ClassLoader classLoader;
    public IBridgeProvider pluginBridgeProvider;
}
