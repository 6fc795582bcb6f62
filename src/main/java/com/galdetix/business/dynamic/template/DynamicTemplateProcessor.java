/*
 * Installs and refreshes template bundles, each a zip plus a JSON config that gives a module name,
 * a version code, a zip MD5 and a list of file entries. setup first unpacks every configured asset
 * bundle and then, when auto-update is on, fetches the remote config; checkUpdate only fetches the
 * remote config, either for every module or for one. Both paths compare incoming values with the
 * config cached through DynamicCacheProxy. They unzip unless the cached MD5 matches or the cached
 * version is at least as high, record each listed file as a template entity, and then store the
 * new config. Work is queued through DynamicApiHelper.execute, and results go to the callback
 * field that each entry point overwrites.
 */
package com.galdetix.business.dynamic.template;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.galdetix.business.dynamic.cache.DynamicCacheProxy;
import com.galdetix.business.dynamic.entity.DynamicOptions;
import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.DynamicExecutor;
import com.galdetix.business.dynamic.imp.IDynamicSetupCallBack;
import com.galdetix.business.dynamic.net.DynamicApiHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements DynamicExecutor by routing its entry points to setupInternal or checkModuleUpdate; an
 * empty module string means every module in the remote config.
 */
public class DynamicTemplateProcessor implements DynamicExecutor {

    private static final String TAG = "DynamicTemplateProcessor";

    /**
     * Each asset folder named in options must hold a file with this name and the zip below, or
     * AssetManager.open throws and that folder's setup fails.
     */
    private static final String configFileName = "config.json";
    private static final String templateZipFileName = "template.zip";

    /**
     * JSON keys; the remote response nests config objects as data.config[], and each config and
     * asset config.json carry module, versionCode, zipMd5, zipUrl and list[] of {name, md5}.
     */
    private static final String dataKey = "data";
    private static final String configKey = "config";
    private static final String listKey = "list";
    private static final String moduleKey = "module";
    private static final String versionCodeKey = "versionCode";
    private static final String nameKey = "name";
    private static final String zipUrlKey = "zipUrl";
    private static final String md5Key = "md5";
    private static final String zipMd5Key = "zipMd5";
    public static final String TEMPLATE_DATA_DIR = "mobile2345_template_data";

    /**
     * Shared by all queued tasks and replaced by every entry point before its task is queued, so a
     * later call redirects notifications of an earlier task still running; null means results are
     * only logged, and only by some notify methods.
     */
    private IDynamicSetupCallBack callback;
    private Context context;
    private DynamicOptions options;

    public DynamicTemplateProcessor(Context context, DynamicOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void checkUpdate() {
        // A null callback still runs the update, but it reports nothing.
        checkUpdateInternal(null);
    }

    @Override
    public void setup() {
        setupInternal(null);
    }

    @Override
    public void checkUpdate(IDynamicSetupCallBack callback) {
        checkUpdateInternal(callback);
    }

    @Override
    public void setup(IDynamicSetupCallBack callback) {
        setupInternal(callback);
    }

    @Override
    public void checkUpdate(String module, IDynamicSetupCallBack callback) {
        checkModuleUpdate(module,callback);
    }

    private void checkModuleUpdate(String module, IDynamicSetupCallBack callback){
        this.callback = callback;
        // The lambda captures module, but it reads callback, context and options from fields when
        // it runs.
        DynamicApiHelper.execute(() -> applyUpdateFromRemoteConfigs(module,context));
    }

    private void setupInternal(IDynamicSetupCallBack callback){
        this.callback = callback;
        DynamicApiHelper.execute(() -> {
            // Assets are unpacked before the remote check in the same task, so the version
            // comparison in updateRemoteModule already sees configs cached from the assets.
            copyAssetsToLocal(context);
            if (options != null && options.isAutoUpdate()) {
                applyUpdateFromRemoteConfigs("",context);
            }
        });
    }

    private void checkUpdateInternal(IDynamicSetupCallBack callback) {
       // The empty module string makes applyUpdateFromRemoteConfigs process every config entry and
       // skip the not-found report.
       checkModuleUpdate("",callback);
    }

    /**
     * assets
     * <p>
     * FileA
     * - config.json
     * - template.zip
     * <p>
     * FileB
     * - config.json
     * - template.zip
     * <p>
     * targetDir
     * <p>
     * FileA
     * - file1
     * - file2
     * <p>
     * FileB
     * - file3
     * <p>
     * 每个FileX是一个独立的档位，提供档位名以及version，同时提供一个zip
     * 一个档位的zip被解压后，其中不同的资源文件也有对应的单独列表，
     * 所以可能分为 档位或模块version标识、单独资源标识等
     */
    private void copyAssetsToLocal(Context context) {
        DynamicLog.d(TAG, "copyAssetsToLocal " );
        try {
            // A missing context, missing options or no asset paths is reported as one setup
            // failure, and no folder is processed.
            if (context == null || options == null || options.getAssetPaths() == null || options.getAssetPaths().length == 0) {
                notifySetupFailed("context、options or assetLocalPath has empty item");
                return;
            }

            AssetManager assets = context.getAssets();
            // checkAndCopyToLocal catches its own Throwables, so a broken folder is reported per
            // module and the loop continues with the next path.
            for (String assetPath : options.getAssetPaths()) {
                DynamicLog.d(TAG,"begin copy assetFile: " + assetPath);
                checkAndCopyToLocal(assets, assetPath, context);
                DynamicLog.d(TAG,"end copy assetFile: " + assetPath);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DynamicLog.d(TAG, "copyAssetsToLocal failed");
            notifySetupFailed("【applyUpdateFromAssets】:" + throwable.getMessage());
        }
    }

    private void applyUpdateFromRemoteConfigs(String module,Context context) {
        DynamicLog.d(TAG, "applyUpdateFromRemoteConfigs");
        // With no config URL no request is made, and the caller receives updateFailed instead of a
        // per-module result.
        if (context == null || options == null || TextUtils.isEmpty(options.getConfigUrl())) {
            DynamicLog.d(TAG, "applyUpdateFromRemoteConfigs failed , context、options or configUrl is null !");
            notifyUpdateFailed("updateFailed , context、options or configUrl has empty item ! ");
            return;
        }
        DynamicApiHelper.requestGet(options.getConfigUrl(), new HashMap<>(), new HashMap<>(), new DynamicApiHelper.RequestCallback() {
            @Override
            public void onFailed(int code) {
                notifyUpdateFailed("配置接口请求失败！");
                DynamicLog.d(TAG, "配置接口请求失败code： " + code);
            }

            @Override
            public void onResponse(String response) {
                DynamicLog.d(TAG, "配置接口请求成功，response： " + response);
                if (TextUtils.isEmpty(response)) {
                    notifyUpdateFailed("updateFailed , response is empty ! ");
                    return;
                }
                try {
                    // Decryption is optional; if it returns an empty string, the raw response is
                    // parsed as JSON as-is.
                    if (options.getDecryptService() != null) {
                        String decryptStr = options.getDecryptService().decrypt(response);
                        if (!TextUtils.isEmpty(decryptStr)) {
                            response = decryptStr;
                        } else {
                            DynamicLog.d(TAG, "response decrypt failed ! ");
                        }
                    }

                    JSONObject dataObj = new JSONObject(response).optJSONObject(dataKey);
                    if (dataObj != null) {
                        JSONArray configs = dataObj.optJSONArray(configKey);
                        if (configs != null && configs.length() > 0) {
                            boolean findModule = false;
                            for (int i = 0; i < configs.length(); i++) {
                                // getJSONObject throws when an element is not an object, and the
                                // catch below then abandons the remaining entries.
                                JSONObject configObj = configs.getJSONObject(i);
                                if (configObj != null) {
                                    String configModule = configObj.optString(moduleKey);
                                    // Example: with module "home" and entries "home" and "mine",
                                    // only "home" is updated and findModule becomes true; with
                                    // module "", both are updated and findModule stays false,
                                    // which is ignored below.
                                    if (TextUtils.equals(module,configModule)){
                                        findModule = true;
                                    }
                                    if (TextUtils.isEmpty(module) || TextUtils.equals(module, configModule)) {
                                        updateRemoteModule(context, configObj);
                                    }
                                }
                            }
                            // A named module that has no matching entry gets a per-module failure;
                            // other failures in this callback use the general updateFailed.
                            if (!TextUtils.isEmpty(module) && !findModule){
                                notifyModuleUpdateFailed(module,"don't find " + module + "'config for update");
                            }
                        } else {
                            DynamicLog.d(TAG, "applyUpdateFromRemoteConfigs failed , configsArray is null !");
                            notifyUpdateFailed("updateFailed , the configs JSONArray is null! ");
                        }
                    } else {
                        notifyUpdateFailed("updateFailed , the data JSONObject is null! ");
                    }
                } catch (Throwable tx) {
                    tx.printStackTrace();
                    notifyUpdateFailed("【updateFailed】：" + tx.getMessage());
                    DynamicLog.d(TAG, "applyUpdateFromRemoteConfigs failed and occurs an exception : " + tx.getMessage());
                }
            }
        });
    }

    /**
     * Downloads, verifies and unpacks one remote module when its cached config is stale, then
     * caches the new config; every exit after getConfig calls closeDiskCache for the module.
     */
    private void updateRemoteModule(Context context, JSONObject configObj) {
        JSONArray itemsArray = configObj.optJSONArray(listKey);
        String module = configObj.optString(moduleKey);
        String zipMd5 = configObj.optString(zipMd5Key);
        String zipUrl = configObj.optString(zipUrlKey);
        // optLong yields 0 when versionCode is absent, and optString yields "" for missing
        // strings.
        long versionCode = configObj.optLong(versionCodeKey);

        if (TextUtils.isEmpty(module)) {
            notifyUpdateFailed("updateFailed , module name is empty ! ");
            return;
        }
        // For example, module "home" gives the cache key "home_template.zip", the same key
        // checkAndCopyToLocal uses for asset bundles.
        final String cacheKey = buildZipFileName(module);

        DynamicTemplateConfig cacheConfig = DynamicCacheProxy.getInstance().getConfig(cacheKey, module);

        DynamicLog.d(TAG, "模块【" + module + "】versionCode: " + versionCode + " zipMd5: " + zipMd5);
        if (cacheConfig != null) {
            DynamicLog.d(TAG, "模块【" + module + "】cacheVersionCode: " + cacheConfig.versionCode + " cacheZipMd5: " + cacheConfig.zipMd5);
        }
        // Example: cached version 5 and remote version 4 with a new MD5 is skipped; cached version
        // 3 and remote version 5 with a new MD5 downloads; an equal MD5 is skipped at any version.
        // A skip still reports success.
        if (cacheConfig != null && (TextUtils.equals(cacheConfig.zipMd5, zipMd5) || cacheConfig.versionCode >= versionCode)) {
            DynamicCacheProxy.getInstance().closeDiskCache(module);
            notifyUpdateSuccess(module);
            DynamicLog.d(TAG, "模块【" + module + "】zip文件md5值和版本号无变化，无需下载更新");
            return;
        }

        DynamicLog.d(TAG, "模块【" + module + "】zip发生变更，准备下载新的zip包");
        // The cached object is reused so that any fields not overwritten here keep their values
        // when it is stored again.
        DynamicTemplateConfig config = cacheConfig != null ? cacheConfig : new DynamicTemplateConfig();
        config.zipMd5 = zipMd5;
        config.module = module;
        config.versionCode = versionCode;
        config.zipUrl = zipUrl;

        // Example: module "home" gives <filesDir>/<TEMPLATE_DATA_DIR>/downloadhomeTemp/, and the
        // zip is saved there as home.zip.
        String tempDir = getTemplateDataDir(context) + File.separator + "download" + module + "Temp" + File.separator;
        File dirFile = new File(tempDir);
        // A module name containing path parts such as "../x" resolves outside the data directory
        // and is rejected before anything is created or downloaded.
        if (!isInsideDir(new File(getTemplateDataDir(context)), dirFile)) {
            DynamicCacheProxy.getInstance().closeDiskCache(module);
            notifyModuleUpdateFailed(module, "【" + module + "】invalid module name");
            return;
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File tempZipFile = new File(dirFile, config.module + ".zip");
        DynamicLog.d(TAG, "TempZipFile: " + tempZipFile);

        DynamicApiHelper.download(config.zipUrl, tempZipFile, new DynamicApiHelper.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // An empty zipMd5 in the config makes matchesMd5 accept any file; on a mismatch
                // the whole temp folder is removed.
                if (!matchesMd5(tempZipFile, zipMd5)) {
                    DynamicCacheProxy.getInstance().closeDiskCache(module);
                    notifyModuleUpdateFailed(module, "【" + module + "】ZipFile md5 mismatch");
                    FileUtils.deleteFile(new File(tempDir));
                    return;
                }
                // The config is stored only after the unzip and entity updates succeed, so a
                // failed unpack leaves the old version cached and the next check retries;
                // updateLocalTemplate reports its own failures.
                if (updateLocalTemplate(tempZipFile, itemsArray, module)) {
                    boolean success = DynamicCacheProxy.getInstance().cacheConfig(cacheKey, config);
                    DynamicLog.d(TAG, "模块【" + config.module + "】zip配置是否更新成功：" + success);
                    notifyUpdateSuccess(module);
                }
                DynamicCacheProxy.getInstance().closeDiskCache(module);
                // The temp folder is deleted whether or not the unpack succeeded.
                DynamicLog.d(TAG, "删除临时解压文件，是否删除成功：" + FileUtils.deleteFile(new File(tempDir)));
            }

            @Override
            public void onFailed(int code) {
                // Download failure leaves the temp folder in place; it is not removed here.
                DynamicLog.d(TAG, module + "ZipFile 下载失败 code： " + code);
                DynamicCacheProxy.getInstance().closeDiskCache(module);
                notifyModuleUpdateFailed(module, "【" + module + "】ZipFile 下载失败 code： " + code);
            }
        });
    }

    /**
     * Setup notifications are not logged here, whereas the update-failure notifications below
     * write to DynamicLog first.
     */
    private void notifySetupFailed(String message) {
        if (callback != null) {
            callback.setupFailed(message);
        }
    }

    private void notifySetupSuccess(String module) {
        if (callback != null) {
            callback.setupSuccess(module);
        }
    }

    private void notifyModuleUpdateFailed(String module, String message) {
        DynamicLog.d(TAG, "【updateModuleFailed】module: " + module + " , msg: " + message);
        if (callback != null) {
            callback.updateModuleFailed(module, message);
        }
    }

    private void notifyUpdateFailed(String message) {
        DynamicLog.d(TAG, "【updateFailed】" + message);
        if (callback != null) {
            callback.updateFailed(message);
        }
    }

    private void notifyUpdateSuccess(String module) {
        if (callback != null) {
            callback.updateSuccess(module);
        }
    }

    private void notifyModuleSetupFailed(String module, String message) {
        if (callback != null) {
            callback.setupModuleFailed(module, message);
        }
    }

    /**
     * Resolves to <filesDir>/<TEMPLATE_DATA_DIR>; the other paths in this class are built under
     * it.
     */
    private String getTemplateDataDir(Context context) {
        return context.getFilesDir() + File.separator + TEMPLATE_DATA_DIR;
    }

    /**
     * Canonical paths resolve ".." and symlinks; the added separator stops a sibling such as
     * "data2" from matching a base of "data". A target equal to the base itself fails, and so does
     * any I/O error.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true when no MD5 is expected; otherwise it hashes the file in 8 KB chunks and
     * compares the hex string.
     */
    private static boolean matchesMd5(File file, String expectedMd5) {
        if (TextUtils.isEmpty(expectedMd5)) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, so a digest gives 32 characters;
                // equalsIgnoreCase also accepts an uppercase expected value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return expectedMd5.equalsIgnoreCase(sb.toString());
        } catch (Exception e) {
            return false;
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Throws for an empty module; updateRemoteModule checks for this beforehand, and in
     * checkAndCopyToLocal the throw lands in its catch-all.
     */
    private String buildZipFileName(String module) {
        if (TextUtils.isEmpty(module)) {
            throw new RuntimeException("module is empty !");
        }
        return module + "_" + templateZipFileName;
    }

    /**
     * Unpacks one asset folder when its config is newer than the cached one. It returns true on
     * success or when the cache is current, and false otherwise.
     */
    private boolean checkAndCopyToLocal(AssetManager assetManager, String assetDir, Context context) {
        // module starts as the folder name so failures before config.json is parsed still name
        // something; it switches to the config's module value once that is read.
        String module = assetDir;
        String targetDir = getTemplateDataDir(context) + File.separator + assetDir + File.separator;
        InputStream zipInputStream = null;
        InputStream configInputStream = null;
        try {
            String templateLocalZipPath = assetDir + File.separator + templateZipFileName;
            zipInputStream = assetManager.open(templateLocalZipPath);
            String configLocalFilePath = assetDir + File.separator + configFileName;
            configInputStream = assetManager.open(configLocalFilePath);
            String configStr = FileUtils.readToString(configInputStream);

            if (TextUtils.isEmpty(configStr)) {
                notifyModuleSetupFailed(assetDir, "Asset目录【" + assetDir + "】下config文件缺失");
                return false;
            }

            JSONObject configObj = new JSONObject(configStr);
            module =  configObj.optString(moduleKey);
            JSONArray items = configObj.optJSONArray(listKey);
            String zipMd5 = configObj.optString(zipMd5Key);
            long versionCode = configObj.optLong(versionCodeKey);
            String zipFileName = buildZipFileName(module);

            DynamicTemplateConfig cacheConfig = DynamicCacheProxy.getInstance().getConfig(zipFileName, module);

            DynamicLog.d(TAG, "【" + module + "】versionCode: " + versionCode);
            // The skip rule is the same as in updateRemoteModule: a matching MD5 or a cached
            // version at least as high.
            if (cacheConfig != null && (TextUtils.equals(cacheConfig.zipMd5, zipMd5) || cacheConfig.versionCode >= versionCode)) {
                DynamicLog.d(TAG, "Asset ZipFile与本地文件版本一致，无需更新");
                notifySetupSuccess(module);
                return true;
            }

            DynamicLog.d(TAG, "Asset ZipFile 开始解压更新 , module: " + module);
            cacheConfig = cacheConfig != null ? cacheConfig : new DynamicTemplateConfig();

            cacheConfig.zipMd5 = zipMd5;
            cacheConfig.module = module;
            cacheConfig.versionCode = versionCode;
            // do unzip
            boolean unzip = FileUtils.unzip(zipInputStream, targetDir);
            if (!unzip) {
                notifyModuleSetupFailed(module, "Asset目录【" + assetDir + "】下zip文件解压失败");
                return false;
            }

            // update template entity
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String fileName = item.optString(nameKey);
                    String md5 = item.optString(md5Key);

                    DynamicTemplateEntity entity = DynamicCacheProxy.getInstance().getTemplateEntity(fileName, module);
                    DynamicLog.d(TAG, "模块【" + module + "】下的" + fileName + "是否命中缓存：" + (entity != null));
                    if (entity == null) {
                        entity = new DynamicTemplateEntity();
                    }

                    // A file whose listed MD5 equals the cached entity's MD5 keeps its existing
                    // entity unchanged.
                    if (TextUtils.equals(md5, entity.md5)) {
                        DynamicLog.d(TAG, "模块【" + module + "】的 " + fileName + " 模版文件无需更新");
                        continue;
                    }
                    entity.md5 = md5;
                    entity.name = fileName;
                    entity.path = targetDir + entity.name;
                    entity.module = module;
                    boolean success = DynamicCacheProxy.getInstance().cacheTemplateData(fileName, entity);
                    DynamicLog.d(TAG, "模块【" + module + "】的 " + fileName + " 模版文件需要更新，是否更新成功：" + success);
                }

                // The config is cached only when a list is present; a config without list fails
                // even though the zip was already extracted.
                DynamicCacheProxy.getInstance().cacheConfig(zipFileName, cacheConfig);
                DynamicLog.d(TAG, "Asset ZipFile 更新成功");
                notifySetupSuccess(module);
                return true;
            } else {
                notifyModuleSetupFailed(module, "Asset目录【" + assetDir + "】中，配置文件中缺少list配置");
            }
        } catch (Throwable tx) {
            tx.printStackTrace();
            notifyModuleSetupFailed(module, "【checkAndCopyToLocal】:" + tx.getMessage());
        } finally {
            if (!TextUtils.isEmpty(module)) {
                DynamicCacheProxy.getInstance().closeDiskCache(module);
            }
            closeQuietly(zipInputStream);
            closeQuietly(configInputStream);
            FileUtils.deleteFile(new File(targetDir));
            DynamicLog.d(TAG, "asset文件更新结束，删除临时文件：" + targetDir);
        }
        // Reached after a missing-list failure or a caught exception.
        return false;
    }

    /**
     * Extracts a downloaded zip next to it and refreshes the entity of each listed file whose MD5
     * changed. It returns true once the list is processed, even if a single cacheTemplateData call
     * reports false.
     */
    private boolean updateLocalTemplate(File localZipFile, JSONArray items, String module) {
        try {
            DynamicLog.d(TAG, "updateLocalTemplate localZipFile exists :  " + localZipFile.exists());
            // A null list is reported as a missing local zip file, with the same message as an
            // absent file.
            if (!localZipFile.exists() || localZipFile.getParentFile() == null || items == null) {
                notifyModuleUpdateFailed(module,"【" + module + "】LocalZipFile does not exist ！ ");
                DynamicLog.d(TAG, "LocalZipFile 不存在");
                return false;
            }
            DynamicLog.d(TAG, "LocalZipFile 下载成功 开始解压 ");

            // Example: a zip at .../downloadhomeTemp/home.zip with module "home" is extracted into
            // .../downloadhomeTemp/home/.
            String targetDir = localZipFile.getParentFile().getAbsolutePath() + File.separator + module + File.separator;
            if (!isInsideDir(localZipFile.getParentFile(), new File(targetDir))) {
                notifyModuleUpdateFailed(module, "【" + module + "】invalid module name");
                return false;
            }

            InputStream inputStream = new FileInputStream(localZipFile);
            boolean unzip = FileUtils.unzip(inputStream, targetDir);

            DynamicLog.d(TAG, "LocalZipFile 是否解压成功： " + unzip + " 开始比对本地已使用的缓存数据是否需要更新");
            if (!unzip) {
                notifyModuleUpdateFailed(module, "【" + module + "】LocalZipFile unzip failed");
                return false;
            }

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String fileName = item.optString(nameKey);
                String md5 = item.optString(md5Key);

                DynamicTemplateEntity entity = DynamicCacheProxy.getInstance().getTemplateEntity(fileName,module);
                if (entity == null) {
                    entity = new DynamicTemplateEntity();
                }
                // Only entries whose MD5 differs from the cached one are rewritten; a new entity
                // starts with a null md5, so every file seen for the first time is stored.
                if (!TextUtils.equals(md5, entity.md5)) {
                    entity.name = fileName;
                    entity.md5 = md5;
                    entity.module = module;

                    entity.path = targetDir + entity.name;
                    boolean success = DynamicCacheProxy.getInstance().cacheTemplateData(fileName, entity);
                    DynamicLog.d(TAG, "模块【" + module + "】templateFileName: " + entity.name + " 本地模版更新，是否更新成功：" + success);
                } else {
                    DynamicLog.d(TAG, "模块【" + module + "】templateFileName: " + entity.name + " 本地模版无需更新");
                }
            }
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // An exception while parsing list items stops the loop, and entries already cached
            // stay updated.
            notifyModuleUpdateFailed(module,"【" + module + "】updateLocalTemplate failed , msg: " + throwable.getMessage());
            DynamicLog.d(TAG, "updateLocalTemplate failed");
        }
        return false;
    }
}
