/*
 * Holds the settings for dynamic loading: a configuration address, a decryption service, asset
 * paths and an auto-update flag. The fields are public, and the accessors read and write them
 * directly without validation.
 */
package com.galdetix.business.dynamic.entity;

import com.galdetix.business.dynamic.imp.IDynamicDecryptService;

/**
 * 动态化 options
 */
public class DynamicOptions {
    /**
     * 外部配置数据地址
     */
    public String configUrl;

    /**
     * 外部解密服务
     */
    public IDynamicDecryptService decryptService;

    /**
     * assets路径
     */
    public String[] assetPaths;

    /**
     * 是否是自动更新
     */
    public boolean autoUpdate;

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public IDynamicDecryptService getDecryptService() {
        return decryptService;
    }

    public void setDecryptService(IDynamicDecryptService decryptService) {
        this.decryptService = decryptService;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it also change these
     * options.
     */
    public String[] getAssetPaths() {
        return assetPaths;
    }

    /**
     * Calling with no arguments stores an empty array, while passing a null array stores null.
     */
    public void setAssetPaths(String... assetPaths) {
        this.assetPaths = assetPaths;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }
}
