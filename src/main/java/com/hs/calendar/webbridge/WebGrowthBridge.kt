/*
 * Exposes an object named growth to page script in the WebView. Through it the page encrypts
 * request data, reports task rewards, starts tasks, opens the task center and spends one local
 * asset. Methods that take JSON give up silently on blank or unparsable input. JavaScript
 * interface calls arrive off the main thread, so UI work is posted through ThreadUtils and guarded
 * by the inherited destroyed flag.
 */
package com.hs.calendar.webbridge

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.hs.calendar.activity.WebViewActivity
import com.hs.calendar.event2.IntValueHolder
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.http.entity.task.TaskReportResponse
import com.hs.calendar.task.view.TaskCenterActivity
import com.hs.calendar.user.growth.UpgradeInfoFetcher
import com.hs.calendar.utils.prefs.UserGrowthPrefs
import com.rj.http.CommonParams
import com.rj.http.security.SecJob
import com.rj.util.GsonUtils
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 成长激励功能桥接
 */
class WebGrowthBridge(activity: WebViewActivity?, webView: WebView?) :
    BaseWebBridge(activity, webView) {

    @SuppressLint("AddJavascriptInterface")
    override fun registerInterfaces() {
        webView?.addJavascriptInterface(GrowthJsInterface(), "growth")
    }

    private inner class GrowthJsInterface : BaseJsInterface() {

        @JavascriptInterface
        fun getEncryptedData(appendJsonStr: String?): String? {
            // Adds the common parameters to the caller's JSON, encrypts the whole object and
            // returns it wrapped as {"data": ...}; invalid JSON or any encryption error returns
            // null to the script.
            if (appendJsonStr.isNullOrBlank()) return null
            return try {
                val payload = JSONObject(appendJsonStr)
                payload.put("commonParamJson", CommonParams.commonParams())
                val encryptString = SecJob.encryptString(payload.toString())
                val json = JSONObject()
                json.put("data", encryptString)
                json.toString()
            } catch (_: Exception) {
                null
            }
        }

        /**
         * 任务上报并显示奖励toast
         *
         * @param reportJson TaskReportResponse模型序列化字符串
         */
        @JavascriptInterface
        fun showRewardToast(reportJson: String?) {
            if (reportJson.isNullOrBlank()) return
            // Only taskId, taskName and merit are read, and optString yields an empty string for a
            // missing key; malformed JSON returns without showing a toast.
            val report = try {
                val json = JSONObject(reportJson)
                TaskReportResponse(
                    taskId = json.optString("taskId"),
                    taskName = json.optString("taskName"),
                    merit = json.optString("merit")
                )
            } catch (e: Exception) {
                return
            }
            // The toast is posted to the main thread, while the statistic event is reported on the
            // calling thread and only for a non-empty name; taskName Sign becomes 奖励提示-Sign-展示.
            activity?.takeIf { !destroyed }?.let { acty ->
                ThreadUtils.runOnMain { acty.showTaskReward(report) }
                report.taskName?.takeIf { it.isNotEmpty() }?.let { name ->
                    val event = "奖励提示-##-展示".replace("##", name)
                    StatisticReporter.reportEvent(event)
                }
            }
        }

        /**
         * 执行任务操作
         *
         * @param taskItemJson TaskItem对象序列化字符串
         */
        @JavascriptInterface
        fun executeTask(taskItemJson: String?) {
            if (taskItemJson.isNullOrBlank()) return
            // Exceptions from parsing or from handleTaskClick are swallowed, so the page gets no
            // error signal.
            try {
                // 解析 TaskItem 对象
                val taskItem = GsonUtils.fromJson(taskItemJson, TaskItem::class.java)
                if (taskItem != null) {
                    // 调用任务处理方法
                    TaskCenterActivity.handleTaskClick(activity, taskItem)
                }
            } catch (_: Exception) {
            }
        }

        @JavascriptInterface
        fun jumpToTaskCenter() {
            // The activity is checked here and again inside the posted block, because it may be
            // destroyed before the main thread runs it; the web activity finishes after the task
            // center starts.
            if (!destroyed && activity != null) {
                ThreadUtils.runOnMain {
                    activity?.takeIf { !destroyed }?.let {
                        TaskCenterActivity.start(it)
                        it.finish()
                    }
                }
            }
        }

        @JavascriptInterface
        fun jumpToXQWithdraw() {
            if (!destroyed && activity != null) {
                ThreadUtils.runOnMain {
                    // Uses the same double check as jumpToTaskCenter, but the current activity
                    // stays open.
                    activity?.takeIf { !destroyed }?.let {
                        TaskCenterActivity.showTaskPage(it, true)
                    }
                }
            }
        }

        @JavascriptInterface
        fun checkUserUpgrade() {
            activity?.takeIf { !destroyed }?.let { acty ->
                UpgradeInfoFetcher.fetchUpgradeInfo(acty::class.java.name)
            }
        }

        @JavascriptInterface
        fun paySuccessWithCoupon() {
            // Takes one from the stored asset amount and broadcasts the new value; when the amount
            // is zero the result is -1, so nothing is saved or posted.
            val count = UserGrowthPrefs.assetsAmount - 1
            if (count >= 0) {
                UserGrowthPrefs.setAssetsAmount(count)
                EventBus.getDefault().post(IntValueHolder(count))
            }
        }
    }
}
