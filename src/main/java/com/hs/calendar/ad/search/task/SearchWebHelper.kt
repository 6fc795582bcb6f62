/*
 * Routes WebView callbacks for the ids "cpcAdver" and "baiduSearch". cpcAdver events become
 * TaskHandlerFactory status codes, while baiduSearch events go to BaiduSearchTaskManager, whose
 * state clearAdState also resets; any other id is ignored.
 */
package com.hs.calendar.ad.search.task

import android.content.Context
import android.webkit.WebView
import android.widget.TextView
import com.hs.calendar.reminder.TaskHandlerFactory
import com.hs.calendar.utils.CalendarUtils

/**
 * 自然搜索和推广的专用;
 */
object SearchWebHelper {

    fun clearAdState(context: Context?, adName: String?) {
        if (adName == "cpcAdver") {
            TaskHandlerFactory.dispatchStatus(context, "cpcAdver", -1)
        } else if (adName == "baiduSearch") {
            // Status -1 is sent before reset, which may show its toast while the task is still
            // enabled.
            TaskHandlerFactory.dispatchStatus(context, "baiduSearch", -1)
            BaiduSearchTaskManager.reset()
        }
    }

    fun dispatchPageLoaded(view: WebView?, url: String?, adName: String?, tipTextView: TextView?) {
        if (adName == "baiduSearch") {
            BaiduSearchTaskManager.onPageLoaded(view, url, adName, tipTextView)
        }
    }

    fun dispatchPageFinished(view: WebView?, url: String?, adName: String?, tipTextView: TextView?) {
        if (adName == "cpcAdver") {
            TaskHandlerFactory.dispatchStatusWithMessage(view?.context, "cpcAdver", 0, url)

        } else if (adName == "baiduSearch") {
            // Clears the injection flags so the next page load injects the script again.
            BaiduSearchTaskManager.onPageReset(view, url, adName, tipTextView)

        }
    }

    fun dispatchScrollProgress(view: WebView?, progress: Int?, id: String?) {
        if (id == "baiduSearch") {
            BaiduSearchTaskManager.onProgressChanged(id, view, progress)
        }
    }

    fun shouldInterceptUrl(view: WebView?, url: String?, adId: String?): Boolean {
        if (adId == "cpcAdver" || adId == "baiduSearch") {
            // Only these two ids intercept, and only URLs that isHttpUrl rejects; everything else
            // returns false.
            if (!CalendarUtils.isHttpUrl(url)) {
                return true
            }
        }
        return false
    }
}
