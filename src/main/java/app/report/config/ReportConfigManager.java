/*
 * Maps a string key to a ReportConfig, and all settings are read through that config. Each getter
 * uses the config registered under the key when the key is non-empty and registered, and otherwise
 * uses the defaultConfig instance. All state is static, so every caller shares one map.
 */
package app.report.config;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ReportConfigManager {
    /**
     * Unknown or empty keys fall back to this field rather than to the map entry, so replacing
     * "default" through registerConfig only changes lookups made with the key "default".
     */
    private static ReportConfig defaultConfig = new DefaultReportConfig();
    private static ConcurrentHashMap<String,ReportConfig> configs = new ConcurrentHashMap<>();

    static {
        configs.put("default",defaultConfig);
    }

    public static List<String> getReportUrls(String key , String type){
        if (!TextUtils.isEmpty(key) && configs.get(key) != null) {
            return configs.get(key).reportUrl(type);
        }
        return defaultConfig.reportUrl(type);
    }

    public static void registerConfig(String key , ReportConfig config){
        // A null config is ignored, so an entry can be replaced but never removed; a null key
        // makes ConcurrentHashMap.put throw.
        if (config == null) {
            return;
        }
        configs.put(key, config);
    }

    public static boolean getRemoveSwitch2(String key) {
        if (!TextUtils.isEmpty(key) && configs.get(key) != null) {
            return configs.get(key).getRemoveSwitch();
        }
        return defaultConfig.getRemoveSwitch();
    }

    public static int getReportCount(String key) {
        if (!TextUtils.isEmpty(key) && configs.get(key) != null) {
            return configs.get(key).reportCount();
        }
        return defaultConfig.reportCount();
    }

    public static int getReportFailRepeatCount(String key) {
        if (!TextUtils.isEmpty(key) && configs.get(key) != null) {
            return configs.get(key).reportFailRepeatCount();
        }
        return defaultConfig.reportFailRepeatCount();
    }

    public static int getReportFailRepeatBaseTime(String key) {
        int result = 0;
        if (!TextUtils.isEmpty(key) && configs.get(key) != null) {
            result = configs.get(key).reportFailRepeatBaseTime();
        } else {
            result = defaultConfig.reportFailRepeatBaseTime();
        }
        // Unlike the other getters, this one scales the configured value by 1000, so the default
        // 15 is returned as 15000.
        result *= 1000;
        return result;
    }

    public static int getReportInterval(String key){
        if (!TextUtils.isEmpty(key) && configs.get(key) != null) {
            return configs.get(key).reportInterval();
        }
        return defaultConfig.reportInterval();
    }

    public static JSONObject getReportJsonHeaderInfo(String key) {
        if (!TextUtils.isEmpty(key) && configs.get(key) != null) {
            return configs.get(key).reportJsonHeaderInfo();
        }
        return defaultConfig.reportJsonHeaderInfo();
    }
}
