/*
 * Runs a timed reading task for search pages shown in a WebView. applyConfig loads the target
 * count, read time, reward and a script from a server entity. onPageLoaded then injects that
 * script and tells the home page (no back history) apart from a detail page. The first detail page
 * starts a one-shot Timer, and when it fires SearchTimerTask counts one read on the main thread
 * and reports status 1 to TaskHandlerFactory. All progress is held in this singleton across pages
 * until reset clears it, and onProgressChanged re-injects the script as a page loads.
 */
package com.hs.calendar.ad.search.task

import com.hs.calendar.utils.getOrNull
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.hs.calendar.R
import com.hs.calendar.reminder.TaskHandlerFactory
import com.hs.calendar.http.entity.BaiduSearchEntity
import com.hs.calendar.utils.prefs.TaskPreferences
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.thread.ThreadUtils
import java.util.Timer
import java.util.TimerTask

object BaiduSearchTaskManager {

    private const val SEARCH_HOME_PAGE = 1
    private const val SEARCH_OTHER_PAGE = 2

    private const val STATE_TIMING = 2 //正在计时;
    /**
     * First progress percentage at which onProgressChanged re-injects the script; 30 and 70 follow
     * inline.
     */
    private const val READ_PROGRESS_THRESHOLD = 15

    /**
     * Multiplied by 1000 for the Timer delay, so 15 gives a 15000 ms read.
     */
    private var readTimeSeconds = 15 //需要阅读时间;
    private var goldNum = 0
    var needReadNum = 2 //需要阅读个数;
    var paused = false
    /**
     * Raised only by onReadCompleted and set back to 0 only by reset.
     */
    private var hasReadNum = 0 //已阅读次数;
    /**
     * Stays 0 until the first page load. SEARCH_OTHER_PAGE blocks a second timer until the home
     * page is reached again.
     */
    private var pageType = 0
    private var illegalUser = false

    /**
     * Cleared the first time a task tip is shown, so the tip then stays visible even after the
     * task becomes disabled, until reset.
     */
    private var hideTipWhenIdle = true
    private var tipView: TextView? = null

    private var timer: Timer? = null

    /**
     * Each progress threshold injects at most once per page; resetFlags clears these when a page
     * finishes.
     */
    private var reached30 = false
    private var reached15 = false
    private var reached70 = false
    private var jsInjected = false

    private var jsCode: String? = null

    /**
     * Clearing jsInjected lets the next onPageLoaded inject the script again on the new page.
     */
    private fun resetFlags() {
        reached15 = false
        reached30 = false
        reached70 = false
        jsInjected = false
    }

    private fun onReadCompleted() {
        // Always runs on the main thread via SearchTimerTask; the tip is rebuilt without
        // detailReading, so it shows the count instead of the in-progress text.
        hasReadNum++
        refreshTip(pageType)
    }

    /**
     * Example with needReadNum = 2 on the home page: hasReadNum 0 picks tips_3, 1 picks tips_2
     * with 1 remaining, and 2 picks tips_1. On a detail page, detailReading shows tips_4 with
     * hasReadNum + 1, the number of the read now being timed.
     */
    private fun refreshTip(type: Int, detailReading: Boolean = false) {
        if (tipView == null) return
        if (isSearchTaskEnabled() && goldNum > 0) {
            hideTipWhenIdle = false
            val app = BaseApplication.getInstance()
            val resources = app.resources
            var message: String = ""
            try {
                when (type) {
                    SEARCH_HOME_PAGE -> {
                        message = if (hasReadNum >= needReadNum) {
                            resources.getString(
                                R.string.baidu_search_task_tips_1,
                                goldNum,
                            )
                        } else if (hasReadNum <= 0) {
                            resources.getString(
                                R.string.baidu_search_task_tips_3,
                                needReadNum,
                                goldNum,
                            )
                        } else {
                            resources.getString(
                                R.string.baidu_search_task_tips_2,
                                needReadNum,
                                goldNum,
                                hasReadNum,
                                needReadNum - hasReadNum,
                            )
                        }
                    }

                    // 详情页
                    SEARCH_OTHER_PAGE -> {
                        message = if (detailReading) {
                            resources.getString(
                                R.string.baidu_search_task_tips_4, hasReadNum + 1
                            )
                        } else if (hasReadNum >= needReadNum) {
                            resources.getString(
                                R.string.baidu_search_task_tips_1,
                                goldNum,
                            )
                        } else {
                            resources.getString(
                                R.string.baidu_search_task_tips_5,
                                hasReadNum,
                                needReadNum - hasReadNum
                            )
                        }
                    }
                }
            } catch (ignored: Exception) {
            }

            if (message.isBlank()) {
                tipView?.visibility = View.GONE
            } else {
                tipView?.visibility = View.VISIBLE
                tipView?.text = HtmlCompat.fromHtml(
                    message,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        } else if (hideTipWhenIdle) {
            tipView?.visibility = View.GONE
        }
    }

    /**
     * Enabled only while the task is not marked done in preferences, not paused and the user is
     * not flagged.
     */
    private fun isSearchTaskEnabled() = !TaskPreferences.isTaskCompleted("baiduSearch") && !paused && !illegalUser

    fun applyConfig(config: BaiduSearchEntity?) {
        if (config != null) {
            needReadNum = config.readNum
            readTimeSeconds = config.readTime
            // The reward is chosen by how many times the task was already done; if getOrNull
            // yields null, goldNum is 0 and refreshTip shows no task tip.
            goldNum = config.golds.getOrNull(config.hasDoneTimes) ?: 0
            jsCode = config.jsCode
            illegalUser = config.isIllegalUser() == 1
        }
    }

    fun reset() {
        // Checked before the fields are cleared, because clearing paused and illegalUser would
        // change the result.
        if (isSearchTaskEnabled()) {
            ToastUtils.showResource(R.string.baidu_search_task_read_more_time)
        }
        tipView = null
        paused = false
        hasReadNum = 0
        // Zeroed here, so applyConfig must run again before another session.
        needReadNum = 0
        readTimeSeconds = 0
        goldNum = 0
        pageType = 0
        // Cancelling keeps a pending SearchTimerTask from counting a read after reset; a cancelled
        // Timer can't be reused, so it is dropped.
        timer?.cancel()
        timer?.purge()
        timer = null
        hideTipWhenIdle = true
        jsCode = null
        illegalUser = false
        resetFlags()
    }

    fun onPageLoaded(view: WebView?, url: String?, currentAd: String?, tip: TextView?) {
        if (currentAd == "baiduSearch" && view != null) {
            // The tip view is captured only once per session; later arguments are ignored until
            // reset.
            if (tipView == null) {
                tipView = tip
            }
            // 注入js
            if (!jsInjected && !jsCode.isNullOrBlank()) {
                // Set before loading so the script runs once per page, not on every load callback.
                jsInjected = true
                view.loadUrl("javascript:$jsCode")
            }
            // Returning home before the read time elapses cancels the timer, so that read is not
            // counted.
            if (!view.canGoBack()) {
                // 回到了主页
                timer?.cancel()
                timer?.purge()
                timer = null
                pageType = SEARCH_HOME_PAGE
                refreshTip(pageType)
                return
            }
            // Further navigation between detail pages starts no new timer.
            if (pageType == SEARCH_OTHER_PAGE) return
            if (!isSearchTaskEnabled()) return
            val delayMs = readTimeSeconds * 1000L
            // A fresh Timer each time, since the previous one was cancelled and nulled on the home
            // page.
            timer = Timer("BaiduSearchTimer")
            timer?.schedule(SearchTimerTask(view), delayMs)
            pageType = SEARCH_OTHER_PAGE
            refreshTip(pageType, true)
        }

    }

    fun onPageReset(view: WebView?, url: String?, currentAd: String?, tip: TextView?) {
        resetFlags()
    }

    fun onProgressChanged(id: String?, view: WebView?, progress: Int?) {
        if (view == null || progress == null) return
        if (id != "baiduSearch") return
        if (jsCode.isNullOrBlank()) return
        // A single jump, for example from 10 to 100, passes all three checks and injects the
        // script three times in one call.
        if (progress >= READ_PROGRESS_THRESHOLD && !reached15) {
            reached15 = true
            view.loadUrl("javascript:$jsCode")
        }
        if (progress >= 30 && !reached30) {
            reached30 = true
            view.loadUrl("javascript:$jsCode")
        }
        if (progress >= 70 && !reached70) {
            reached70 = true
            view.loadUrl("javascript:$jsCode")
        }
    }

    /**
     * Runs on the Timer's thread, so the work moves to the main thread because refreshTip touches
     * views.
     */
    class SearchTimerTask(private val view: WebView) : TimerTask() {
        override fun run() {
            ThreadUtils.runOnMain {
                onReadCompleted()
                TaskHandlerFactory.dispatchStatus(
                    view.context, "baiduSearch", 1
                )
            }
        }
    }
}
