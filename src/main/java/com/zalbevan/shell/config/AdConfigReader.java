/*
 * Reads a JSON config from the "cloud_ad_config.json" asset once, caches the text, and turns it
 * into a CloudConfig. buildConfig parses the cached text and overrides project name, SDK version
 * and the multi-process flag with the caller's arguments. It then wraps appId, pluginJarChannel
 * and the re-serialized JSON. Any failure is logged and yields null.
 */
package com.zalbevan.shell.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

import com.zalbevan.shell.CloudConfig;
import com.zalbevan.shell.log.CloudLog;

public class AdConfigReader {

    private static final String PROJECT_NAME_KEY = "wlbProjectName";
    private static final String SDK_VERSION_KEY = "openSdkVer";
    private static final String MULTI_PROCESS_KEY = "supportMutiProccess";
    /**
     * Holds the asset text after the first read that produced text; an empty result is not treated
     * as cached, so the next call reads the asset again.
     */
    private static String cachedConfig;

    @Nullable
    public static CloudConfig buildConfig(@NonNull Context context, String wlbName, String version, boolean support) {
        try {
            String configJson = AdConfigReader.readConfigJson(context);
            JSONObject jsonObject = new JSONObject(configJson);

            // A null or empty argument keeps whatever value the asset holds, while the
            // multi-process flag below is written on every call.
            if (!TextUtils.isEmpty(wlbName)) {
                jsonObject.put(PROJECT_NAME_KEY, wlbName);
            }
            if (!TextUtils.isEmpty(version)) {
                jsonObject.put(SDK_VERSION_KEY, version);
            }
            jsonObject.put(MULTI_PROCESS_KEY, support);

            // optString returns "" when the key is absent, so a config without appId still builds
            // a CloudConfig.
            String channelId = jsonObject.optString("appId");
            String pluginJarChannel = jsonObject.optString("pluginJarChannel");
            String content = jsonObject.toString();
            return new CloudConfig(channelId, pluginJarChannel, content);
        } catch (Exception e) {
            CloudLog.logErrorThrowable("getConfig", "fail: ", e);
        }
        return null;
    }

    public static String readConfigJson(Context context) {
        if (!TextUtils.isEmpty(cachedConfig)) {
            return cachedConfig;
        }

        try (InputStreamReader isr = new InputStreamReader(context.getAssets().open("cloud_ad_config.json"));
             BufferedReader br = new BufferedReader(isr)) {
            StringBuilder sb = new StringBuilder();

            String line;
            // readLine strips line breaks, so the lines are joined into one string with no
            // separators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            cachedConfig = sb.toString();
            return cachedConfig;
        } catch (Exception e) {
            CloudLog.logErrorThrowable("getConfig", "fail: ", e);
        }
        // Returning "" on failure makes new JSONObject("") in buildConfig throw, so buildConfig
        // then logs and returns null.
        return "";
    }
}
