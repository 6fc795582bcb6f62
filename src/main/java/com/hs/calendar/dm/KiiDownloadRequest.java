/*
 * Describes one download: the source url, the target folder and file name, and the listener for
 * the result.
 */
package com.hs.calendar.dm;

import java.io.File;

/**
 * A file to download from url into dir under fileName.
 */
public class KiiDownloadRequest {
    private final String url;
    private final String fileName;
    private final String dir;
    private final DownloadListener2 listener;

    public KiiDownloadRequest(String url, String fileName, String dir, DownloadListener2 listener) {
        this.url = url;
        this.fileName = fileName;
        this.dir = dir;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        // Joins dir and fileName on each call; a relative dir resolves against the working
        // directory.
        return new File(dir, fileName).getAbsolutePath();
    }

    public DownloadListener2 getListener() {
        return listener;
    }
}
