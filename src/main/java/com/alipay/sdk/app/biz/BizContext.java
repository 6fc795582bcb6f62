/*
 * Carries per-call state (app package and version, a generated token, start time and the launching
 * activity) and uses it to insert or complete a bizcontext JSON value inside an &-separated
 * parameter string. processBizContext chooses the plain or quoted format, findSegment locates an
 * existing bizcontext= pair, and rebuildSegment fills in missing keys, while wrapBizContext and
 * buildBizContext create a fresh pair when none exists. The constructor reads package info and,
 * only when a call type is given, writes stat logs and may start a signature update.
 * IntentRegistry keeps process-wide maps so a context can be passed to another component by token
 * or by a UUID Intent extra and taken back once.
 */
package com.alipay.sdk.app.biz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.sdk.core.stat.RequestConfig;
import com.alipay.sdk.core.stat.StatLogger;
import com.alipay.sdk.core.config.AppSignature;
import com.alipay.sdk.m.util.ExtraParams;
import com.alipay.sdk.m.util.RandomStrings;
import com.alipay.sdk.m.util.SdkLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BizContext {

    /**
     * Both stay empty until the constructor reads PackageInfo, and stay empty if that lookup
     * throws.
     */
    public String appVersion = "";
    public String appPackageName = "";
    /**
     * Set to the application context in the constructor; stays null if getApplicationContext
     * throws.
     */
    public Context appContext = null;
    public boolean enabled = false;

    public static final String BIZCONTEXT_PREFIX   = "bizcontext=";
    public static final String QUOTED_BIZCONTEXT_PREFIX = "bizcontext=\"";
    public static final String QUOTE                    = "\"";
    public static final String AMP_SEPARATOR            = "&";
    public static final String QUOTED_AMP_SEPARATOR       = "\"&";
    public static final String KEY_TY                     = "ty";
    public static final String KEY_SV                     = "sv";
    public static final String KEY_APPKEY                 = "appkey";
    public static final String KEY_AN                     = "an";
    public static final String KEY_AV                     = "av";
    public static final String KEY_SDK_START_TIME         = "sdk_start_time";
    public static final String KEY_EXT_INFO               = "extInfo";
    public static final String KEY_AP_LINK_TOKEN          = "ap_link_token";
    public static final String KEY_ACT_INFO               = "act_info";
    public static final String KEY_SETTING                = "setting";
    /**
     * Created once by createToken in the constructor; sent as ap_link_token inside extInfo and as
     * token by toParams.
     */
    public final String token;
    public static final String ENCODING_UTF8 = "UTF-8";
    public final RequestConfig requestConfig;
    public final String callType;
    public final ActivityInfo activityInfo;
    /**
     * Taken from elapsedRealtime, so it counts time since boot, not wall-clock time; toParams
     * sends it as ts_api_invoke.
     */
    public final long startTime;
    public final int randomId;

    public static BizContext getCurrent() {
        return null;
    }

    /**
     * Empty input and strings starting with new_external_info== come back unchanged; a string that
     * contains the pair separator "& is handled as quoted values, and any other string as plain
     * ones.
     */
    public String processBizContext(String execute) {
        if (TextUtils.isEmpty(execute))
            return execute;
        if (execute.startsWith("new_external_info=="))
            return execute;
        if (isUnquotedBizContext(execute))
            return updateBizContext(execute);
        return updateQuotedBizContext(execute);
    }

    private boolean isUnquotedBizContext(String bizString) {
        return !bizString.contains(QUOTED_AMP_SEPARATOR);
    }

    /**
     * Plain format with pairs split on &, e.g. a=1&bizcontext={"av":"2"} keeps av as 2 and gains
     * the other default keys; with no bizcontext pair a fresh one is appended after &. Any
     * failure, such as unparsable JSON, returns the input unchanged.
     */
    private String updateBizContext(String bizString) {
        try {
            String bizContextObjStr = findSegment(bizString, AMP_SEPARATOR, BIZCONTEXT_PREFIX);
            if (TextUtils.isEmpty(bizContextObjStr))
                return bizString + AMP_SEPARATOR + wrapBizContext(BIZCONTEXT_PREFIX, "");
            // Splices at the first place the segment text occurs anywhere in the whole string.
            int startIndex = bizString.indexOf(bizContextObjStr);
            String prefix = bizString.substring(0, startIndex), suffix = bizString.substring(startIndex + bizContextObjStr.length());
            String newBizContextObjStr = rebuildSegment(bizContextObjStr, BIZCONTEXT_PREFIX, "", true);

            return prefix + newBizContextObjStr + suffix;
        } catch (Throwable e) {
            return bizString;
        }
    }

    /**
     * Splitting on "& removes the closing quote from every segment but the last, so a missing
     * trailing quote is put back before the segment is located in the original string and stripped
     * as prefix bizcontext=" plus suffix ".
     */
    private String updateQuotedBizContext(String bizString) {
        try {
            String bizContextObjStr = findSegment(bizString, QUOTED_AMP_SEPARATOR, QUOTED_BIZCONTEXT_PREFIX);
            if (TextUtils.isEmpty(bizContextObjStr)) {
                // The appended pair has the form bizcontext="{...}" and is joined with a bare &.
                return bizString + AMP_SEPARATOR + wrapBizContext(QUOTED_BIZCONTEXT_PREFIX, "\"");
            }
            if (!bizContextObjStr.endsWith("\"")) {
                bizContextObjStr = bizContextObjStr + "\"";
            }
            int startIndex = bizString.indexOf(bizContextObjStr);
            String prefix = bizString.substring(0, startIndex), suffix = bizString.substring(startIndex + bizContextObjStr.length());
            String newBizContextObjStr = rebuildSegment(bizContextObjStr, QUOTED_BIZCONTEXT_PREFIX, "\"", false);
            return prefix + newBizContextObjStr + suffix;
        } catch (Throwable e) {
            return bizString;
        }
    }

    /**
     * Returns the first non-empty piece that starts with prefix, or null when none does or the
     * input is empty; split treats separator as a regex, and neither separator used here contains
     * special characters.
     */
    private String findSegment(String bizString, String separator, String prefix) {
        if (TextUtils.isEmpty(bizString)) {
            return null;
        }
        String[] keyValues = bizString.split(separator);
        String bizContextObjStr = null;
        for (int i = 0; i < keyValues.length; i++) {
            if (!TextUtils.isEmpty(keyValues[i])) {
                if (keyValues[i].startsWith(prefix)) {
                    bizContextObjStr = keyValues[i];
                    break;
                }
            }
        }
        return bizContextObjStr;
    }

    private String wrapBizContext(String prefix, String suffix) throws JSONException, UnsupportedEncodingException {
        return prefix + buildBizContext() + suffix;
    }

    /**
     * Builds a fresh object with the fixed appkey, ty and sv values, this object's package and
     * version, the current wall-clock time, the token under extInfo, and the activity as
     * name|launchMode or the text null. Returns an empty string if anything throws.
     */
    public String buildBizContext() {
        try {
            JSONObject bizContextObj = new JSONObject();
            bizContextObj.put("appkey", "APP_KEY_PLACEHOLDER");
            bizContextObj.put("ty", "and_lite");
            bizContextObj.put("sv", "h.a.3.8.07");
            bizContextObj.put("an", this.appPackageName);
            bizContextObj.put("av", this.appVersion);
            bizContextObj.put("sdk_start_time", System.currentTimeMillis());
            bizContextObj.put("extInfo", buildLinkTokenJson());

            String act = this.activityInfo != null ? this.activityInfo.name + "|" + this.activityInfo.launchMode : "null";
            bizContextObj.put("act_info", act);
            return bizContextObj.toString();
        } catch (Throwable e) {
            SdkLog.logException(e);
        }
        return "";
    }

    private JSONObject buildLinkTokenJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ap_link_token", this.token);
        } catch (Throwable localThrowable) {
        }
        return obj;
    }

    /**
     * Strips prefix and suffix to reach the raw value, e.g. bizcontext="{...}" with prefix
     * bizcontext=" and suffix " leaves {...}. If that value is itself wrapped in quotes, they are
     * removed for parsing and restored afterwards. Existing keys keep their values, only missing
     * defaults are added, and act_info is never added here. The isUnquoted flag is not read.
     */
    private String rebuildSegment(String bizContextString, String prefix, String suffix, boolean isUnquoted) throws JSONException, UnsupportedEncodingException {
        bizContextString = bizContextString.substring(prefix.length());
        bizContextString = bizContextString.substring(0, bizContextString.length() - suffix.length());

        boolean isQuote = (bizContextString.length() >= 2) && (bizContextString.startsWith("\"")) && (bizContextString.endsWith("\""));
        JSONObject bizContextObj;
        if (isQuote) {
            bizContextObj = new JSONObject(bizContextString.substring(1, bizContextString.length() - 1));
        } else bizContextObj = new JSONObject(bizContextString);

        if (!bizContextObj.has("appkey"))
            bizContextObj.put("appkey", "APP_KEY_PLACEHOLDER");
        if (!bizContextObj.has("ty"))
            bizContextObj.put("ty", "and_lite");
        if (!bizContextObj.has("sv"))
            bizContextObj.put("sv", "h.a.3.8.07");
        if (!bizContextObj.has("an"))
            bizContextObj.put("an", this.appPackageName);
        if (!bizContextObj.has("av"))
            bizContextObj.put("av", this.appVersion);
        if (!bizContextObj.has("sdk_start_time")) {
            bizContextObj.put("sdk_start_time", System.currentTimeMillis());
        }
        if (!bizContextObj.has("extInfo")) {
            bizContextObj.put("extInfo", buildLinkTokenJson());
        }
        // toString writes compact JSON, so the spacing and key order of the caller's object may
        // change.
        String newBizContextStr = bizContextObj.toString();
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(isQuote ? "\"" + newBizContextStr + "\"" : newBizContextStr);
        sb.append(suffix);

        return sb.toString();
    }

    /**
     * Hashes pid, an, the time and a random UUID through RandomStrings.digest, then formats EP1
     * plus the digest, an underscore and a second time reading, e.g. digest abc at 1000 ms gives
     * EP1abc_1000. A null pid or an counts as empty, and any throwable yields -.
     */
    public static String createToken(String pid, String an) {
        try {
            long currentTime = System.currentTimeMillis();
            String pre = String.format(Locale.getDefault(), "%s%s%d%s", new Object[]{pid == null ? "" : pid, an == null ? "" : an, Long.valueOf(currentTime), UUID.randomUUID().toString()});
            pre = RandomStrings.digest(pre);
            return String.format("EP%s%s_%s", new Object[]{"1", pre, Long.valueOf(System.currentTimeMillis())});
        } catch (Throwable e) {
        }
        return "-";
    }

    /**
     * A null object gives an empty map; otherwise the fixed sdk_ver and the object's name, token,
     * call type and start time are put before ExtraParams.fillParams receives the map.
     */
    public static HashMap<String, String> toParams(BizContext obj) {
        HashMap<String, String> params = new HashMap<>();

        if (obj != null) {
            params.put("sdk_ver", "15.8.07");
            params.put("app_name", obj.appPackageName);
            params.put("token", obj.token);
            params.put("call_type", obj.callType);
            params.put("ts_api_invoke", String.valueOf(obj.startTime));

            ExtraParams.fillParams(obj, params);
        }

        return params;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public boolean isEnabled() {
        return this.enabled;
    }


    /**
     * An empty or null callType turns off every side effect: no stat logging, no saveStat and no
     * signature update, and RequestConfig gets the same flag. PackageInfo is read for
     * context.getPackageName(); the packageName argument only feeds createToken and saveStat.
     */
    public BizContext(Context context, String packageName, String callType) {
        boolean isClearCallType;
        isClearCallType = TextUtils.isEmpty(callType);

        this.requestConfig = new RequestConfig(context, isClearCallType);
        this.token = createToken(packageName, this.appPackageName);
        this.startTime = SystemClock.elapsedRealtime();
        this.randomId = RandomStrings.getRandomId();
        this.activityInfo = RandomStrings.getActivityInfo(context);
        this.callType = callType;
        if (!isClearCallType) {
            StatLogger.logWarn(this, "biz", "eptyp", this.callType + "|" + this.token);
            String inf = this.activityInfo != null ? this.activityInfo.name + "|" + this.activityInfo.launchMode : "null";
            StatLogger.logWarn(this, "biz", "actInfo", inf);
            StatLogger.logWarn(this, "biz", "sys", RandomStrings.getSystemInfo(this));
            StatLogger.logWarn(this, "biz", "sdkv", "bf2e9ed-clean");
        }
        // A failed package lookup is logged and leaves appVersion and appPackageName empty;
        // construction still completes.
        try {
            this.appContext = context.getApplicationContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.appVersion = packageInfo.versionName;
            this.appPackageName = packageInfo.packageName;
        } catch (Exception e) {
            SdkLog.logException(e);
        }

        if (!isClearCallType) {
            StatLogger.logDebug(this, "biz", "u" + RandomStrings.getRandomId());
            StatLogger.logWarn(this, "biz", "PgApiInvoke", String.valueOf(SystemClock.elapsedRealtime()));
            StatLogger.saveStat(context, this, packageName, this.token);
        }
        // Runs after the try block because appContext, which is set there, is passed to update;
        // skipped when the update switch is off.
        if (!isClearCallType && AppSignature.getInstance().isUpdateEnabled()) {
            AppSignature.getInstance().update(this, this.appContext, true, 2);
        }
    }

    /**
     * register and takeByToken key contexts by token, while attach and fromIntent key them by a
     * random UUID stored as a Serializable Intent extra. Both lookups remove the entry, so each
     * registration can be taken once; entries that are never taken stay in the static maps for the
     * life of the process.
     */
    public static final class IntentRegistry {
        public static final String KEY_UUID_EXTRA = "i_uuid_b_c";

        public static final HashMap<UUID, BizContext> byUuid = new HashMap<UUID, BizContext>();
        public static final HashMap<String, BizContext> byToken = new HashMap<String, BizContext>();

        /**
         * Ignores a null context or an empty token; a repeated token replaces the earlier context.
         */
        public static void register(BizContext obj, String token) {
            if (obj != null && !TextUtils.isEmpty(token)) {
                byToken.put(token, obj);
            }
        }

        public static BizContext takeByToken(String token) {
            if (TextUtils.isEmpty(token)) {
                return null;
            }
            return byToken.remove(token);
        }

        public static void attach(BizContext obj, Intent intent) {
            if (obj == null || intent == null) {
                return;
            }
            UUID key = UUID.randomUUID();
            byUuid.put(key, obj);
            intent.putExtra(KEY_UUID_EXTRA, key);
        }

        /**
         * Returns null for a null Intent, a missing extra, an extra that is not a UUID, or a UUID
         * that was already taken.
         */
        public static BizContext fromIntent(Intent intent) {
            if (intent == null) {
                return null;
            }
            Serializable serializable = intent.getSerializableExtra(KEY_UUID_EXTRA);
            if (serializable instanceof UUID) {
                return byUuid.remove((UUID) serializable);
            }
            return null;
        }
    }
}
