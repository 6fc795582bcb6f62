/*
 * Extracts a bundled native library into the app's files/apminsight/selflib/ folder as
 * lib<name>.so, and records success in a <name>.ver file that holds the expected version string.
 * unpackLibrary posts all its work to RuntimeHub; there the versions map is loaded once from the
 * .ver files, and a library already at the expected version with its .so present is left alone.
 * Otherwise the old file is deleted, the library is extracted, and the version is written to
 * memory and disk only when ApkUnpacker reports no error. Loading also deletes every file in the
 * folder that is neither a .ver nor a .so file.
 */
package com.ralnevan.insight.selflib;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.ExceptionLogger;
import com.ralnevan.insight.util.FileIoUtils;
import com.ralnevan.insight.util.Logger;
import com.ralnevan.insight.runtime.RuntimeHub;

import java.io.File;
import java.util.HashMap;

public class SelfLibManager {

    /**
     * Library name to recorded version, read from .ver files; null until loadVersions first runs.
     */
    private static HashMap<String, String> versions;

    public static void unpackLibrary(final String libName) {

        RuntimeHub.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ensureLoaded();
                if (isLibReady(libName)) {
                    return;
                }

                File libFile = new File(getLibPath(libName));
                // Creates the selflib folder if needed and removes any earlier .so before
                // extracting over it.
                libFile.getParentFile().mkdirs();
                if (libFile.exists()) {
                    libFile.delete();
                }

                Logger.log("doUnpackLibrary: " + libName);
                // A null result is taken as success; only then is the version recorded, and a
                // failed .ver write is ignored, so the in-memory map can say ready while the file
                // on disk does not.
                if (ApkUnpacker.extractLibrary(AppContext.getContext(), libName, libFile) == null) {
                    versions.put(libName, "1.3.7");
                    try {
                        FileIoUtils.writeFile(new File(getVersionFilePath(libName)), "1.3.7", false);
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    static void ensureLoaded() {
        loadVersions();
    }

    private static boolean isLibReady(String libName) {
        String version = versions.get(libName);

        // A missing or different recorded version forces a fresh extraction.
        if (!"1.3.7".equals(version)) {
            return false;
        }

        File libFile = new File(getLibPath(libName));
        if (!libFile.exists()) {
            return false;
        }

        return true;
    }

    private static void loadVersions() {
        // Runs once per process; later versions enter the map only through unpackLibrary.
        if (versions != null) {
            return;
        }

        versions = new HashMap<>();
        File libDir = new File(AppContext.getContext().getFilesDir(), "/apminsight/selflib/");
        String[] fileNames = libDir.list();
        // A missing or unreadable folder leaves the map empty, so every library is extracted.
        if (fileNames == null) {
            return;
        }

        for (String name : fileNames) {
            if (name.endsWith(".ver")) {
                // Strips the four-character ".ver" suffix, e.g. "abc.ver" gives "abc"; a read
                // failure is logged and leaves that library not ready.
                String libName = name.substring(0, name.length() - 4);
                try {
                    versions.put(libName, FileIoUtils.readFile(libDir.getAbsolutePath() + "/" + name));
                } catch (Throwable throwable) {
                    ExceptionLogger.getInstance().logException("NPTH_CATCH", throwable);
                }
            } else if (!name.endsWith(".so")) {
                File oldFile = new File(libDir, name);
                FileIoUtils.deleteFile(oldFile);
            }
        }
    }

    private static String getVersionFilePath(String libName) {
        return AppContext.getContext().getFilesDir() + "/apminsight/selflib/" + libName + ".ver";
    }

    public static String getSelfLibDir() {
        return AppContext.getContext().getFilesDir() + "/apminsight/selflib/";
    }

    public static String getLibPath(String libName) {
        // Example: libName "abc" maps to .../apminsight/selflib/libabc.so, and its version file to
        // .../apminsight/selflib/abc.ver.
        return AppContext.getContext().getFilesDir() + "/apminsight/selflib/lib" + libName + ".so";
    }

}
