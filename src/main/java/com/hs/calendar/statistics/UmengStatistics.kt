/*
 * Wraps Umeng analytics setup, event reporting and page tracking, catching every Throwable the SDK
 * throws so statistics never interrupt the caller. Activity pages and resume/pause go straight to
 * MobclickAgent on the calling thread. Other pages are handed to a background thread, where a
 * stack guarded by a ReentrantLock orders them: a start waits until the stack is empty, an end
 * waits until its own page is on top. Either gives up after MAX_WAIT_COUNT tries and reports a
 * wrong-time event when the order still does not match.
 */
package com.hs.calendar.statistics

import android.content.Context
import com.hs.calendar.utils.FileUtils
import com.rj.base.BaseApplication
import com.rj.util.LogUtils
import com.rj.util.EventTracker
import com.rj.util.thread.ThreadUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.Stack
import java.util.concurrent.locks.ReentrantLock

/**
 * 基础数据统计
 * */
public object UmengStatistics {

    private const val MAX_WAIT_COUNT = 30     // 最大等待次数 30
    private const val WAIT_INTERVAL_MS: Long = 100

    private val pageStack = Stack<String>()
    private val lock = ReentrantLock()

    fun preInit() {
        // 进行预初始化
        try {
            UMConfigure.preInit(
                BaseApplication.getContext(),
                "YOUR_UMENG_APPKEY",
                FileUtils.getChannel()
            )
        } catch (t: Throwable) {

        }
    }

    fun init() {
        // 初始化并设置手动页面采集模式
        try {
            UMConfigure.init(
                BaseApplication.getContext(),
                "YOUR_UMENG_APPKEY",
                FileUtils.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
        } catch (t: Throwable) {

        }
    }

    /**
     * 事件埋点
     * */
    fun onEvent(event: String?) {
        if (event.isNullOrBlank()) {
            return
        }

        try {
            MobclickAgent.onEvent(BaseApplication.getContext(), event)
        } catch (t: Throwable) {

        }

        // Reached only for a non-blank event; onEventWithParams logs nothing.
        LogUtils.info("CALENDAR_STATISTIC_UMENG", event)
    }

    fun onEventWithParams(event: String?, params: Map<String, String>?) {
        if (event.isNullOrBlank()) {
            return
        }

        try {
            MobclickAgent.onEvent(BaseApplication.getContext(), event, params)
        } catch (t: Throwable) {

        }
    }

    fun onPageStart(page: String?, isActivity: Boolean) {
        if (page.isNullOrBlank()) {
            return
        }

        if (isActivity){
            try {
                MobclickAgent.onPageStart(page)
            } catch (t:Throwable) {

            }

            return
        }

        // Runs off the caller's thread because startPageSafely may sleep for almost three seconds
        // while waiting.
        ThreadUtils.runInBackground {
            // 非Activity页面统计
            startPageSafely(page)
        }

    }

    fun onPageEnd(page: String?, isActivity: Boolean) {
        if (page.isNullOrBlank()) {
            return
        }

        if (isActivity) {
            try {
                MobclickAgent.onPageEnd(page)
            } catch (t: Throwable) {

            }
            return
        }

        ThreadUtils.runInBackground {
            // 非Activity页面统计
            endPageSafely(page)
        }
    }

    fun onResume(context: Context?) {
        if (context == null) {
            return
        }

        try {
            MobclickAgent.onResume(context)
        } catch (t: Throwable) {

        }
    }

    fun onPause(context: Context?) {
        if (context == null) {
            return
        }

        try {
            MobclickAgent.onPause(context)
        } catch (t: Throwable) {

        }
    }


    /**
     * The loop leaves by break with the lock still held, so the check and pop below run under that
     * same lock and the single unlock at the end releases it. With MAX_WAIT_COUNT 30, loopCount
     * reaches 30 on the thirtieth pass after 29 sleeps of 100 ms, so an end waits about 2.9 s at
     * most for its page to reach the top.
     */
    private fun endPageSafely(page: String) {
        var loopCount = 0

        while (true) {
            lock.lock()
            if (pageStack.isNotEmpty()) {
                if (page == pageStack.peek()) {
                    break
                }
            }

            if (++loopCount >= MAX_WAIT_COUNT) {
                break
            }

            lock.unlock()

            try {
                Thread.sleep(WAIT_INTERVAL_MS)
            } catch (e: Throwable) {

            }
        }

        // Reached either with the page on top, which is popped, or after timing out, when the
        // stack is left as is and a wrong-time event is sent; Umeng gets onPageEnd in both cases.
        try {
            if (pageStack.isNotEmpty() && page == pageStack.peek()) {
                // 一致，弹出
                pageStack.pop()
            } else {
                // 不一致
                EventTracker.reportEvent("event_page_end_wrong_time")
            }

            MobclickAgent.onPageEnd(page)
        } catch (e: Throwable) {

        }


        lock.unlock()
    }

    private fun startPageSafely(page: String) {
        var loopCount = 0

        while (true) {
            lock.lock()
            if (pageStack.isEmpty()) {
                // 为空，跳出
                break
            }

            if (++loopCount >= MAX_WAIT_COUNT) {
                // 等待次数过多，直接跳出
                break
            }

            lock.unlock()

            try {
                Thread.sleep(WAIT_INTERVAL_MS)
            } catch (e: Throwable) {

            }
        }


        // After the wait the page is pushed even if the stack is still not empty, in which case a
        // wrong-time event is reported first; the lock from the last loop pass is released only
        // after the push.
        try {
            if (pageStack.isNotEmpty()) {
                EventTracker.reportEvent("event_page_start_wrong_time")
            }

            pageStack.push(page)
            MobclickAgent.onPageStart(page)
        } catch (e: Throwable) {

        }
        lock.unlock()
    }


}
