package com.we.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTaskDeepLinkConverter {

    /**
     * Redirect value that TaskCenterDeepLinkConverter turns into action kuwen.
     */
    public static final int KUWEN_CUSTOMER_ID=70002;

    /**
     * Returns an empty string when context is null, which convert treats as a failure and answers
     * with null.
     */
    private static String cloudTaskDeepLinkPrefix(Context context) {
        String scheme = "";
        if (context != null) {
            scheme = "mobtask" + "://" + context.getPackageName() + "/deeplink?data=";
        }
        return scheme;
    }

    /**
     * 读取 uri 中 data 参数的任务 json，按 action 转换后拼接成 mobtask 深链
     *
     * @param context
     * @param uri
     * @return 转换后的 uri，无法转换时为 null
     */
    public static Uri convert(Context context, Uri uri) {
        // mobtask://${包名}/deeplink?data=
        String cloudTaskScheme = cloudTaskDeepLinkPrefix(context);
        if (TextUtils.isEmpty(cloudTaskScheme)) {
            return null;
        }
        if (uri == null) return null;
        // The raw encoded value goes straight to JSONObject, so the JSON must be parseable as it
        // appears in the query, e.g. data={"action":"game"}.
        String data = getUriEncodeQueryParameter(uri, "data");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject dataJsonObject = new JSONObject(data);
            Converter converter = createDeepLinkConverter(dataJsonObject);
            if (converter != null) {
                JSONObject converted = converter.convert(dataJsonObject);
                if (converted != null) {
                    String customData = converted.toString();
                    // The JSON is appended unencoded; for data {"action":"game"} the result is the
                    // mobtask prefix followed by JSON with action web_task and page game.
                    return Uri.parse(cloudTaskScheme + customData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Converter createDeepLinkConverter(JSONObject jsonObject) {
        Converter converter = null;
        // optString gives an empty string for a missing action, which matches no case and leaves
        // converter null.
        String action = jsonObject.optString("action");
        switch (action) {
            case "web_common":
                converter = new CommonDeepLinkConverter();
                break;
            case "kuwen":
                converter = new CommonDeepLinkConverter();
                break;
            case "game":
                converter = new GameListDeepLinkConverter();
                break;
            case "wechat_program":
                converter = new WechatProgramTaskDeepLinkConverter();
                break;
            case "task_center":
                converter = new TaskCenterDeepLinkConverter();
                break;
            case "task_center_awake":
                converter = new TaskCenterAwakeDeepLinkConverter();
                break;
            case "task_center_distribute":
                converter = new TaskCenterDistributeDeepLinkConverter();
                break;
            case "web_game":
                converter = new WebGameDeepLinkConverter();
                break;
            case "web_task":
                // from=search_outside wins over page=specialTask; any other web_task only gets the
                // common full-screen handling.
                String page = jsonObject.optString("page");
                String from = jsonObject.optString("from");
                if (TextUtils.equals(from, "search_outside")) {
                    converter = new SearchTaskDeepLinkConverter();
                } else if (TextUtils.equals(page, "specialTask")) {
                    converter = new SpecialTaskDeepLinkConverter();
                } else {
                    converter = new CommonDeepLinkConverter();
                }
                break;
            case "screenshot":
                converter = new ScreenshotTaskDeepLinkConverter();
                break;
            case "voice_book":
            case "voice_book_list":
                converter = new CommonDeepLinkConverter();
                break;
            case "read_ad":
                converter = new CommonDeepLinkConverter();
                break;
            case "native_coin_dialog":
                converter = new CommonDeepLinkConverter();
                break;
            case "super_packet":
                converter = new CommonDeepLinkConverter();
                break;
        }
        return converter;
    }

    interface Converter {
        JSONObject convert(JSONObject jsonObject) throws Exception;
    }

    /**
     * Root of every chain: with no decorator it returns the input object itself, so all edits
     * below land on the object parsed in convert.
     */
    static class BaseConverter implements Converter {

        Converter decorator = null;

        BaseConverter(Converter decorator) {
            this.decorator = decorator;
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            if (decorator != null) {
                return decorator.convert(jsonObject);
            }
            return jsonObject;
        }
    }

    // showTitleBar 为空或为 0 时全屏
    static class StatusBarParamsConverter extends BaseConverter {
        StatusBarParamsConverter(Converter decorator) {
            super(decorator);
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            String showTitleBar = convert.optString("showTitleBar");
            // optString renders a numeric 0 as "0", so showTitleBar 0, "0" or absent sets
            // fullScreen to 1, while 1 leaves the object unchanged; the check reads the
            // decorator's result, so it runs after any wrapped converter.
            if (TextUtils.equals(showTitleBar, "0") || TextUtils.isEmpty(showTitleBar)) {
                convert.put("fullScreen", 1);
            }
            return convert;
        }
    }


    // 通用类型任务
    static class CommonDeepLinkConverter extends BaseConverter {

        CommonDeepLinkConverter() {
            // Every common task gets the full-screen check, with nothing wrapped below it.
            super(new StatusBarParamsConverter(null));
        }

        CommonDeepLinkConverter(Converter decorator) {
            // The given decorator sits under the status bar step, so it runs first and its result
            // is then checked for showTitleBar.
            super(new StatusBarParamsConverter(decorator));
        }
    }

    // 搜索任务
    static class SearchTaskDeepLinkConverter extends CommonDeepLinkConverter {

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            // Super has already applied the full-screen rule; only page is overwritten, while
            // action keeps its incoming value.
            JSONObject convert = super.convert(jsonObject);
            convert.put("page", "search");
            return convert;
        }
    }

    // 截屏任务
    static class ScreenshotTaskDeepLinkConverter extends CommonDeepLinkConverter {

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            // Screenshot tasks go out as web_task tasks on the screenshot_task page, after the
            // full-screen rule.
            convert.put("action", "web_task"); // 转换 {"action":"web_task","page":"screenshot_task"...}
            convert.put("page", "screenshot_task");
            return convert;
        }
    }

    // 专题任务
    static class SpecialTaskDeepLinkConverter extends CommonDeepLinkConverter {

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            // optInt yields 0 when the key is absent or not a number, so only a non-zero value
            // redirects: e.g. redirectScreenTask 123 sets customer_id 123 and page
            // screenshot_task, action staying web_task.
            int redirectTask = convert.optInt("redirectScreenTask");
            if (redirectTask != 0) { // 不为0 需要重定向的任务
                convert.put("customer_id", redirectTask);
                convert.put("page", "screenshot_task"); // 截屏任务
            }
            return convert;
        }
    }


    /*********************以下是任务中心和小游戏的特殊处理**************************/

    // 小游戏
    static class GameListDeepLinkConverter extends BaseConverter {

        GameListDeepLinkConverter() {
            // No status bar step here or in the converters below, so these links never get
            // fullScreen added.
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            convert.put("action", "web_task"); // 转换 {"action":"web_task","page":"game",...}
            convert.put("page", "game");
            return convert;
        }
    }

    // 小游戏任务
    static class WebGameDeepLinkConverter extends BaseConverter {

        WebGameDeepLinkConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            convert.put("action", "web_task"); // 转换 {"action":"web_task","page":"web_game",...}
            convert.put("page", "web_game");
            return convert;
        }
    }

    // 微信小程序任务
    static class WechatProgramTaskDeepLinkConverter extends BaseConverter {

        WechatProgramTaskDeepLinkConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            convert.put("action", "web_task"); // 转换 {"action":"web_task","page":"wechat_program",...}
            convert.put("page", "wechat_program");
            return convert;
        }
    }

    // 普通任务中心
    static class TaskCenterDeepLinkConverter extends BaseConverter {

        TaskCenterDeepLinkConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            // A non-zero redirect keeps action task_center and adds customer_id, except that 70002
            // switches action to kuwen; e.g. redirect 70002 yields action kuwen with customer_id
            // 70002. Zero or absent sends the task to the web_task task_center page.
            int redirectTask = convert.optInt("redirect");
            if (redirectTask != 0) { // 不为0 需要重定向的任务
                try {
                    convert.put("customer_id", redirectTask);
                } catch (JSONException e) {
                    // A failed put is only logged, and the kuwen check still runs.
                    e.printStackTrace();
                }
                if (redirectTask == KUWEN_CUSTOMER_ID) { // 跳转快闻
                    convert.put("action", "kuwen");
                }
            }
            else {
                convert.put("action", "web_task");
                convert.put("page", "task_center"); // 任务
            }
            return convert;
        }
    }

    // 召回任务
    static class TaskCenterAwakeDeepLinkConverter extends BaseConverter {

        TaskCenterAwakeDeepLinkConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            // Rewrites action and page only; all other fields pass through unchanged.
            convert.put("action", "web_task"); // 转换 {"action":"web_task","page":"task_center_awake",...}
            convert.put("page", "task_center_awake");
            return convert;
        }
    }

    // 任务中心
    static class TaskCenterDistributeDeepLinkConverter extends BaseConverter {

        TaskCenterDistributeDeepLinkConverter() {
            super(null);
        }

        @Override
        public JSONObject convert(JSONObject jsonObject) throws Exception {
            JSONObject convert = super.convert(jsonObject);
            // Same rewrite pattern as the awake converter, with page task_center_distribute.
            convert.put("action", "web_task"); // 转换 {"action":"web_task","page":"task_center_distribute",...}
            convert.put("page", "task_center_distribute");
            return convert;
        }
    }

    // 返回未解码的参数值
    private static String getUriEncodeQueryParameter(Uri uri, String key) {
        // Scans the encoded query by hand so the value comes back without percent-decoding; an
        // opaque Uri such as mailto:x has no query and gives null.
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        if (uri.isOpaque()) {
            return null;
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }

        int queryLength = query.length();
        int parameterIndex = 0;

        while (true) {
            // Each pass covers one segment from parameterIndex to the next & or the end, so a raw
            // & inside a value ends it.
            int nextParameterIndex = query.indexOf('&', parameterIndex);
            int end = nextParameterIndex == -1 ? queryLength : nextParameterIndex;

            int keyIndex = query.indexOf('=', parameterIndex);

            // An = beyond end belongs to a later segment, so this segment is a bare key.
            if (keyIndex > end || keyIndex == -1) {
                keyIndex = end;
            }

            // Trace for key data in query a=1&data={x}&b: the first segment has key length 1 and
            // is skipped, then parameterIndex 4, end 12 and keyIndex 8 give length 4, a match,
            // returning substring(9, 12), which is {x}. Only the first matching segment is
            // returned.
            if (keyIndex - parameterIndex == key.length() && query.regionMatches(
                    parameterIndex, key, 0, key.length())) {

                // A bare data key yields an empty string, which convert turns into null.
                if (keyIndex == end) {
                    // key with no value
                    return "";
                }
                return query.substring(keyIndex + 1, end);
            }
            // The last segment was checked without a match.
            if (nextParameterIndex == -1) {
                return null;
            }
            parameterIndex = nextParameterIndex + 1;
        }
    }
}
