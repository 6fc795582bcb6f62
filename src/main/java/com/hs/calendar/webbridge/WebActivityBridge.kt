/*
 * Connects a WebView page to native features through a JavaScript object registered as "activity",
 * and pushes results back into the page by loading javascript: URLs. Calls from the page land on
 * JsBridge methods, which parse JSON argument strings and pass the work to native managers or to
 * the hosting WebViewActivity, moving UI work onto the main thread. Native outcomes come back
 * through the send methods: payment results, reward-video status, shake events, share results and
 * coin-dialog actions. Each of these builds a small JSON payload and calls a named page function.
 * Shake, reward-video and coin-dialog listeners are created lazily and kept in fields, and
 * destroyBridge releases them; the destroyed flag or a null webView stops most callbacks into the
 * page.
 */
package com.hs.calendar.webbridge

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.hs.calendar.R
import com.bellerio.activity.FreeToolsActivity
import com.hs.calendar.activity.ShareActivity
import com.hs.calendar.activity.WebViewActivity
import com.hs.calendar.bean.PayExtra
import com.hs.calendar.data.RecentToolsCache
import com.hs.calendar.data.XqlmDataManager
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.pay.ThirdPayInfo
import com.hs.calendar.pay.PayManager
import com.hs.calendar.reminder.BaseTaskHandler
import com.hs.calendar.reminder.TaskLauncher
import com.hs.calendar.reward.RewardVideoCallback
import com.hs.calendar.reward.RewardVideoManager
import com.hs.calendar.share.ShareHelper
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ClipboardUtils
import com.hs.calendar.utils.SensorManagerHelper
import com.hs.calendar.utils.UrlRouter
import com.bellerio.eventbus.JoinedBlessEvent
import com.bellerio.model.IntHolder
import com.galdetix.business.task.CloudAtlasTask
import com.galdetix.business.task.protocol.profit.nativecoin.INativeCoinDialogListener
import com.rj.util.GsonUtils
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * Holds one WebViewActivity and its WebView, either of which may be null, so most calls below
 * return early or use null-safe access.
 */
class WebActivityBridge(
    activity: WebViewActivity?,
    view: WebView?,
) : BaseWebBridge(activity, view) {

    /**
     * Created on the first registerShakeListener call and reused afterwards; destroyBridge
     * destroys and clears it.
     */
    private var sensorHelper: SensorManagerHelper? = null
    /**
     * Created only on the first playRewardVideo call and reused for later videos, so it keeps the
     * statisticEvent from that first call. Its presence is also what makes destroyBridge reset
     * RewardVideoManager.
     */
    private var rewardVideoListener: RewardVideoCallback? = null
    /**
     * Created on the first showMobCoinDialog call whose deep link resolves, reused for later
     * dialogs, and cleared only in destroyBridge.
     */
    private var coinDialogListener: INativeCoinDialogListener? = null

    @SuppressLint("AddJavascriptInterface")
    override fun registerInterfaces() {
        // Page scripts reach the JsBridge instance as window.activity; only its
        // @JavascriptInterface methods are callable from JavaScript.
        webView?.addJavascriptInterface(JsBridge(), "activity")
    }

    override fun destroyBridge() {
        // The base teardown runs before the listeners held here are released.
        super.destroyBridge()
        sensorHelper?.destroy()
        sensorHelper = null
        if (rewardVideoListener != null) RewardVideoManager.reset()
        coinDialogListener?.let {
            CloudAtlasTask.unregisterNativeCoinDialogListener(it)
            coinDialogListener = null
        }
    }

    /**
     * Sends {"payMode":..,"result":{"code":..,"message":..},"payExtra":{..}}, where payExtra is
     * serialized with Gson and parsed back into a JSONObject. Example: payMode 1, code 0, message
     * "ok" gives {"payMode":1,"result":{"code":0,"message":"ok"},"payExtra":{...}}. A null message
     * drops the "message" key, because org.json put with null removes the mapping. Any failure
     * while building, such as Gson output that is not a JSON object, leaves res null, and nothing
     * is sent.
     */
    fun sendPayResult(payMode: Int, code: Int, message: String?, payExtra: PayExtra?) {
        if (webView == null || destroyed) return
        var res: String? = null
        try {
            val infoObj = JSONObject()
                .put("code", code)
                .put("message", message)
            res = JSONObject()
                .put("payMode", payMode)
                .put("result", infoObj)
                .put("payExtra", JSONObject(GsonUtils.toJson(payExtra)))
                .toString()
        } catch (_: Throwable) {
        }
        if (res == null || res.isBlank()) return
        val payRes: String = res
        // WebView methods must run on the UI thread, so the page call is posted to main.
        ThreadUtils.runOnMain { callPayResult(payRes) }
    }

    /**
     * Status 5 becomes {"status":5}, which is passed to onRewardVideoCallback on the main thread.
     * A serialization failure sends nothing.
     */
    fun sendRewardVideoStatus(status: Int) {
        if (webView == null || destroyed) return
        val res = try {
            JSONObject().put("status", status).toString()
        } catch (e: Exception) {
            return
        }
        if (res.isBlank()) return
        ThreadUtils.runOnMain { callRewardVideoCallback(res) }
    }

    /**
     * Calls loadUrl on the current thread; its only caller here, the shake listener, already posts
     * to main.
     */
    fun sendShakeEvent() {
        if (destroyed) return
        webView?.loadUrl("javascript:onShake()")
    }

    /**
     * Unlike the other senders, this one loads the URL on the calling thread; it checks destroyed
     * again just before loading.
     */
    fun sendShareResult(result: Int) {
        if (webView == null || destroyed) return
        val res = try {
            JSONObject().put("result", result).toString()
        } catch (e: Exception) {
            return
        }
        if (res.isBlank() || destroyed) return
        webView?.loadUrl("javascript:shareResult('${res}')")
    }

    /**
     * Starts a chain: onNativeShare() runs in the page, its return value reaches
     * handleShareResult, and a true result leads to the activity capturing the share image.
     */
    fun requestNativeShare() {
        if (webView == null || destroyed) return
        ThreadUtils.runOnMain { triggerNativeShare() }
    }

    /**
     * Registration errors are swallowed, so showMobCoinDialog still opens the deep link even if
     * the listener was not registered.
     */
    fun registerCoinDialogListener(listener: INativeCoinDialogListener?) {
        try {
            CloudAtlasTask.registerNativeCoinDialogListener(listener)
        } catch (_: Exception) {
        }
    }

    /**
     * Carries coin-dialog outcomes: a button's actionType, or RESULT_FAILED, which gives
     * {"actionType":-1}.
     */
    fun sendActionType(actionType: Int) {
        if (webView == null || destroyed) return
        var res: String? = null
        try {
            res = JSONObject().put("actionType", actionType).toString()
        } catch (_: Exception) {
        }
        if (res == null || res.isBlank()) return
        val actionJson: String = res
        ThreadUtils.runOnMain { callCoinDialogAction(actionJson) }
    }

    private fun callPayResult(json: String) {
        // Quoted as a JS string literal so free text in the result cannot break out of the call
        webView?.loadUrl("javascript:onPayResult(${JSONObject.quote(json)})")
    }

    /**
     * The payload is only {"status":n}, which holds no quote characters, so wrapping it in single
     * quotes still forms a valid JS string argument.
     */
    private fun callRewardVideoCallback(json: String) {
        webView?.loadUrl("javascript:onRewardVideoCallback('$json')")
    }

    /**
     * Same reasoning as above: {"actionType":n} holds only digits and punctuation.
     */
    private fun callCoinDialogAction(json: String) {
        webView?.loadUrl("javascript:onMobCoinDialogAction('$json')")
    }

    private fun triggerNativeShare() {
        // evaluateJavascript hands the callback the expression's value as a JSON-encoded string,
        // on the main thread.
        webView?.evaluateJavascript("javascript:onNativeShare()") {
            handleShareResult(it)
        }
    }

    private fun handleShareResult(it: String?) {
        // Only a JavaScript boolean true continues; a string "true" arrives as "\"true\"" and,
        // like null or undefined, stops here.
        if (it.isNullOrEmpty() || it != "true") return
        // The capture waits 300 ms and runs on the view's UI thread.
        webView?.postDelayed({
            hideShareView()
        }, 300)
    }

    private fun hideShareView() {
        activity?.captureShareImage()
    }

    /**
     * WebView calls these methods on a background thread, not the main thread, which is why UI
     * work is posted with runOnMain. Malformed arguments are dropped silently by the catch blocks.
     */
    inner class JsBridge : BaseJsInterface() {

        @JavascriptInterface
        fun onClick(modelObjStr: String?) {
            if (modelObjStr.isNullOrEmpty() || activity == null) return
            try {
                val modelObj = JSONObject(modelObjStr)
                val tag = modelObj.optString("tag", "")
                // urlType defaults to 1 when absent; every string field defaults to "".
                val urlType = modelObj.optInt("urlType", 1)
                val url = modelObj.optString("url", "")
                val title = modelObj.optString("title", "")
                val shareTitle = modelObj.optString("shareTitle", "")
                val shareContent = modelObj.optString("shareContent", "")
                val shareHead = modelObj.optString("shareHead", "")
                val sourceFrom = modelObj.optString("sourceFrom", "")
                val event = modelObj.optString("wlbEvent", "")
                // A non-empty event name is reported with a fixed suffix appended, before
                // navigation happens.
                if (!event.isNullOrEmpty()) {
                    StatisticReporter.reportEvent("$event-点击")
                }
                // The "freeMore" tag skips UrlRouter and starts FreeToolsActivity straight from
                // the bridge thread, ignoring url and the other fields.
                if ("freeMore" == tag) {
                    FreeToolsActivity.start(activity)
                } else {
                    ThreadUtils.runOnMain {
                        UrlRouter.open(
                            activity,
                            urlType,
                            url,
                            title,
                            shareTitle,
                            shareContent,
                            shareHead,
                            sourceFrom,
                            event
                        )
                    }
                }
            } catch (_: Throwable) {
            }
        }

        @JavascriptInterface
        fun getRecentlyUsedToolsList(): String? {
            return try {
                // Returns {"data":[...]} with the recent tools serialized by Gson; any failure
                // returns null to the page instead of throwing.
                JSONObject().put("data", JSONArray(GsonUtils.toJson(RecentToolsCache.getRecentTools()))).toString()
            } catch (_: Throwable) {
                null
            }
        }

        @JavascriptInterface
        fun reportToolsInfo(jsonString: String?) {
            if (jsonString.isNullOrBlank()) return
            try {
                // Gson may yield null here; addRecentTool then receives a null category and a null
                // tool.
                val tool = GsonUtils.fromJson(jsonString, CardCommon.CardItem::class.java)
                RecentToolsCache.addRecentTool(tool?.category, tool, true)
            } catch (_: Throwable) {
            }
        }

        @JavascriptInterface
        fun joinedBlessEvent() {
            EventBus.getDefault().post(JoinedBlessEvent())
        }

        @JavascriptInterface
        fun notifyGetBlessBoardSuccess(json: String?) {
            if (json.isNullOrBlank()) return
            try {
                // A missing or non-numeric godId posts IntHolder(0), because optInt defaults to 0.
                EventBus.getDefault().post(IntHolder(JSONObject(json).optInt("godId")))
            } catch (_: Throwable) {
            }
        }

        @JavascriptInterface
        fun shareImage(content: String?) {
            content ?: return
            val ctx = activity ?: return
            try {
                // Expects a data URL such as "prefix,base64"; the text after the first comma is
                // decoded. With no comma, index 1 throws, the catch yields null, and no share
                // screen opens.
                val bytes = Base64.decode(content.split(",")[1], Base64.DEFAULT)
                ShareHelper.saveBitmapDefault(ctx, BitmapFactory.decodeByteArray(bytes, 0, bytes.size), false)
            } catch (_: Exception) {
                null
            }?.run { ShareActivity.start(ctx, null, true, this) }
        }

        /**
         * Uses the same "prefix,base64" format as shareImage. Decoding happens on the bridge
         * thread and setBitmap in a background task. Only IOException is caught inside that task;
         * the outer catch covers only errors from parsing and decoding.
         */
        @JavascriptInterface
        fun setWallPaper(param: String?) {
            if (param == null || activity == null) return
            try {
                val code = param.split(",".toRegex()).toTypedArray()
                val bytes = Base64.decode(code[1], Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ToastUtils.showShort("正在设置壁纸...")
                if (bitmap != null) {
                    ThreadUtils.runInBackground {
                        try {
                            val wallManager = activity?.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager?
                            wallManager?.setBitmap(bitmap)
                            ToastUtils.showShort("设置成功")
                        } catch (e: IOException) {
                            ToastUtils.showShort("设置失败")
                        }
                    }
                }
            } catch (_: Exception) {
                ToastUtils.showShort("设置失败")
            }
        }

        @JavascriptInterface
        fun updateTaskInfo() {
            BaseTaskHandler.resetTaskDelayed()
        }

        @JavascriptInterface
        fun updateUserInfo() {
            if (activity == null) return
            // The profile is refreshed only for a logged-in user, with true and no callback passed
            // to fetchUserInfo.
            if (CalendarUserCenterHelper.isLoggedIn(activity))
                XqlmDataManager.fetchUserInfo(activity, true, null)
        }

        @JavascriptInterface
        fun copyToClipboard(text: String?) {
            if (text.isNullOrBlank()) return
            try {
                // The argument is JSON such as {"text":"abc"}. A missing "text" key copies "" (the
                // optString default), and the toast still shows.
                val jsonObject = JSONObject(text)
                ClipboardUtils.copyText(jsonObject.optString("text"))
                ToastUtils.showResource(R.string.calendar_copied_to_clipboard)
            } catch (_: Exception) {
            }
        }

        @JavascriptInterface
        fun playRewardVideo(data: String?) {
            if (data.isNullOrBlank()) return
            var videoFrom = 0
            var url = ""
            var statisticEvent = ""
            // If parsing fails, the method returns before any listener is created or any video is
            // opened.
            try {
                val jsonObject = JSONObject(data)
                videoFrom = jsonObject.optInt("videoFrom")
                url = jsonObject.optString("url")
                jsonObject.optInt("adType")
                statisticEvent = jsonObject.optString("statisticEvent")
            } catch (e: Exception) {
                return
            }
            val finalUrl = url
            val videoFromFinal = videoFrom
            // Only the first call builds the callback; later calls reuse it, along with its
            // original statisticEvent.
            if (rewardVideoListener == null) {
                rewardVideoListener = object : RewardVideoCallback(statisticEvent) {
                    override fun reportVideoStart(reward: Int) {
                        super.reportVideoStart(reward)
                        sendRewardVideoStatus(STATUS_COMPLETE)
                    }

                    override fun reportClose(reward: Int) {
                        super.reportClose(reward)
                        sendRewardVideoStatus(STATUS_CLOSE)
                    }

                    override fun reportError(code: Int, msg: String?) {
                        super.reportError(code, msg)
                        sendRewardVideoStatus(STATUS_ERROR)
                    }

                    override fun reportSuccess(payExtra: Int) {
                        super.reportSuccess(payExtra)
                        sendRewardVideoStatus(STATUS_START)
                    }

                    override fun reportComplete(reward: Int) {
                        super.reportComplete(reward)
                        sendRewardVideoStatus(STATUS_PAUSE)
                    }
                }
            }
            // The video is opened on the main thread with the shared callback, which relays each
            // status to the page through sendRewardVideoStatus.
            ThreadUtils.runOnMain {
                RewardVideoManager.open(
                    videoFromFinal,
                    finalUrl,
                    rewardVideoListener
                )
            }
        }

        @JavascriptInterface
        fun reportMerit(data: String?) {
            if (activity == null) return
            if (!data.isNullOrEmpty()) {
                try {
                    val jo = JSONObject(data)
                    val taskId = jo.optString("taskId")
                    // An empty or missing taskId launches nothing.
                    if (!taskId.isNullOrEmpty()) {
                        TaskLauncher.launchTask(taskId, activity)
                    }
                } catch (_: Exception) {
                }
            }
        }

        @JavascriptInterface
        fun reportStatus(data: String?) {
            if (data.isNullOrEmpty() || activity == null) return
            try {
                val jo = JSONObject(data)
                val tomorrowReport = jo.optString("tomorrowReport")
                // consecutiveDays defaults to 0; only a non-empty tomorrowReport reaches the
                // activity.
                val consecutiveDays = jo.optInt("consecutiveDays")
                if (!tomorrowReport.isNullOrEmpty()) {
                    ThreadUtils.runOnMain { showReportResult(tomorrowReport, consecutiveDays) }
                }
            } catch (_: Exception) {
            }
        }

        private fun showReportResult(tomorrowReport: String, consecutiveDays: Int) {
            activity?.postCustomEvent(tomorrowReport, consecutiveDays)
        }

        @JavascriptInterface
        fun setShareViewHeight(height: String) {
            // The height stays a string; an empty value is ignored on the main thread in
            // applyShareHeight.
            if (webView == null || destroyed) return
            ThreadUtils.runOnMain { applyShareHeight(height) }
        }

        private fun applyShareHeight(height: String) {
            if (height.isNotEmpty()) activity?.setShareImageHeight(height)
        }

        @JavascriptInterface
        fun startShare() {
            if (destroyed) return
            ThreadUtils.runOnMain { showShareView() }
        }

        private fun showShareView() {
            activity?.shareCurrentPage()
        }

        /**
         * Example: {"payMode":2,"orderNo":"A1","orderInfo":"{...}"} pays with orderInfo parsed as
         * ThirdPayInfo and PayExtra(100,"A1",""). pageDown defaults to 100 and customExtra to "".
         * Parse and payment errors are swallowed.
         */
        @JavascriptInterface
        fun startPay(payData: String?) {
            if (activity == null) return
            if (payData.isNullOrBlank()) return
            try {
                val jo = JSONObject(payData)
                val payMode = jo.optInt("payMode")
                val orderNo = jo.optString("orderNo")
                val orderInfo = jo.optString("orderInfo")
                val pageType = jo.optInt("pageDown", 100)
                val paySource = jo.optString("customExtra")

                PayManager.payWithThirdParty(
                    activity, payMode,
                    GsonUtils.fromJson(orderInfo, ThirdPayInfo::class.java),
                    PayExtra(pageType, orderNo, paySource)
                )
            } catch (_: Throwable) {
            }
        }

        /**
         * Every failure path reports RESULT_FAILED to the page: blank params, JSON that can't be
         * parsed or lacks deepLink, and a deep link no activity can handle.
         */
        @JavascriptInterface
        fun showMobCoinDialog(jsonParams: String?) {
            if (jsonParams.isNullOrBlank()) {
                sendActionType(RESULT_FAILED)
                return
            }
            var deepLink: String? = null
            try {
                deepLink = JSONObject(jsonParams).optString("deepLink")
            } catch (_: Exception) {
            }
            if (deepLink.isNullOrBlank()) {
                sendActionType(RESULT_FAILED)
                return
            }
            val uri = Uri.parse(deepLink)
            // This intent is used only to test whether the link resolves; the actual start goes
            // through CalendarUtils.startActivity with the uri.
            val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (CalendarUtils.canResolveIntent(activity, intent)) {
                if (coinDialogListener == null) {
                    coinDialogListener = object : INativeCoinDialogListener {
                        // The page receives the clicked actionType, then the listener unregisters
                        // itself, leaving the field set for reuse.
                        override fun onBtnClick(actionType: Int, taskId: Int) {
                            sendActionType(actionType)
                            CloudAtlasTask.unregisterNativeCoinDialogListener(coinDialogListener)
                        }

                        // A dialog error is reported as RESULT_FAILED, followed by the same
                        // self-unregistration.
                        override fun onDialogError() {
                            sendActionType(RESULT_FAILED)
                            CloudAtlasTask.unregisterNativeCoinDialogListener(coinDialogListener)
                        }
                    }
                }
                registerCoinDialogListener(coinDialogListener)
                CalendarUtils.startActivity(activity, uri)
            } else {
                sendActionType(RESULT_FAILED)
            }
        }

        @JavascriptInterface
        fun openMottoPage() {
            if (destroyed) return
            ThreadUtils.runOnMain { showMottoPage() }
        }

        private fun showMottoPage() {
            activity?.closeAndNotify()
        }

        @JavascriptInterface
        fun changeConstellation(param: String?) {
            if (param.isNullOrEmpty() || activity == null) return
            try {
                val jo = JSONObject(param)
                val name = jo.optString("name")
                if (!name.isNullOrEmpty()) {
                    ThreadUtils.runOnMain { applyConstellation(name) }
                }
            } catch (_: Exception) {
            }
        }

        private fun applyConstellation(name: String) {
            activity?.postMessageEvent(name)
        }

        @JavascriptInterface
        fun registerShakeListener() {
            // Repeated calls reuse one helper and call register on it again.
            if (sensorHelper == null) {
                sensorHelper = SensorManagerHelper()
                sensorHelper?.setOnShakeListener(object : SensorManagerHelper.OnShakeListener {
                    override fun onShake() {
                        // The shake callback is posted to main before loading onShake() into the
                        // page.
                        ThreadUtils.runOnMain { sendShakeEvent() }
                    }
                })
            }
            sensorHelper?.register()
        }

        @JavascriptInterface
        fun unregisterShakeListener() {
            // The helper is kept, so a later registerShakeListener call can register it again.
            sensorHelper?.unregister()
        }

        @JavascriptInterface
        fun nativeShare() {
            // The no-argument overload runs the page-driven share chain through
            // requestNativeShare.
            requestNativeShare()
        }

        @JavascriptInterface
        fun nativeShare(param: String?) {
            // Both "url" and "title" must be non-empty; the title value is passed as the second
            // argument to shareMerit.
            if (param.isNullOrBlank() || destroyed) return
            try {
                val imageUrl = JSONObject(param).optString("url")
                val routeUrl = JSONObject(param).optString("title")
                if (!imageUrl.isNullOrEmpty() && !routeUrl.isNullOrEmpty()) {
                    ThreadUtils.runOnMain { openShareUrl(imageUrl, routeUrl) }
                }
            } catch (_: Exception) {
            }
        }

        private fun openShareUrl(imageUrl: String, routeUrl: String) {
            activity?.shareMerit(imageUrl, routeUrl)
        }
    }

    /**
     * Status codes sent to onRewardVideoCallback; RESULT_FAILED is the actionType sent for
     * coin-dialog failures.
     */
    companion object {
        const val STATUS_START = 1
        const val STATUS_ERROR = 2
        const val STATUS_PAUSE = 4
        const val STATUS_COMPLETE = 3
        const val STATUS_CLOSE = 5
        const val RESULT_FAILED = -1
    }
}
