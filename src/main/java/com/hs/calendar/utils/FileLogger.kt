/*
 * Provides the app's logging calls: each untagged method passes its message to the matching tagged
 * method under the fixed tag RjCalendar. writeLog appends one timestamped line per call to a
 * per-day file in a CalendarLog folder. It shares a single Date and two SimpleDateFormat instances
 * across calls, which is why it is synchronized.
 */
package com.hs.calendar.utils

import android.annotation.SuppressLint
import android.os.Environment
import com.rj.base.BaseApplication
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileLogger {

    private const val TAG = "RjCalendar"

    @SuppressLint("ConstantLocale")
    private val fileNameFormat = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())

    @SuppressLint("ConstantLocale")
    private val lineTimeFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())

    /**
     * This Date is changed on every write, so it must only be touched inside the synchronized
     * writeLog.
     */
    private val now = Date()

    fun logDebug(msg: String?) {
        logDebugTagged(TAG, msg)
    }

    fun logInfo(msg: String?) {
        logInfoTagged(TAG, msg)
    }

    fun logWarn(msg: String?) {
        logWarnTagged(TAG, msg)
    }

    fun logError(msg: String?) {
        logErrorTagged(TAG, msg)
    }

    fun logVerbose(msg: String?) {
        logVerboseTagged(TAG, msg)
    }

    private fun logToFile(type: String, tag: String, msg: String) {
        // 当前不写入日志文件
    }

    @Synchronized
    private fun writeLog(type: String, tag: String, msg: String) {
        // While external storage is not mounted, the line is dropped without any error.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)
            return
        now.time = System.currentTimeMillis()
        val file =
            File(BaseApplication.getContext().getExternalFilesDir(null), "CalendarLog")
        // There is one file per calendar day: the fileNameFormat pattern names it cal_ plus
        // year_month_day, so all lines from the same day land in the same file.
        val path = file.absolutePath + "/cal_" + fileNameFormat.format(now) + ".log"
        val line = lineTimeFormat.format(now) + " " + type + " " + tag + " " + msg + "\n"
        if (!file.exists()) {
            file.mkdir()
        }
        var writer: BufferedWriter? = null
        var out: FileOutputStream? = null
        try {
            // The stream is opened in append mode, so lines written earlier the same day are kept.
            out = FileOutputStream(path, true)
            writer = BufferedWriter(OutputStreamWriter(out))
            writer!!.write(line)
        } catch (e: Throwable) {
        } finally {
            // The writer is closed before the stream so that its buffered text reaches the file;
            // any error raised while writing is swallowed.
            writer?.close()
            out?.close()
        }
    }

    fun logInfoTagged(tag: String?, msg: String?) {
    }

    fun logWarnTagged(tag: String?, msg: String?) {
    }

    fun logErrorTagged(tag: String?, msg: String?) {
    }

    fun logVerboseTagged(tag: String?, msg: String?) {
    }

    fun logDebugTagged(tag: String?, msg: String?) {
    }
}
