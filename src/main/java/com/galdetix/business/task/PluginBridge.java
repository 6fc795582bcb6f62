/*
 * Gives static access to the plugin registered under this package name, fetched from PluginManager
 * on first use and cached. Until a lookup succeeds, each call tries again and otherwise returns
 * null or does nothing.
 */
package com.galdetix.business.task;

import android.content.Intent;

import com.galdetix.host.library.PluginClient;

public class PluginBridge {
	private static PluginClient plugin;

	private static void ensurePlugin() {
		// Only a non-null lookup result stays cached, so a failed lookup is retried on the next
		// call.
		if (plugin == null) {
			plugin =
                    com.galdetix.host.library.PluginManager.obtainPlugin("com.galdetix.business.task");
		}
	}

	public static <T> T obtainBridge(String name, Class<T> expectClass) {
		ensurePlugin();
		if (plugin != null) {
			return plugin.obtainPluginBridge(name, expectClass);
		}
		return null;
	}

	public static void startActivity(Intent intent) {
		ensurePlugin();
		if (plugin != null) {
			plugin.startActivity(intent);
		}
	}

	public  void putHostBridge(String name, Object object) {
		ensurePlugin();
		if (plugin != null) {
			plugin.putHostBridge(name, object);
		}
	}

}
