/*
 * Base for one log cache channel. The constructor checks both configs and registers the instance
 * with the shared LogCache under the config's type. Stored bytes are then queued in LogCache under
 * that same type. Subclasses supply writeData and may override onDataStored; key and expire time
 * are plain properties, with the key read package-privately.
 */
package app.log;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public abstract class AbstractCache {
    protected CacheConfig config;
    protected LogCache cacheManager;
    protected String type;

    private String key;

    /**
     * Stays 0 until setExpireTime is called and is separate from config.getExpireTime.
     */
    private long expireTime;
    private ResponseConfig responseConfig;

    /**
     * Throws IllegalArgumentException for a null config, a null responseConfig or an empty type.
     * Both fields are assigned before these checks run.
     */
    public AbstractCache(Context context, CacheConfig config, ResponseConfig responseConfig) {
        this.config = config;
        this.responseConfig = responseConfig;

        if (config == null) {
            throw new IllegalArgumentException("config is null.");
        }

        if (responseConfig == null) {
            throw new IllegalArgumentException("responseConfig is null");
        }

        type = config.getType();
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("type is empty.");
        }
        cacheManager = LogCache.getInstance(context);
        // Registration happens inside the base constructor, so LogCache holds this channel before
        // any subclass constructor body has run.
        cacheManager.registerChannel(type, this);
    }

    protected abstract boolean writeData(String eventType, byte[] data);

    protected void onDataStored(byte[] data, boolean success) {
    }

    String getKey() {
        return key;
    }

    CacheConfig getConfig() {
        return config;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * toUtf8Bytes turns a null or empty string into null, and that null is still passed on to
     * storeBytes.
     */
    public boolean storeString(String data) {
        byte[] bytes = CacheUtils.toUtf8Bytes(data);
        return storeBytes(bytes);
    }

    /**
     * Only queues the bytes with LogCache under this channel's type; the returned flag is whatever
     * enqueueLog reports.
     */
    public boolean storeBytes(byte[] data) {
        return cacheManager.enqueueLog(type, data);
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    ResponseConfig getResponseConfig() {
        return responseConfig;
    }

    public static abstract class DefaultConfig implements CacheConfig {

        @Override
        public long getExpireTime() {
            // 7 × 24 × 3600 = 604,800, then × 1000L = 604,800,000 ms, computed as a long.
            return 7 * 24 * 3600 * 1000L; // 7 days
        }
    }

    public interface ResponseConfig {
        boolean isEnabled();

        boolean getRemoveSwitch();

        long getRemoveInterval();
    }

    public interface CacheConfig {
        String getName();

        String getType();

        long getExpireTime();

        long getMaxSize();

        List<String> getHosts();

        int getVersion();
    }
}
