/*
 * Reads the current process name from /proc/<pid>/cmdline and caches it in a static field. A null
 * or empty read is stored but not treated as cached, so the next call reads the file again.
 */
package app.util;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessNameReader {

    private static String cachedProcessName;

    private static String readProcessName() {
        BufferedReader localBufferedReader = null;
        try {
            String name = "/proc/" + Process.myPid() + "/cmdline";
            // ISO-8859-1 maps each byte to exactly one char, so the bytes are copied one to one.
            localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(name), "iso-8859-1"));
            StringBuilder builder = new StringBuilder();
            int i;
            // read() returns 0 at the NUL that ends the first argument and -1 at end of file, so
            // only the first argument is kept.
            while ((i = localBufferedReader.read()) > 0) {
                builder.append((char) i);
            }
            String cmdline = builder.toString();
            localBufferedReader.close();
            // Clearing the reference after close stops the finally block from closing it a second
            // time.
            localBufferedReader = null;
            return cmdline;
        } catch (Throwable ignore) {
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    public static String getProcessName(final Context context) {
        String processName = cachedProcessName;
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = readProcessName();
        cachedProcessName = processName;
        return processName;
    }
}
