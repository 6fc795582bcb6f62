package com.danikula.videocache;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

class OooO extends Oooo000 {

    /**
     * Fraction of the source length. A range request may start this far beyond the cached bytes
     * and still be served through the cache.
     */
    private static final float OooOOO0 = 0.2f;

    private final com.danikula.videocache.file.OooO00o OooOO0O;
    private final OooOOO OooOO0;
    private CacheListener OooOO0o;

    public OooO(OooOOO source, com.danikula.videocache.file.OooO00o cache) {
        super(source, cache);
        this.OooOO0O = cache;
        this.OooOO0 = source;
    }

    private String OooOOOo(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    // Builds the HTTP response headers for the request.
    private String OooOOo(OooO0o_2 request) throws IOException, ProxyCacheException {
        final String mime = OooOO0.OooO0OO();
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        // A completed cache knows the exact size. Otherwise the source is asked, and a negative
        // value counts as unknown length.
        long length = OooOO0O.isCompleted() ? OooOO0O.available() : OooOO0.length();
        boolean lengthKnown = length >= 0;
        // Example: length 1000 with a range starting at 300 gives Content-Length 700 and
        // Content-Range bytes 300-999/1000.
        long contentLength = request.OooO0OO ? length - request.OooO0O0 : length;
        // Content-Range is sent only for a range request whose total length is known.
        boolean addRange = lengthKnown && request.OooO0OO;
        return new StringBuilder()
                .append(request.OooO0OO ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n")
                .append(lengthKnown ? OooOOOo("Content-Length: %d\n", contentLength) : "")
                .append(addRange ? OooOOOo("Content-Range: bytes %d-%d/%d\n", request.OooO0O0, length - 1, length) : "")
                .append(mimeKnown ? OooOOOo("Content-Type: %s\n", mime) : "")
                .append("\n") // headers end
                .toString();
    }

    // Whether the response can be served from the cache.
    private boolean OooOOo0(OooO0o_2 request) throws ProxyCacheException {
        long sourceLength = OooOO0.length();
        // A source length of 0 or less counts as unknown, and then the cache is always used.
        boolean sourceLengthKnown = sourceLength > 0;
        // Example: source 1000 with 100 bytes cached allows range starts up to 100 + 1000*0.2 =
        // 300. A start at 301 bypasses the cache.
        long cacheAvailable = OooOO0O.available();
        // do not use cache if cache isn't ready (e.g. 0 bytes) for Range request
        // or if available cache provide less than 0.2 part of source (to avoid a lot of useless steppings through the cache)
        return !sourceLengthKnown || !request.OooO0OO || request.OooO0O0 <= cacheAvailable + sourceLength * OooOOO0;
    }

    // Writes the body through the cache.
    private void OooOo0(OutputStream out, long offset) throws ProxyCacheException, IOException {
        byte[] buffer = new byte[8192];
        int readBytes;
        // Loops until -1 and advances offset by each chunk written.
        while ((readBytes = OooOO0(buffer, offset, buffer.length)) != -1) {
            out.write(buffer, 0, readBytes);
            offset += readBytes;
        }
        out.flush();
    }

    // Writes the body straight from a new source, bypassing the cache.
    private void OooOo0O(OutputStream out, long offset) throws ProxyCacheException, IOException {
        // Reads from a fresh source opened at the requested offset, so the cache is neither read
        // nor filled.
        OooOOO newSourceNoCache = new OooOOO(OooOO0);
        try {
            newSourceNoCache.open(offset);
            byte[] buffer = new byte[8192];
            int readBytes;
            while ((readBytes = newSourceNoCache.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
            }
            out.flush();
        } finally {
            newSourceNoCache.close();
        }
    }

    @Override
    protected void OooO0oO(int percentsAvailable) {
        // With no listener set, availability updates are dropped.
        if (OooOO0o != null) {
            OooOO0o.onCacheAvailable(OooOO0O.OooO0O0_3, OooOO0.OooO0Oo(), percentsAvailable);
        }
    }

    // Writes headers and body for the request to the socket.
    public void OooOOoo(OooO0o_2 request, Socket socket) throws IOException, ProxyCacheException {
        // Headers go out before the body path is chosen. Both paths flush, and the socket is left
        // open here.
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        String responseHeaders = OooOOo(request);
        out.write(responseHeaders.getBytes("UTF-8"));
        long offset = request.OooO0O0;
        if (OooOOo0(request)) {
            OooOo0(out, offset);
        } else {
            OooOo0O(out, offset);
        }
    }

    /**
     * Null stops availability notifications.
     */
    public void OooOo00(CacheListener cacheListener) {
        this.OooOO0o = cacheListener;
    }
}
