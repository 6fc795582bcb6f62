/*
 * Forwards every IDynamicCache call to one DynamicDiskCache held in a static field, normally
 * reached through the lazily created singleton from getInstance. Each method first checks for a
 * delegate; without one, writes report false, reads return null and close or delete calls do
 * nothing.
 */
package com.galdetix.business.dynamic.cache;

import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicCache;

/**
 * 动态模板缓存代理，实际操作交给DynamicDiskCache
 */
public class DynamicCacheProxy implements IDynamicCache {
    /**
     * Static, so every proxy shares one delegate, including proxies built directly through the
     * public constructor; only the first constructor call creates it.
     */
    private static IDynamicCache delegate;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built proxy.
     */
    private volatile static DynamicCacheProxy instance;

    public DynamicCacheProxy() {
        if (delegate == null) {
            delegate = new DynamicDiskCache();
        }
    }

    /**
     * Guard used by each forwarding method to choose between calling the delegate and returning
     * the fallback result.
     */
    private boolean hasDelegate() {
        return delegate != null;
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the class lock stops two racing threads from each creating a proxy.
     */
    public static DynamicCacheProxy getInstance() {
        if (instance == null) {
            synchronized (DynamicCacheProxy.class) {
                if (instance == null) {
                    instance = new DynamicCacheProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存动态模板配置
     */
    @Override
    public boolean cacheConfig(String key, DynamicTemplateConfig config) {
        // Short-circuits to false without calling the delegate when none is set; otherwise returns
        // the delegate's own success flag.
        return hasDelegate() && delegate.cacheConfig(key, config);
    }

    /**
     * 缓存动态模板数据
     */
    @Override
    public boolean cacheTemplateData(String key, DynamicTemplateEntity entity) {
        return hasDelegate() && delegate.cacheTemplateData(key, entity);
    }

    /**
     * 关闭缓存
     */
    @Override
    public void closeDiskCache() {
        if (hasDelegate()) {
            delegate.closeDiskCache();
        }
    }

    /**
     * 删除指定模块的所有下载缓存
     */
    @Override
    public void deleteCache(String module) {
        if (hasDelegate())
            delegate.deleteCache(module);
    }

    /**
     * 根据模块获取缓存模板配置信息
     */
    @Override
    public DynamicTemplateConfig getConfig(String key, String module) {
        return hasDelegate() ? delegate.getConfig(key, module)
                : null;
    }

    /**
     * 根据模板id获取缓存模板数据
     */
    @Override
    public DynamicTemplateEntity getTemplateEntity(String key, String module) {
        return hasDelegate() ? delegate.getTemplateEntity(key,
                module) : null;
    }

    /**
     * 新打开DiskCache获取指定模板数据缓存实体
     */
    @Override
    public DynamicTemplateEntity obtainTemplateEntity(String key,
                                                      String module) {
        return hasDelegate() ? delegate.obtainTemplateEntity(
                key, module) : null;
    }

    /**
     * 关闭指定模块的下载缓存
     */
    @Override
    public void closeDiskCache(String module) {
        if (hasDelegate()) {
            delegate.closeDiskCache(module);
        }
    }

}
