/*
 * Streams each request's url into its file path on OkHttp's worker threads and reports the outcome
 * to the request's listener. A url enters the downloaded set only after its file has been written
 * completely. isDownloaded answers from that in-memory set for this tracker's lifetime.
 */
package com.hs.calendar.dm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads requests with OkHttp and remembers which urls finished.
 */
public class DownloadTracker {

    private final OkHttpClient client = new OkHttpClient();
    /**
     * A concurrent set, because callbacks add to it from OkHttp threads while callers read it from
     * others.
     */
    private final Set<String> downloaded = ConcurrentHashMap.newKeySet();

    public boolean isDownloaded(String url) {
        return downloaded.contains(url);
    }

    public void enqueueDownload(final KiiDownloadRequest request) {
        client.newCall(new Request.Builder().url(request.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                if (request.getListener() != null) {
                    request.getListener().onFailed(request, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or a missing body is turned into an IOException, so it
                    // reaches onFailed like a network error.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    File file = new File(request.getFilePath());
                    // Creates any missing directories on the path so that the FileOutputStream can
                    // open.
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    downloaded.add(request.getUrl());
                    if (request.getListener() != null) {
                        request.getListener().onComplete(request);
                    }
                } catch (Exception e) {
                    // Any exception after the response arrives, including one from onComplete, is
                    // wrapped as needed and reported through onFailed.
                    onFailure(call, e instanceof java.io.IOException ? (java.io.IOException) e : new java.io.IOException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels queued and running calls; OkHttp reports them through onFailure, so their listeners
     * get onFailed.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
