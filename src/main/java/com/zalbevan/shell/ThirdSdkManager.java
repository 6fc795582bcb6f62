/*
 * Resolves an app ID and key for each requested ad channel and creates one ad manager per channel
 * through AdManagerProvider. IDs come from two JSON sources that are parsed into static maps on
 * the first initThirdSdks call. One is an asset config string passed in by the caller. The other
 * is an init config stored in SharedPreferences, which also carries optional per-channel shield
 * auth sources. Entries from the stored config win over asset entries.
 */
package com.zalbevan.shell;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalbevan.shell.log.CloudLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSdkManager {

    private static final String TAG = "ThirdSdk";

    /**
     * Preferences file and key that hold the stored init config JSON read by loadConfigs.
     */
    private static final String SETTING_FILE_NAME = "cloud_ad_setting_file";
    private static final String INIT_CONFIG_KEY = "init_config";

    private ThirdSdkManager() {

    }

    /**
     * Each map stays null until parsing yields at least one container, so later calls to
     * loadConfigs try to parse again.
     */
    private static HashMap<Integer, ThirdSdkInfo> sAssetConfigMap;
    private static HashMap<Integer, ThirdSdkInfo> sInitConfigMap;
    private static HashMap<Integer, ShieldConfig> sShieldConfigMap;

    /**
     * Returns null when there is no entry for the channel or when its auth list is empty, so
     * callers only need a null check.
     */
    private static ShieldConfig getShieldConfig(int sdkChannel) {
        if (sShieldConfigMap != null) {
            ShieldConfig shieldConfig = sShieldConfigMap.get(sdkChannel);
            if (shieldConfig != null && shieldConfig.hasAuthSources()) {
                return shieldConfig;
            }
        }
        return null;
    }

    /**
     * Returns the label of the app's own package, or an empty string when the context is null or
     * the lookup throws.
     */
    private static String getAppName(Context context) {
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    return packageManager.getApplicationInfo(context.getPackageName(), 0)
                            .loadLabel(packageManager).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each source is parsed only while its map is still null. Once a map exists, even an empty
     * one, its source is not read again.
     */
    private static void loadConfigs(Context context, String assetConfig) {
        if (sAssetConfigMap == null) {
            if (!TextUtils.isEmpty(assetConfig)) {
                CloudLog.logErrorMessages(TAG, "parsing asset config");
                try {
                    JSONObject json = new JSONObject(assetConfig);
                    // Expects a shape like
                    // {"thirdSdkConfig":{"gdt":{"appId":"...","appKey":"..."}}}. Without that
                    // object the asset map stays null.
                    json = json.optJSONObject("thirdSdkConfig");
                    if (json != null) {
                        // The map is created before any key is read, so an object with none of the
                        // keys below still leaves an empty, non-null map.
                        sAssetConfigMap = new HashMap<>();
                        // Each JSON key is bound to a fixed channel ID. The same IDs must be
                        // passed to initThirdSdks for the entries to be found.
                        parseSdkConfig(json, "baidu", 10001, sAssetConfigMap);
                        parseSdkConfig(json, "gdt", 10002, sAssetConfigMap);
                        parseSdkConfig(json, "csj", 10009, sAssetConfigMap);
                        parseSdkConfig(json, "ks", 10016, sAssetConfigMap);
                        parseSdkConfig(json, "jd", 10036, sAssetConfigMap);
                        parseSdkConfig(json, "sigmob", 10024, sAssetConfigMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (sAssetConfigMap != null) {
                CloudLog.logErrorMessages(TAG, "sAssetConfigMap:" + sAssetConfigMap.toString());
            }
        }
        if (sInitConfigMap == null) {
            String initConfig = "";
            if (context != null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sp = context.getSharedPreferences(SETTING_FILE_NAME, 0);
                if (sp != null) {
                    initConfig = sp.getString(INIT_CONFIG_KEY, "");
                }
            }
            if (!TextUtils.isEmpty(initConfig)) {
                CloudLog.logErrorMessages(TAG, "parsing initConfig");
                try {
                    JSONObject json = new JSONObject(initConfig);
                    json = json.optJSONObject("appInfo");
                    if (json != null) {
                        try {
                            // Shield parsing has its own try, so a bad shield list does not stop
                            // thirdAppid from being parsed below.
                            JSONArray jsonArr = json.optJSONArray("shieldAuthSourceConfig");
                            if (jsonArr != null && jsonArr.length() > 0) {
                                // The shield map is reassigned whenever the init branch runs. If
                                // thirdAppid yields nothing, sInitConfigMap stays null, and the
                                // next call parses the stored config again and replaces this map.
                                sShieldConfigMap = new HashMap<>();
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject jsonItem = jsonArr.getJSONObject(i);
                                    if (jsonItem != null) {
                                        ShieldConfig item = new ShieldConfig();
                                        // optInt gives 0 when adchannelid is missing, so such an
                                        // item is stored under channel 0.
                                        int sdkChannel = jsonItem.optInt("adchannelid");
                                        // An item without a shieldAuth array makes the loop below
                                        // throw. The catch then ends shield parsing, and items
                                        // already added are kept.
                                        JSONArray authJson = jsonItem.optJSONArray("shieldAuth");
                                        item.authSources = new ArrayList<>();
                                        for (int j = 0; j < authJson.length(); j++) {
                                            item.authSources.add(authJson.getInt(j));
                                        }
                                        // When two items share a channel, the later one replaces
                                        // the earlier.
                                        sShieldConfigMap.put(sdkChannel, item);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONArray jsonArr = json.optJSONArray("thirdAppid");
                            if (jsonArr != null && jsonArr.length() > 0) {
                                sInitConfigMap = new HashMap<>();
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject jsonItem = jsonArr.getJSONObject(i);
                                    if (jsonItem != null) {
                                        ThirdSdkInfo item = new ThirdSdkInfo();
                                        // For example,
                                        // {"adchannelid":10002,"thirdAppid":"A","thirdAppKey":"K"}
                                        // is stored under 10002. A missing appid or key becomes an
                                        // empty string.
                                        int sdkChannel = jsonItem.optInt("adchannelid");
                                        item.sdkChannel = sdkChannel;
                                        item.appId = jsonItem.optString("thirdAppid");
                                        item.appKey = jsonItem.optString("thirdAppKey");
                                        sInitConfigMap.put(sdkChannel, item);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (sInitConfigMap != null) {
                CloudLog.logErrorMessages(TAG, "sInitConfigMap:" + sInitConfigMap.toString());
            }
        }
    }

    /**
     * Does nothing when no channels are given. The context may be null, in which case the app name
     * is empty and only the asset config is read.
     */
    public static void initThirdSdks(Context context, boolean isDebug, String assetConfig, int... sdkChannels) {
        if (sdkChannels != null && sdkChannels.length > 0) {
            String appName = getAppName(context);

            // Configs are loaded before the loop because every channel lookup reads the static
            // maps.
            loadConfigs(context, assetConfig);

            for (int sdkChannel : sdkChannels) {
                ThirdSdkInfo sdkInfo = getThirdSdkInfo(sdkChannel);
                CloudLog.logErrorMessages(TAG, "sdkInfo:" + sdkInfo);
                if (sdkInfo != null) {
                    ThirdSdkConfig.Builder builder = new ThirdSdkConfig.Builder()
                            .setContext(context)
                            .setDebug(isDebug)
                            .setAppId(sdkInfo.appId)
                            .setAppKey(sdkInfo.appKey)
                            .setAppName(appName)
                            .setSdkChannel(sdkChannel);

                    // Shield sources are optional and are only set on the builder when the list is
                    // non-empty.
                    ShieldConfig shieldConfig = getShieldConfig(sdkChannel);
                    if (shieldConfig != null) {
                        builder.setShieldAuthSources(shieldConfig.authSources);
                    }

                    AdManagerProvider.getInstance().createAdManager(sdkChannel, builder.build());
                    CloudLog.logErrorMessages(TAG, "createAdManager channelId:" + sdkChannel);
                } else {
                    // A channel with no entry, or only entries with an empty appId, gets no ad
                    // manager.
                    CloudLog.logErrorMessages(TAG, "initThirdSdk ThirdSdkInfo == null channelId:" + sdkChannel);
                }
            }
        }
    }

    // The stored init config takes precedence over the asset config.
    private static ThirdSdkInfo getThirdSdkInfo(int sdkChannel) {

        // A stored entry with an empty appId falls through to the asset entry. For example, a
        // stored 10002 entry with an empty thirdAppid leaves the asset "gdt" entry in use.
        if (sInitConfigMap != null) {
            ThirdSdkInfo info = sInitConfigMap.get(sdkChannel);
            if (info != null && info.isValid()) {
                return info;
            }
        }

        if (sAssetConfigMap != null) {
            ThirdSdkInfo info = sAssetConfigMap.get(sdkChannel);
            if (info != null && info.isValid()) {
                return info;
            }
        }

        return null;
    }

    /**
     * Adds nothing when the key is absent. When appId is missing, optString stores an empty
     * string, so the entry is kept but fails isValid.
     */
    private static void parseSdkConfig(@NonNull JSONObject json,
                                       @NonNull String key, int sdkChannel,
                                       @NonNull HashMap<Integer, ThirdSdkInfo> map) {
        try {
            json = json.optJSONObject(key);
            if (json != null) {
                ThirdSdkInfo info = new ThirdSdkInfo();
                info.sdkChannel = sdkChannel;
                info.appId = json.optString("appId");
                info.appKey = json.optString("appKey");
                map.put(sdkChannel, info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Auth source IDs for one channel, taken from a shieldAuth array.
     */
    public static class ShieldConfig {
        public List<Integer> authSources;

        public boolean hasAuthSources() {
            return authSources != null && authSources.size() > 0;
        }
    }

    /**
     * App credentials for one channel. sdkChannel repeats the map key it is stored under.
     */
    public static class ThirdSdkInfo {

        public int sdkChannel;
        public String appId;
        public String appKey;

        /**
         * Only appId is required, so an entry with an empty appKey still counts as valid.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(appId);
        }

        @Override
        public String toString() {
            return "ThirdSdkInfo{" +
                    "sdkChannel=" + sdkChannel +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    '}';
        }
    }
}
