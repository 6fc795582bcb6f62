/*
 * Keeps dynamic template data on disk in one DiskLruCache per module, each in its own subdirectory
 * of the app's files directory, with every entry holding two strings: an MD5 at index 0 and a
 * payload at index 1. Config entries hold the zip MD5 and the version code as text; template
 * entries hold the entity's MD5 and the encoded contents of the file at entity.path. Keys go
 * through CacheKeys.encode before each read or write. Open caches live in a shared static map that
 * getDiskCache fills lazily and the close, delete and clearAll methods empty.
 */
package com.galdetix.business.dynamic.cache;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.business.dynamic.DynamicFun;
import com.galdetix.business.dynamic.cache.disk.DiskLruCache;
import com.galdetix.business.dynamic.template.CacheKeys;
import com.galdetix.business.dynamic.template.DynamicLog;
import com.galdetix.business.dynamic.template.FileUtils;
import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按模块分目录的动态模板磁盘缓存
 */
public class DynamicDiskCache implements IDynamicCache {
    private static final String TAG = "DynamicDiskCache";
    /**
     * md5值的索引
     */
    private static final short INDEX_MD5 = 0;

    /**
     * One DiskLruCache per module name, opened lazily by getDiskCache and dropped from the map
     * only by closeDiskCache, deleteCache or clearAll.
     */
    private static ConcurrentHashMap<String, DiskLruCache> diskCaches = new ConcurrentHashMap<>();
    /**
     * 动态模板数据
     */
    private static final short INDEX_DATA = 1;

    /**
     * 每个条目存储的数值个数
     */
    private static final short VALUE_COUNT = 2;

    public static final int MAX_CACHE_SIZE = 12 * 1024 * 1024;
    public static final int ONE_MEGABYTE = 1024 * 1024;


    /**
     * 缓存组件 - app版本号
     */
    public static int APP_VERSION = 1;

    /**
     * Returns the module's registered cache or opens and registers a new one; synchronized so two
     * threads cannot both open the same module. A failed open (no Context or an IOException)
     * returns null and stores nothing, so the next call tries again.
     */
    private static synchronized DiskLruCache getDiskCache(String traceCategory) {
        if (diskCaches.get(traceCategory) != null) {
            return diskCaches.get(traceCategory);
        }
        DiskLruCache result;
        try {
            result = openDiskCache(traceCategory);
            if (result != null) {
                diskCaches.put(traceCategory, result);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 从缓存获取
     */
    protected static DynamicTemplateEntity readEntity(String key,
                                                     DiskLruCache diskLruCache) throws IOException {
        // Fills md5 and jsonData from the snapshot and sets name to the raw, unencoded key; module
        // and path stay unset. Returns null when the encoded key has no entry.
        DiskLruCache.Snapshot snapshot = diskLruCache.get(CacheKeys.encode(key));
        if (snapshot != null) {
            DynamicTemplateEntity entity = new DynamicTemplateEntity();
            entity.md5 = snapshot.getString(INDEX_MD5);
            entity.jsonData = snapshot.getString(INDEX_DATA);
            entity.name = key;
            return entity;
        }
        return null;
    }

    /**
     * 清除所有disk缓存
     */
    public static void clearAll() {
        // Deletes each open module cache, then empties the map; if a delete throws, the loop stops
        // and the map is not cleared, so the remaining caches stay registered.
        try {
            for (Map.Entry<String, DiskLruCache> entry : diskCaches.entrySet()) {
                DiskLruCache diskLruCache = entry.getValue();
                diskLruCache.delete();
            }
            diskCaches.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null instead of throwing when DynamicFun has no Context, so callers end with false
     * or null.
     */
    private static DiskLruCache openDiskCache(String traceCategory) throws IOException {
        Context context = DynamicFun.getContext();
        if (context == null) {
            return null;
        }
        File diskDir = new File(context.getFilesDir().getAbsolutePath()
                + File.separator + "mobile2345_template_data" + File.separator + traceCategory);
        // Each entry has VALUE_COUNT (2) values and the directory is capped at ONE_MEGABYTE * 12,
        // the same 12 MB as MAX_CACHE_SIZE.
        return DiskLruCache.open(diskDir, APP_VERSION, VALUE_COUNT, ONE_MEGABYTE * 12);
    }

    @Override
    public boolean cacheConfig(String key, DynamicTemplateConfig config) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        DiskLruCache sDiskLruCache = getDiskCache(config.module);
        if (sDiskLruCache == null) {
            return false;
        }

        DiskLruCache.Editor editor = null;
        try {
            editor = sDiskLruCache.edit(CacheKeys.encode(key));
            if (editor == null) {
                return false;
            }
            editor.set(INDEX_MD5, config.zipMd5);
            // The version code is stored as decimal text, e.g. 105 becomes "105", which getConfig
            // parses back with Long.parseLong.
            editor.set(INDEX_DATA, String.valueOf(config.versionCode));
            editor.commit();
        } catch (Throwable e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        } finally {
            try {
                // In finally, so the cache is flushed after a commit, an abort, or the early
                // return on a null editor.
                sDiskLruCache.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return true;
    }


    /**
     * Returns false, with a log line, before any write when the key, entity, MD5 or path is empty,
     * when no cache opens for entity.module, or when the file at entity.path does not exist.
     */
    @Override
    public boolean cacheTemplateData(String key, DynamicTemplateEntity entity) {
        if (TextUtils.isEmpty(key)
                || entity == null
                || TextUtils.isEmpty(entity.md5)
                || TextUtils.isEmpty(entity.path)) {
            DynamicLog.d(TAG, "key、md5、path has one empty value");
            return false;
        }
        DiskLruCache sDiskLruCache = getDiskCache(entity.module);
        if (sDiskLruCache == null) {
            DynamicLog.d(TAG, "sDiskLruCache is null");
            return false;
        }

        // Holds the encoded cache key, not a content hash; the content MD5 comes from entity.md5.
        String md5 = CacheKeys.encode(key);
        File pathFile = new File(entity.path);
        if (!pathFile.exists()) {
            DynamicLog.d(TAG, "pathFile is not exists : " + pathFile);
            return false;
        }

        DiskLruCache.Editor editor = null;
        FileInputStream inputStream = null;
        boolean result = false;
        try {
            String pathMd5 = entity.md5;
            DynamicLog.d(TAG, "md5:" + pathMd5);
            editor = sDiskLruCache.edit(md5);
            if (editor != null && !TextUtils.isEmpty(pathMd5)) {
                editor.set(INDEX_MD5, pathMd5);
                inputStream = new FileInputStream(entity.path);
                // The whole file is read into one string by FileUtils.encodeStream and stored as
                // the entry's data value.
                String content = FileUtils.encodeStream(inputStream);
                editor.set(INDEX_DATA, content);

                // result takes commit's own return value, so a commit that reports failure yields
                // false without an exception.
                result = editor.commit();
                DynamicLog.d(TAG, "cacheTemplateData success: " + result + " md5 =" + md5);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            try {
                sDiskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Closes each open module cache, then empties the map; a close that throws stops the loop
     * before the clear, leaving those caches registered.
     */
    @Override
    public void closeDiskCache() {
        try {
            for (Map.Entry<String, DiskLruCache> entry : diskCaches.entrySet()) {
                DiskLruCache diskLruCache = entry.getValue();
                diskLruCache.close();
            }
            diskCaches.clear();
            DynamicLog.d("DynamicTemplateProcessor", "closeDiskCache success");
        } catch (Throwable e) {
            e.printStackTrace();
            DynamicLog.d("DynamicTemplateProcessor", "closeDiskCache failed");
        }
    }

    /**
     * 删除指定模块下载缓存，及缓存的配置信息
     */
    @Override
    public void deleteCache(String module) {
        // getDiskCache opens the cache if it is not already open, so the module's directory is
        // deleted even when it was not in use. The cache is closed before deletion, and the
        // two-argument remove drops the map entry only if it still maps to this instance.
        try {
            DiskLruCache diskLruCache = getDiskCache(module);
            if (diskLruCache != null) {
                diskLruCache.close();
                diskCaches.remove(module, diskLruCache);
                diskLruCache.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取指定模块缓存的模板配置信息
     */
    @Override
    public DynamicTemplateConfig getConfig(String key, String module) {
        // The cache is looked up, and may be opened, before the key is checked, so an empty key
        // can still open a module directory.
        DiskLruCache diskLruCache = getDiskCache(module);
        if (TextUtils.isEmpty(key) || diskLruCache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(CacheKeys.encode(key));
            if (snapshot != null) {
                DynamicTemplateConfig entity = new DynamicTemplateConfig();
                entity.zipMd5 = snapshot.getString(INDEX_MD5);
                try {
                    // A non-numeric value leaves versionCode at its default while zipMd5 is still
                    // returned.
                    entity.versionCode = Long.parseLong(snapshot.getString(INDEX_DATA));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return entity;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据模板id获取缓存模板数据
     */
    @Override
    public DynamicTemplateEntity getTemplateEntity(String key, String module) {
        // Reads through the shared module cache, opening it if needed; an IOException gives null,
        // as a missing entry does.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            DiskLruCache diskLruCache = getDiskCache(module);
            if (diskLruCache != null) {
                DynamicTemplateEntity result = readEntity(key, diskLruCache);
                if (result != null) {
                    return result;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 新打开DiskCache获取指定模板数据缓存实体，读取后关闭
     */
    @Override
    public DynamicTemplateEntity obtainTemplateEntity(String key, String module) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DiskLruCache diskLruCache = null;
        try {
            // Opens a separate cache for the module that never enters diskCaches and is closed in
            // finally after one read, found or not; any shared cache for that module is left open.
            diskLruCache = openDiskCache(module);
            if (diskLruCache != null) {
                DynamicTemplateEntity result = readEntity(key, diskLruCache);
                if (result != null) {
                    return result;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (diskLruCache != null) {
                try {
                    diskLruCache.close();
                    DynamicLog.d(TAG, "obtainTemplateEntity close diskCache");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void closeDiskCache(String module) {
        try {
            // Looks only in the map, so a module without an open cache is just logged and nothing
            // is opened. The entry is removed only after close succeeds.
            DiskLruCache diskLruCache = diskCaches.get(module);
            if (diskLruCache != null) {
                diskLruCache.close();
                diskCaches.remove(module);
                DynamicLog.d("DynamicTemplateProcessor", "模块【" + module + "】closeDiskCache success");
            } else {
                DynamicLog.d("DynamicTemplateProcessor", "缓存中未找到模块【" + module + "】的DiskCache");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DynamicLog.d("DynamicTemplateProcessor", "模块【" + module + "】closeDiskCache failed");
        }
    }

}
