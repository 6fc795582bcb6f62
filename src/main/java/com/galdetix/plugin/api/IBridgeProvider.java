package com.galdetix.plugin.api;

public interface IBridgeProvider {
    <T> T getBridge(String key, Class<T> clazz);
}
