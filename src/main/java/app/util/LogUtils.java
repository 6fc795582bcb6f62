/*
 * Writes a string to the debug log in chunks of at most 3,072 characters, and skips the call when
 * the tag or the message is null or empty.
 */
package app.util;

import android.util.Log;

public class LogUtils {
    /**
     * 控制台打印长日志
     *
     * @param tag TAG
     * @param log String
     */
    public static void logLong(String tag, String log) {
        if (tag == null || tag.length() == 0
                || log == null || log.length() == 0)
            return;
        int segmentSize = 3 * 1024;
        long length = log.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.d(tag, log);
        } else {
            // A 7,000-character log prints chunks of 3,072 and 3,072, then the remaining 856.
            while (log.length() > segmentSize) {// 循环分段打印日志
                String logContent = log.substring(0, segmentSize);
                log = log.substring(segmentSize);
                Log.d(tag, logContent);
            }
            Log.d(tag, log);// 打印剩余日志
        }
    }
}
