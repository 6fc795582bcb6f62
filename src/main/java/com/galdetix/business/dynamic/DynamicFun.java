/*
 * Static entry point for the dynamic view module. build stores the given Context in a static
 * field, readable through getContext, and returns a DynamicTemplateProcessor as the executor. The
 * template lookups delegate to the shared DynamicCacheProxy, and obtainTemplateJson also parses
 * the cached text into a JSONObject.
 */
package com.galdetix.business.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.business.dynamic.cache.DynamicCacheProxy;
import com.galdetix.business.dynamic.template.DynamicLog;
import com.galdetix.business.dynamic.template.DynamicTemplateProcessor;
import com.galdetix.business.dynamic.entity.DynamicOptions;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.DynamicExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门面入口
 */
public class DynamicFun {

    private static final String TAG = "DynamicFun";

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /**
     * Sets DynamicLog's static debug flag, which affects logging across the whole module.
     */
    public static void setDebug(boolean isDebug) {
        DynamicLog.debug = isDebug;
    }

    public static DynamicExecutor build(Context context, DynamicOptions options) {
        mContext = context;
        return new DynamicTemplateProcessor(mContext, options);
    }

    public static DynamicTemplateEntity obtainTemplateEntity(String jsonName, String module) {
        return DynamicCacheProxy.getInstance().obtainTemplateEntity(jsonName, module);
    }

    public static JSONObject obtainTemplateJson(String jsonName, String module) {
        DynamicTemplateEntity entity = obtainTemplateEntity(jsonName, module);
        // A missing entity or empty text gives null; a parse failure also ends in null, after its
        // stack trace is printed.
        if (entity == null || TextUtils.isEmpty(entity.jsonData)) {
            return null;
        }
        JSONObject dynamicJsonObject = null;
        try {
            dynamicJsonObject = new JSONObject(entity.jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dynamicJsonObject;
    }
}
