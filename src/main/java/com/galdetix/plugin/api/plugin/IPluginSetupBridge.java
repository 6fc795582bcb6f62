package com.galdetix.plugin.api.plugin;

public interface IPluginSetupBridge {
    String KEY = "IPluginSetupBridge";

    void putHostBridge(String key, Object value);
}
