/*
 * Passes when the directory at dirPath holds at least maxFiles (30) entries; a missing directory
 * counts as 0 and fails.
 */
package com.welbelio;

import java.io.File;

public final class FileCountCondition extends Condition2 {
    private int maxFiles = 30;
    private String dirPath;

    public FileCountCondition(String dirPath, Condition2 nextCondition) {
        super(nextCondition);
        this.dirPath = dirPath;
    }

    private static int countFiles(String dirPath) {
        int count = 0;
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                return count;
            }
            // File.list returns null when the path is not a directory; the resulting exception is
            // reported and the count stays 0, so check fails.
            count = dir.list().length;
        } catch (Throwable t) {
            SdkRuntime.reportError(t, "fus", "gfn");
        }
        return count;
    }

    @Override
    protected final boolean check() {
        return countFiles(this.dirPath) >= this.maxFiles;
    }
}
