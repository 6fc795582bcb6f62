/*
 * Connects a WebView page to native Android features in both directions. The page calls methods of
 * the inner interface, registered under the JavaScript name "activity", to start login, payment,
 * sharing, reward ads, shake detection, wallpaper setting and record keeping. Native code reports
 * results back through the notify methods, which build a small JSON string and run a global page
 * function via a javascript: URL. Shake and reward-ad callbacks keep state in fields of the outer
 * bridge, and onDestroy releases both.
 */
package com.bellerio.cookie

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bellerio.R
import com.bellerio.activity.FreeToolsActivity
import com.hs.calendar.activity.ShareActivity
import com.hs.calendar.activity.WebViewActivity
import com.bellerio.advertise.reward.RewardAdLogger
import com.bellerio.advertise.reward.RewardAdManager
import com.hs.calendar.bean.PayExtra
import com.bellerio.data.RecentToolsStore
import com.hs.calendar.data.XqlmDataManager
import com.bellerio.model.Filler
import com.bellerio.model.IntHolder
import com.bellerio.http.entity.RecentRecordEntity
import com.bellerio.http.entity.authorize.ThirdAuthInfo
import com.hs.calendar.http.entity.pay.ThirdPayInfo
import com.hs.calendar.pay.PayManager
import com.hs.calendar.share.ShareHelper
import com.bellerio.task.TaskActionHelper
import com.bellerio.task.TaskBase
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.AppUtils
import com.hs.calendar.utils.SensorManagerHelper
import com.bellerio.utils.UrlOpener
import com.rj.util.EventStatistics
import com.rj.util.JsonUtils
import com.rj.util.TaskRunner.ThreadUtils
import com.rj.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * @description 交互桥接
 */
@Suppress("DEPRECATION")
class WebBridge(activity: WebViewActivity?, webView: WebView?) : BaseWebBridge(activity, webView) {
    /**
     * Status codes sent to the page as the "status" field of onRewardVideoCallback by
     * notifyAdStatus.
     */
    companion object {
        const val STATUS_NONE = -1
        const val STATUS_AD_SUCCESS = 1
        const val STATUS_AD_FAIL = 2
        const val STATUS_AD_PLAY_START = 3
        const val STATUS_AD_CLOSE = 4
        const val STATUS_AD_CLICK = 5
    }

    @SuppressLint("AddJavascriptInterface")
    override fun attachJsInterface() {
        // The page reaches every method of ActivityJsInterface through the global object named
        // "activity", for example activity.startShare().
        webView?.addJavascriptInterface(ActivityJsInterface(), "activity")
    }

    /**
     * Created lazily by the first registerShakeListener call and reused by later calls. onDestroy
     * destroys it and sets it back to null.
     */
    private var sensorHelper: SensorManagerHelper? = null
    /**
     * Replaced by each playRewardVideo call. It stays non-null after the first call, which is what
     * makes onDestroy reset RewardAdManager.
     */
    private var adListener: RewardAdLogger? = null

    override fun onDestroy() {
        super.onDestroy()
        sensorHelper?.destroy()
        sensorHelper = null
        if (adListener != null) {
            RewardAdManager.reset()
        }
    }

    /**
     * 转义后可放入单引号包裹的js字符串
     */
    private fun String.toJsString(): String = replace("\\", "\\\\").replace("'", "\\'")

    /**
     * 通知授权结果
     */
    fun notifyAuthResult(platform: Int, code: Int, message: String?, authResult: String?) {
        // Ends the method when there is no WebView or the bridge is destroyed.
        webView?.takeIf { !isDestroyed }?: return
        // Message and authResult are free text, so the JSON is escaped below before it is placed
        // in the single-quoted JS argument.
        val data = JSONObject().put("platform", platform).put("code", code).put("message", message).put("authResult", authResult).toString()
        ThreadUtils.runOnMainThread({
            webView?.loadUrl("javascript:notifyAuthorResult('${data.toJsString()}')")
        })
    }

    /**
     * 金币赚取，点击后的动作事件
     */
    fun notifyMobCoinAction(actionType: Int) {
        webView?.takeIf { !isDestroyed }?: return
        // The JSON holds only an int, such as {"actionType":2}, so it has no quotes or backslashes
        // and is inserted without escaping.
        val data = try { JSONObject().put("actionType", actionType).toString() } catch (_: Exception) { return }
        if (data.isBlank()) {
            return
        }
        ThreadUtils.runOnMainThread({
            webView?.loadUrl("javascript:onMobCoinDialogAction('${data}')")
        })
    }

    /**
     * 通知支付结果
     *
     * @param payMode 支付方式
     *
     * @param code 结果码
     *
     * @param message 结果描述
     */
    fun notifyPayCompleted(payMode: Int, code: Int, message: String?, payExtra: PayExtra?) {
        webView?.takeIf { !isDestroyed }?: return
        // Any throw while building the payload, including from serialising payExtra, turns the
        // result into null, and the method returns without calling the page.
        val data = try {
            val result = JSONObject().put("code", code).put("message", message)
            // payExtra is serialised and parsed again so that it nests as a JSON object, giving
            // {"payMode":1,"result":{"code":0,"message":"ok"},"payExtra":{...}}.
            JSONObject().put("payMode", payMode).put("result", result).put("payExtra", JSONObject(JsonUtils.toJson(payExtra))).toString()
        } catch (ignore: Throwable) { null} ?: return
        if (data.isBlank()) {
            return
        }
        // Posted to the main thread because loadUrl must run on the WebView's UI thread.
        ThreadUtils.runOnMainThread({
            webView?.loadUrl("javascript:onPayResult('${data.toJsString()}')")
        })
    }

    /**
     * 激励视频广告状态变化
     */
    fun notifyAdStatus(status: Int) {
        webView?.takeIf { !isDestroyed }?: return
        val data = try { JSONObject().put("status", status).toString() } catch (_: Exception) { return }
        if (data.isBlank()) {
            return
        }
        ThreadUtils.runOnMainThread({
            // Example payload: for STATUS_AD_FAIL the page receives
            // onRewardVideoCallback('{"status":2}').
            webView?.loadUrl("javascript:onRewardVideoCallback('${data}')")
        })
    }

    /**
     * 摇一摇
     */
    fun notifyShake() {
        if (isDestroyed) {
            return
        }
        // Runs loadUrl on the calling thread. The shake callback in registerShakeListener already
        // posts this call to the main thread.
        webView?.loadUrl("javascript:onShake()")
    }

    /**
     * 通知分享结果
     * */
    fun notifyShareResult(result: Int) {
        webView?.takeIf { !isDestroyed }?: return
        val data = try { JSONObject().put("result", result).toString() } catch (_: Exception) { return }
        if (data.isBlank()) {
            return
        }
        if (isDestroyed) {
            return
        }
        // Runs on the caller's thread, unlike the other notify methods, which post to the main
        // thread.
        webView?.loadUrl("javascript:shareResult('${data}')")
    }

    /**
     * 点击右上角按钮
     */
    fun notifyTopRightClicked() {
        webView?.takeIf { !isDestroyed }?: return
        webView?.loadUrl("javascript:topRightButtonClicked()")
    }

    /**
     * JavascriptInterface methods are invoked on a WebView background thread, which is why most UI
     * work here is sent through ThreadUtils.runOnMainThread.
     */
    private inner class ActivityJsInterface : WebJsInterface() {
        /**
         * 授权成功信息
         *
         * @param content 授权的信息，json，包含以下信息：
         * { platform:int ,  //授权平台
         *  authInfo:string
         * }
         */
        @JavascriptInterface
        fun applyAuthFromPlatform(content: String?) {
            activity ?: return
            // A null or blank payload is ignored.
            val json = content?.takeIf { it.isNotBlank() } ?: return
            try {
                JSONObject(json).apply {
                    val platform = optInt("platform")
                    // authInfo arrives as a JSON string nested inside the outer JSON. A missing
                    // platform reads as 0 through optInt.
                    val authInfo = JsonUtils.fromJson(optString("authInfo"), ThirdAuthInfo::class.java)
                    PayManager.authorize(activity, platform, authInfo)
                }
            } catch (ignore: Throwable) {
                //Do nothing
            }
        }

        /**复制文本到剪切板*/
        @JavascriptInterface
        fun copyToClipboard(params: String?) {
            val param = params.takeIf { !it.isNullOrBlank() }?: return
            try {
                // A missing "text" key gives an empty string, which is still copied and still
                // shows the toast.
                AppUtils.copyToClipboard(JSONObject(param).optString("text"))
                ToastUtils.showResource(R.string.calendar_copied_to_clipboard)
            } catch (_: Exception) {
                //do nothing
            }
        }

        /**
         * These empty methods keep page calls resolving on the interface, so pages that still call
         * them hit no error.
         */
        @JavascriptInterface
        @Deprecated(message = "v6.2版本废弃星座相关业务")
        fun changeConstellation(params: String?) {
            // 空实现
        }

        @JavascriptInterface
        @Deprecated("日积一德业务，已废弃")
        fun nativeShare() {
            // 空实现
        }

        @JavascriptInterface
        @Deprecated(message = "刷新签到卡片废弃")
        fun reportStatus(params: String?) {
            // 空实现
        }

        @JavascriptInterface
        @Deprecated(message = "日积一德业务，已废弃")
        fun setShareViewHeight(height: String) {
            // 空实现
        }

        /**
         * 查询最近使用的工具列表
         */
        @JavascriptInterface
        fun getRecentlyUsedToolsList(): String? {
            // Returns {"data":[...]} built from the stored records, or null to the page if reading
            // or serialising throws.
            return     try {
                         JSONObject()
                         .put("data", JSONArray(JsonUtils.toJson(RecentToolsStore().getRecentTools(0))))
                         .toString()
                       } catch (ignore: Throwable) { null }
        }

        /**
         * 告诉客户端已填写祈愿牌
         */
        @JavascriptInterface
        fun joinedBlessEvent() {
            // Posts a new Filler to the default EventBus. Subscribers decide what happens next.
            EventBus.getDefault().post(Filler())
        }

        /**
         * native分享
         */
        @JavascriptInterface
        fun nativeShare(params: String?) {
            // The isDestroyed check happens before the main-thread hop, so a share requested after
            // destruction is dropped.
            if (params.isNullOrBlank() || isDestroyed) {
                return
            }
            ThreadUtils.runOnMainThread({
                try {
                    val platform = JSONObject(params).optString("platform");//平台
                    val title = JSONObject(params).optString("title")//标题
                    val content = JSONObject(params).optString("content");//内容
                    val iconUrl = JSONObject(params).optString("iconUrl");//iconUrl
                    val linksUrl = JSONObject(params).optString("url");//路由地址
                    val image = JSONObject(params).optString("image");//图片
                    val pageTitle = JSONObject(params).optString("pageTitle");//统计上报WLB

                    // An image takes priority over a link. With an image, platform "Save" saves it
                    // and any other platform shares it. Without an image, a URL is required before
                    // shareWithDefaults is called.
                    if (!TextUtils.isEmpty(image)) {
                        if ("Save" == platform){
                            ShareHelper.saveWebImage(activity, image, platform, pageTitle)
                        }else{
                            ShareHelper.shareWebImage(activity, image, platform, pageTitle)
                        }
                        return@runOnMainThread
                    }
                    if (TextUtils.isEmpty(linksUrl)) {
                        return@runOnMainThread
                    }
                    ShareHelper.shareWithDefaults(activity, title, content, iconUrl, linksUrl, platform,pageTitle)
                } catch (_: Exception) { }
            })
        }


        /**
         * 许愿成功，通知神灵ID
         */
        @JavascriptInterface
        fun notifyGetBlessBoardSuccess(json: String?) {
            if (json.isNullOrBlank()) {
                return
            }
            try {
                // A missing godId posts IntHolder(0), because optInt defaults to 0.
                val godId = JSONObject(json).optInt("godId");
                EventBus.getDefault().post(IntHolder(godId))
            } catch (_: Throwable) {}
        }

        @JavascriptInterface
        fun onClick(params: String?) {
            if (params == null || TextUtils.isEmpty(params)||activity==null) {
                return
            }
            try {
                val jsonParams = JSONObject(params)
                val tag = jsonParams.optString("tag", "")
                // urlType defaults to 1 and every string defaults to empty when the key is absent.
                val urlType = jsonParams.optInt("urlType", 1)
                val url = jsonParams.optString("url", "")
                val title = jsonParams.optString("title", "")
                val shareTitle = jsonParams.optString("shareTitle", "")
                val shareContent = jsonParams.optString("shareContent", "")
                val shareHead = jsonParams.optString("shareHead", "")
                val sourceFrom = jsonParams.optString("sourceFrom", "")
                val wlbEvent = jsonParams.optString("wlbEvent", "")        // 上报wlb事件
                //上报 WLB事件
                if (!TextUtils.isEmpty(wlbEvent)){
                    // The statistic is reported before the tag check, so a "freeMore" click with a
                    // wlbEvent is reported too.
                    EventStatistics.StatisticHelper.reportEvent("$wlbEvent-点击")
                }
                //跳转免费工具箱模块
                if ("freeMore" == tag){
                    // This path starts the activity directly on the bridge thread and skips
                    // UrlOpener.
                    FreeToolsActivity.start(activity)
                    return
                }
                // All other clicks open through UrlOpener on the main thread with the parsed
                // values, including wlbEvent.
                ThreadUtils.runOnMainThread({
                    // 打开对应页面
                    UrlOpener.openShare(activity, urlType, url, title, shareTitle, shareContent, shareHead,sourceFrom,wlbEvent)
                })
            } catch (_: Throwable) {
            }
        }

        /**
         * 格言页面回调，交由activity处理
         */
        @JavascriptInterface
        fun openMottoPage() {
            if (isDestroyed) {
                return
            }
            // closeAndNotify runs on the main thread, and the activity is null-checked again when
            // the posted task executes.
            ThreadUtils.runOnMainThread({
                activity?.closeAndNotify()
            })
        }

        /**
         * 播放激励视频广告
         * */
        @JavascriptInterface
        fun playRewardVideo(param: String?) {
            if (param.isNullOrBlank()) {
                return
            }
            var videoFrom: Int
            var url: String
            var sceneId: String
            var statisticEvent: String
            // Malformed JSON returns here, before adListener is replaced or an ad is requested.
            // Missing keys give 0 or empty strings.
            try {
                val jsonObject = JSONObject(param)
                videoFrom = jsonObject.optInt("videoFrom")
                url = jsonObject.optString("url")
                sceneId = jsonObject.optString("sceneId")
                statisticEvent = jsonObject.optString("statisticEvent")
            } catch (_: Exception) {
                return
            }
            run {
                // Each override calls super first so RewardAdLogger's own handling for
                // statisticEvent still runs, then forwards a status code to the page.
                adListener = object : RewardAdLogger(statisticEvent) {

                    override fun onPlayStart(id: Int) {
                        super.onPlayStart(id)
                        notifyAdStatus(STATUS_AD_PLAY_START)
                    }

                    // onPlayEndClose is reported as STATUS_AD_CLICK (5).
                    override fun onPlayEndClose(id: Int) {
                        super.onPlayEndClose(id)
                        notifyAdStatus(STATUS_AD_CLICK)
                    }

                    override fun onFail(id: Int, msg: String?) {
                        super.onFail(id, msg)
                        notifyAdStatus(STATUS_AD_FAIL)
                    }

                    override fun onSuccess(id: Int) {
                        super.onSuccess(id)
                        notifyAdStatus(STATUS_AD_SUCCESS)
                    }

                    // onPlayEnd is reported as STATUS_AD_CLOSE (4).
                    override fun onPlayEnd(id: Int) {
                        super.onPlayEnd(id)
                        notifyAdStatus(STATUS_AD_CLOSE)
                    }
                }
            }

            ThreadUtils.runOnMainThread({
                // The listener passed is the one just stored in adListener, so page callbacks
                // follow the most recent request.
                RewardAdManager.showAd(activity, sceneId, videoFrom, url, adListener)
            })
        }

        /**
         * 注册摇一摇
         */
        @JavascriptInterface
        fun registerShakeListener() {
            // Only one helper and one shake listener are created. Repeated calls do not add more
            // listeners.
            if (sensorHelper == null) {
                sensorHelper = SensorManagerHelper()
                sensorHelper?.setOnShakeListener(object : SensorManagerHelper.OnShakeListener {
                    override fun onShake() {
                        // The sensor callback thread is not the UI thread, and notifyShake calls
                        // loadUrl directly, so the call is posted to the main thread.
                        ThreadUtils.runOnMainThread({
                            notifyShake()
                        })
                    }
                })
            }
            // register runs on every call, including after unregisterShakeListener, which keeps
            // the helper for reuse.
            sensorHelper?.register()
        }

        /**
         * 汇报功德
         */
        @JavascriptInterface
        fun reportMerit(params: String?) {
            if (params.isNullOrBlank()||activity==null) {
                return
            }
            try {
                val taskId = JSONObject(params).optString("taskId")
                // Only a non-empty taskId is passed on. Malformed JSON is swallowed.
                if (!TextUtils.isEmpty(taskId)){
                  TaskActionHelper.tryOpenTask(taskId, activity)
                }
            } catch (_: Exception) {
                //do nothing
            }
        }

        /**
         * 上报日千种方信息
         */
        @JavascriptInterface
        fun reportToolsInfo(jsonString: String?) {
            if (jsonString.isNullOrBlank()) {
                return
            }
            try {
                // The JSON is mapped to RecentRecordEntity and stored. Parse or store failures are
                // ignored.
                RecentToolsStore().addRecord(JsonUtils.fromJson(jsonString, RecentRecordEntity::class.java))
            } catch (_: Throwable) {}
        }

        @JavascriptInterface
        fun setTopRightClickEvent(json: String?) {
            activity ?: return
            // A null or blank payload is ignored.
            json.takeIf { !it.isNullOrBlank() } ?: return
            try {
                JSONObject(json).apply {
                    val btnStr = optString("buttonText")
                    val type = optInt("urlType")
                    val intent = optString("url")
                    val eventName = optString("eventName")
                    // needCallback is read as an int and is 0 when absent. The values are passed
                    // unchanged to showExplainLink on the main thread.
                    val isCallback = optInt("needCallback")
                    ThreadUtils.runOnMainThread({
                        activity?.showExplainLink(btnStr, type, intent,eventName, isCallback)
                    })
                }
            } catch (_: Throwable) {
                //Do nothing
            }
        }

        /**
         * 汇报完成任务
         */
        @JavascriptInterface
        fun updateTaskInfo() {
            TaskBase.refreshTasks()
        }

        /**
         * 更新用户信息,原生签到之后调用
         */
        @JavascriptInterface
        fun updateUserInfo() {
            activity ?: return
            // User info is fetched only for a logged-in user.
            if (CalendarUserCenterHelper.isLoggedIn(activity)) {
                XqlmDataManager.fetchUserInfo(activity, true, null)
            }
        }

        /**
         * 取消摇一摇
         */
        @JavascriptInterface
        fun unregisterShakeListener() {
            // Stops shake events but keeps the helper, so a later registerShakeListener
            // re-registers the same instance.
            sensorHelper?.unregister()
        }

        /**
         * 分享图片
         */
        @JavascriptInterface
        fun shareImage(content: String?) {
            content?: return
            val ctx = activity?: return
            // ShareActivity starts only when saveBase64Image returns a non-null result, which is
            // passed as the last argument.
            ShareHelper.saveBase64Image(ctx, content)?.run {
                ShareActivity.start(ctx, null, true, this)
            }
        }

        /**
         * 打开支付流程
         *
         * @param param 参数
         * {
         * "payMode":int,
         * "orderNo":string,
         * "orderInfo": string//json
         * }
         */
        @JavascriptInterface
        fun startPay(param: String?) {
            if (activity == null||param.isNullOrBlank()) {
                return
            }
            try {
                JSONObject(param).apply {
                    // pageDown defaults to 100. For
                    // {"payMode":2,"orderNo":"A1","orderInfo":"{...}"} the extra is PayExtra(100,
                    // "A1", ""). orderInfo is a JSON string parsed into ThirdPayInfo.
                    PayManager.pay(activity, optInt("payMode"),
                        JsonUtils.fromJson(optString("orderInfo"), ThirdPayInfo::class.java),
                        PayExtra(optInt("pageDown", 100), optString("orderNo"),
                            optString("customExtra")))
                }
            } catch (ignore: Throwable) {
                //Do nothing
            }
        }

        /**
         * 打开分享流程
         */
        @JavascriptInterface
        fun startShare() {
            // share runs on the main thread and only while the bridge is not destroyed.
            if (isDestroyed) {
                return
            }
            ThreadUtils.runOnMainThread({
                activity?.share()
            })
        }

        @Deprecated("V6.0删除金币任务业务")
        @JavascriptInterface
        fun showMobCoinDialog(param: String?) {
            // 空实现
        }

        /**设置壁纸
         * base64格式下，图片base64编码信息
         * */
        @JavascriptInterface
        fun setWallPaper(param: String?) {
            if (param == null||activity==null) {
                return
            }
            try {
                // The param is expected as a data URL, "header,base64data". Without a comma,
                // code[1] throws, and the outer catch shows the failure toast.
                val code = param.split(",".toRegex()).toTypedArray()
                val bytes = Base64.decode(code[1], Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ToastUtils.showShort("正在设置壁纸...");
                // If decoding yields no bitmap, only the first toast appears and no wallpaper is
                // set.
                if (bitmap != null) {
                    // setBitmap does blocking I/O, so it runs on a background thread. An
                    // IOException there shows the failure toast.
                    ThreadUtils.runOnBackground({
                        try {
                            val wallManager = activity?.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager?
                            wallManager?.setBitmap(bitmap)
                            ToastUtils.showShort("设置成功");
                        } catch (e: IOException) {
                            ToastUtils.showShort("设置失败");
                        }
                    })
                }
            } catch (_: Exception) {
                ToastUtils.showShort("设置失败");
            }
        }
    }
}
