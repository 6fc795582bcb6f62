/*
 * Counts the file descriptors this process has open by listing its /proc fd directory, and returns
 * -1 when that listing fails.
 */
package com.ralnevan.insight.file;

import java.io.File;

public final class FdCounter {

    public static int getOpenFdCount() {
        int pid = android.os.Process.myPid();
        int count = -1;
        try {
            count = new File("/proc/" + pid + "/fd").listFiles().length;
        } catch (Throwable throwable) {
        }
        return count;
    }
}
