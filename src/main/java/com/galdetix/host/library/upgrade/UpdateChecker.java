/*
 * Asks an update server whether a newer build of a registered plugin exists and, if so, downloads
 * and verifies it. checkUpdate gathers app, device and host details, encrypts them with
 * CryptoUtils and posts them asynchronously. handleCheckResponse parses the decrypted reply and
 * either reuses a cached file whose MD5 matches or starts a download. UpdateDownloadCallback
 * checks the downloaded file's MD5 before recording the new version in PluginVersionStore.
 * Outcomes reach the caller through UpdateCallback, and StatisticsReporter events mark each stage;
 * the static wlbUid and wlbUuid are loaded by reflection and shared across all checks.
 */
package com.galdetix.host.library.upgrade;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;
import com.galdetix.host.library.PluginCacheCleaner;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.StatisticsReporter;
import com.galdetix.host.library.UpdateCallback;
import com.galdetix.host.library.util.AppUtils;
import com.galdetix.host.library.util.CryptoUtils;
import com.galdetix.host.library.util.DeviceInfo;
import com.galdetix.host.library.util.HashUtils;
import com.galdetix.host.library.util.LogUtils;
import com.galdetix.host.library.util.PluginVersionStore;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateChecker {

    /**
     * An empty value means not yet loaded, so loadWlbInfo retries on each check until both fields
     * are non-empty.
     */
    private static String wlbUid = "";
    private static String wlbUuid = "";

    /**
     * Fails immediately on the caller's thread if the app or project is missing; later callbacks
     * arrive on the executor thread.
     */
    public static void checkUpdate(final String pkg, UpdateCallback callback) {
        final Application app = PluginManager.getApp();
        final Project project = PluginManager.getProject(pkg);
        if (app == null || project == null) {
            if (callback != null) {
                callback.onUpdateFailed();
            }
            return;
        }
        // Must run before the maps are built, because the uid and uuid are copied into cryptoData,
        // ext and dimension.
        loadWlbInfo(app);
        final Map<String, String> data = new HashMap<>();
        final Map<String, String> cryptoData = new HashMap<>();
        cryptoData.put("appkey", project.getAppKey());
        cryptoData.put("user_version", PluginVersionStore.getUserVersion(pkg));
        cryptoData.put("version", String.valueOf(PluginVersionStore.getVersion(pkg)));
        cryptoData.put("old_md5", "11111111111111111111111111111111");
        cryptoData.put("type", "update");
        cryptoData.put("channel", project.getChannel());
        cryptoData.put("updateAppVersion", "3.0");
        cryptoData.put("os_version", Build.VERSION.RELEASE);
        cryptoData.put("os_version_code", String.valueOf(Build.VERSION.SDK_INT));
        // The raw device id is MD5-hashed before it is sent.
        cryptoData.put("uniDevice", HashUtils.md5(DeviceInfo.getDeviceId(app)));
        cryptoData.put("sdk_version", "");
        cryptoData.put("sdk_version_code", "0");
        cryptoData.put("phone_model", Build.MODEL);
        cryptoData.put("phone_brand", Build.BRAND);
        cryptoData.put("network_type", DeviceInfo.getNetworkType(app));
        cryptoData.put("origin_channel", "");
        cryptoData.put("target_sdk_version", String.valueOf(AppUtils.getTargetSdkVersion()));
        cryptoData.put("package_name", project.getPackageName());
        cryptoData.put("uid", wlbUid);
        cryptoData.put("support_androidx", "1");

        Map<String, Object> ext = new HashMap<>();
        ext.put("uid", wlbUid);
        ext.put("hostSdkVersion", project.getHostVersionName());
        ext.put("hostSdkVersionCode", project.getHostVersionCode());
        ext.put("hOs", HostOsInfo.getOsName());
        ext.put("hOsv", HostOsInfo.getOsVersion());
        // ext and dimension are serialized to JSON strings, so they reach the server as string
        // fields inside the encrypted payload.
        cryptoData.put("ext", new JSONObject(ext).toString());

        Map<String, Object> dimension = new HashMap<>();
        dimension.put("mac", DeviceInfo.getMacAddress(app));
        dimension.put("imsi", DeviceInfo.getImsi(app));
        dimension.put("android_id", DeviceInfo.getAndroidId(app));
        dimension.put("uuid", wlbUuid);
        cryptoData.put("dimension", new JSONObject(dimension).toString());

        // Only two form fields are posted; every other value travels inside the encrypted data
        // field.
        data.put("authkey", CryptoUtils.AUTH_KEY);
        data.put("data", CryptoUtils.encrypt(cryptoData));
        LogUtils.log("插件开始检测升级【" + project.getFileName() + "】");
        StatisticsReporter.reportCheck(pkg, "start");
        StatisticsReporter.reportEvent(pkg, "event_check_start");
        HttpHelper.postAsync(buildCheckUrl(), null, data, new HttpHelper.RequestCallback() {
            @Override
            public void onResponse(String result) {
                // Failure codes by stage: 01 empty response, 02 decryption yields nothing, 03
                // handleCheckResponse throws, 04 transport failure. Success is reported before
                // parsing, so a parse error produces both a success and a check_failed_03 report.
                if (TextUtils.isEmpty(result)) {
                    //非法返回数据
                    StatisticsReporter.reportCheck(pkg, "check_failed_01");
                    StatisticsReporter.reportEvent(pkg, "event_check_failed_01");
                    if (callback != null) {
                        callback.onUpdateFailed();
                    }
                    return;
                }
                String dencryptStr = CryptoUtils.decrypt(result);
                if (TextUtils.isEmpty(dencryptStr)) {
                    //空数据
                    StatisticsReporter.reportCheck(pkg, "check_failed_02");
                    StatisticsReporter.reportEvent(pkg, "event_check_failed_02");
                    if (callback != null) {
                        callback.onUpdateFailed();
                    }
                    return;
                }
                try {
                    StatisticsReporter.reportCheck(pkg, "success");
                    StatisticsReporter.reportEvent(pkg, "event_check_success");
                    handleCheckResponse(dencryptStr, project, callback);
                } catch (Exception e) {
                    StatisticsReporter.reportCheck(pkg, "check_failed_03");
                    StatisticsReporter.reportEvent(pkg, "event_check_failed_03");
                    if (callback != null) {
                        callback.onUpdateFailed();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                StatisticsReporter.reportCheck(pkg, "check_failed_04");
                StatisticsReporter.reportEvent(pkg, "event_check_failed_04");
                if (callback != null) {
                    callback.onUpdateFailed();
                }
            }
        });
    }

    /**
     * The class and both method names are looked up as plain strings and must match exactly,
     * including "getWlbUUid". If the class is absent, the Throwable is logged and the fields keep
     * their previous values.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void loadWlbInfo(Context context) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(wlbUid) && !TextUtils.isEmpty(wlbUuid)) {
            return;
        }
        try {
            Class clazz = Class.forName("com.pelvivia.WlbInfoUtils");
            Method getWlbUid = clazz.getDeclaredMethod("getWlbUid", Context.class, String.class);
            wlbUid = (String) getWlbUid.invoke(null, context, "");
            Method getWlbUuid = clazz.getDeclaredMethod("getWlbUUid", Context.class, String.class);
            wlbUuid = (String) getWlbUuid.invoke(null, context, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws on malformed JSON, which checkUpdate reports as check_failed_03.
     */
    private static void handleCheckResponse(String dencryptStr, Project project, UpdateCallback callback) throws Exception {
        if (TextUtils.isEmpty(dencryptStr) || project == null) {
            if (callback != null) {
                callback.onUpdateFailed();
            }
            return;
        }
        JSONObject jsonObject = new JSONObject(dencryptStr);
        // optInt gives 0 when "code" is missing, so that case falls into the no-update branch.
        int code = jsonObject.optInt("code");
        if (code != 200 && code != 201) {
            LogUtils.log("插件开始检测升级【" + project.getFileName() + "】, 未检测到新版本");
            if (callback != null) {
                callback.onUpdateFailed();
            }
            return;
        }
        JSONObject dataObj = jsonObject.optJSONObject("data");
        if (dataObj == null) {
            if (callback != null) {
                callback.onUpdateFailed();
            }
            return;
        }

        // The server must confirm AndroidX support ("1"), matching the support_androidx value
        // checkUpdate sends.
        if (!TextUtils.equals("1", dataObj.optString("supportAndroidX"))) {
            LogUtils.log("插件开始检测升级【" + project.getFileName() + "】, 检测到新版本对AndroidX的支持与宿主不一致");
            if (callback != null) {
                callback.onUpdateFailed();
            }
            return;
        }
        // optString gives "" for missing keys, so a reply without md5 can never match a real file
        // hash.
        String downloadUrl = dataObj.optString("downurl");
        String md5 = dataObj.optString("md5");
        String version = dataObj.optString("version");
        String userVersion = dataObj.optString("user_version");
        LogUtils.log("插件开始检测升级【" + project.getFileName() + "】, 检测到新版本：" + userVersion);
        // The cache path depends on the version, so each version has its own file.
        File cacheApk = PluginFileHelper.getPluginFile(project.getPackageName(), version, project.getFileName());
        if (cacheApk.exists()) {
            String lastMd5 = HashUtils.getFileMd5(cacheApk);
            // A cached file with a matching hash counts as success without downloading again.
            if (TextUtils.equals(lastMd5, md5)) {
                if (callback != null) {
                    callback.onUpdateSuccess();
                }
                return;
            }
            cacheApk.delete();
        }
        if (!cacheApk.exists()) {
            // An empty file is created; downloadFile keeps an existing empty file and appends to
            // it.
            cacheApk.createNewFile();
        }
        LogUtils.log("插件开始检测升级【" + project.getFileName() + "】, 开始下载新版本， url = " + downloadUrl);

        StatisticsReporter.reportDownload(project.getPackageName(), "start");
        StatisticsReporter.reportEvent(project.getPackageName(), "event_download_start");
        HttpHelper.downloadAsync(downloadUrl, cacheApk, new UpdateDownloadCallback(project.getPackageName(), downloadUrl, cacheApk, md5, version, userVersion, callback));
    }

    /**
     * The online environment uses the production host; any other environment name is inserted as a
     * subdomain label under the staging domain. The scheme is plain http.
     */
    private static String buildCheckUrl() {
        StringBuilder builder = new StringBuilder();
        String env = EnvSwitcher.getProjectEnv("mobPlugin");
        builder.append("http://");
        if (EnvSwitcher.isOnline(env)) {
            builder.append("update.app.example");
        } else {
            builder.append("update-app.").append(env).append(".staging.example");
        }
        builder.append("/server/api3/NormalDiffApiV3");
        return builder.toString();
    }

    /**
     * Keeps what onSuccess needs to verify the download and record it under packageName.
     */
    private static class UpdateDownloadCallback implements HttpHelper.DownloadCallback {

        File file;
        String packageName;
        String url;
        String md5;
        String version;
        String userVersion;
        UpdateCallback callback;

        UpdateDownloadCallback(String packageName, String url, File cacheApk, String md5, String version, String userVersion, UpdateCallback callback) {
            this.file = cacheApk;
            this.packageName = packageName;
            this.url = url;
            this.md5 = md5;
            this.version = version;
            this.userVersion = userVersion;
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            try {
                if (file == null || !file.exists()) {
                    if (callback != null) {
                        callback.onUpdateFailed();
                    }
                } else {
                    // The hash is checked again after download; a mismatch deletes the file and
                    // reports download_failed_02.
                    String lastMd5 = HashUtils.getFileMd5(file);
                    if (TextUtils.equals(lastMd5, md5)) {
                        // Integer.parseInt throws on a non-numeric version; the Throwable catch
                        // then reports download_failed_03 even though the file passed the hash
                        // check.
                        PluginVersionStore.setVersion(packageName, Integer.parseInt(version));
                        PluginVersionStore.setUserVersion(packageName, userVersion);
                        PluginVersionStore.setUpdateState(packageName, 1);
                        PluginCacheCleaner.clean(packageName);
                        LogUtils.log("插件下载成功：" + file.getAbsolutePath());
                        if (callback != null) {
                            callback.onUpdateSuccess();
                        }
                        StatisticsReporter.reportDownload(packageName, "success");
                        StatisticsReporter.reportEvent(packageName, "event_download_success");
                    } else {
                        file.delete();
                        StatisticsReporter.reportDownload(packageName, "download_failed_02");
                        StatisticsReporter.reportEvent(packageName, "event_download_failed_02");
                        if (callback != null) {
                            callback.onUpdateFailed();
                        }
                    }
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
                StatisticsReporter.reportDownload(packageName, "download_failed_03");
                StatisticsReporter.reportEvent(packageName, "event_download_failed_03");
                if (callback != null) {
                    callback.onUpdateFailed();
                }
            }
        }

        /**
         * Start is already reported by handleCheckResponse before the download is queued.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onFailed(int errorCode) {
            // Removes whatever was written, so the next check starts from a fresh empty file.
            if (file != null && file.exists()) {
                file.delete();
            }
            StatisticsReporter.reportDownload(packageName, "download_failed_01");
            StatisticsReporter.reportEvent(packageName, "event_download_failed_01");
            if (callback != null) {
                callback.onUpdateFailed();
            }
        }
    }
}
