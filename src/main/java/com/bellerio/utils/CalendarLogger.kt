/*
 * Offers level-named logging calls that pass a fixed default tag to their tagged overloads, and a
 * synchronized routine that appends one timestamped line per call to a per-day file in a
 * CalendarLog folder under the app's external files directory.
 */
package com.bellerio.utils

import android.annotation.SuppressLint
import android.os.Environment
import com.hs.calendar.utils.SafeRunner
import com.rj.base.BaseApplication
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CalendarLogger {

    private const val TAG = "RjCalendar"
    @SuppressLint("ConstantLocale")
    private val fileDateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
    @SuppressLint("ConstantLocale")
    private val logTimeFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
    /**
     * One Date is reused by every write, so the file name and the line timestamp come from the
     * same instant.
     */
    private val currentDate = Date()

    /**
     * Synchronized because currentDate and both SimpleDateFormat instances are shared, and
     * SimpleDateFormat is not thread-safe.
     */
    @Synchronized
    private fun writeToFile(type: String, tag: String, msg: String) {
        // Without mounted external storage the entry is dropped silently.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }

        currentDate.time = System.currentTimeMillis()

        val externalDir = File(BaseApplication.getInstance().getExternalFilesDir(null), "CalendarLog")
        val logFile = "${externalDir.absolutePath}/cal_${fileDateFormat.format(currentDate)}.log"
        val text = "${logTimeFormat.format(currentDate)} $type $tag $msg\n"


        if (!externalDir.exists()) {
            // Creates only the last folder level and ignores the result; if it fails, opening the
            // stream below throws and the catch handles it.
            externalDir.mkdir()
        }
        var fos: FileOutputStream? = null
        var writer: BufferedWriter? = null
        try {
            // Opens in append mode, so each call adds to that day's file.
            fos = FileOutputStream(logFile, true)
            writer = BufferedWriter(OutputStreamWriter(fos))

            writer.write(text)

        } catch (e: Throwable) {
            writer?.let {
                writer.close()
            }

            fos?.let {
                fos.close()
            }
            return
        }
        // Closing the writer flushes its buffer to the file.
        writer?.close()
        fos?.close()
    }

    private fun writeLogSafely(type: String, tag: String, msg: String) {
        SafeRunner.runSafely {
            writeToFile(type, tag, msg)
        }
    }

    fun info(msg: String?) {
        info(TAG, msg)
    }

    fun warn(msg: String?) {
        warn(TAG, msg)
    }

    fun debug(msg: String?) {
        debug(TAG, msg)
    }

    fun error(msg: String?) {
        error(TAG, msg)
    }

    fun verbose(msg: String?) {
        verbose(TAG, msg)
    }

    // Does nothing; no log output is produced.
    private fun logLine(type: String, tag: String, msg: String) {
    }

    // The tagged variants do nothing.
    fun info(tag: String?, msg: String?) {
    }

    fun warn(tag: String?, msg: String?) {
    }

    fun debug(tag: String?, msg: String?) {
    }

    fun error(tag: String?, msg: String?) {
    }

    fun verbose(tag: String?, msg: String?) {
    }
}
