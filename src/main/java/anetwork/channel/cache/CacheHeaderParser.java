/*
 * Turns HTTP response headers into a Cache.Entry. parseCacheEntry reads Cache-Control, Date,
 * Expires, Last-Modified and ETag, converts the dates through parseHttpDate, and stores an
 * absolute expiry time as ttl. Date parsing and formatHttpDate share one GMT, US-locale
 * SimpleDateFormat per thread, obtained from getDateFormat. A null entry means the response should
 * not be cached.
 */
package anetwork.channel.cache;

import anet.channel.util.HttpHelper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CacheHeaderParser {
    private static final TimeZone gmtZone = TimeZone.getTimeZone("GMT");
    private static final ThreadLocal<SimpleDateFormat> threadFormat = new ThreadLocal<>();

    /**
     * Returns 0 for empty, unparseable or partly parseable input, so callers treat 0 as "no date".
     */
    private static long parseHttpDate(String str) {
        if (str.length() == 0) {
            return 0;
        }
        try {
            ParsePosition parsePosition = new ParsePosition(0);
            Date parse = getDateFormat().parse(str, parsePosition);
            // The whole string must be consumed: "Tue, 01 Jan 2019 00:00:00 GMT x" stops before "
            // x" and yields 0.
            return parsePosition.getIndex() == str.length() ? parse.getTime() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static Cache.Entry parseCacheEntry(Map<String, List<String>> networkResponseHeaders) {
        long maxAge;
        long serverDate;
        long expires;
        boolean hasCacheControl;
        long lastModified = 0;
        long currentTimeMillis = System.currentTimeMillis();
        String singleHeaderFieldByKey = HttpHelper.getSingleHeaderFieldByKey(networkResponseHeaders, "Cache-Control");
        if (singleHeaderFieldByKey != null) {
            String[] split = singleHeaderFieldByKey.split(",");
            maxAge = 0;
            for (int index = 0; index < split.length; index++) {
                String directive = split[index].trim();
                // no-store rejects caching outright, but only if it appears before any no-cache,
                // because no-cache ends the scan.
                if (directive.equals("no-store")) {
                    return null;
                }
                if (directive.equals("no-cache")) {
                    maxAge = 0;
                    break;
                }
                if (directive.startsWith("max-age=")) {
                    try {
                        // A malformed value such as "max-age=abc" is ignored and keeps the
                        // previous maxAge.
                        maxAge = Long.parseLong(directive.substring(8));
                    } catch (Exception e) {
                    }
                }
            }
            hasCacheControl = true;
        } else {
            maxAge = 0;
            hasCacheControl = false;
        }
        String singleHeaderFieldByKey2 = HttpHelper.getSingleHeaderFieldByKey(networkResponseHeaders, "Date");
        if (singleHeaderFieldByKey2 != null) {
            serverDate = parseHttpDate(singleHeaderFieldByKey2);
        } else {
            serverDate = 0;
        }
        String singleHeaderFieldByKey3 = HttpHelper.getSingleHeaderFieldByKey(networkResponseHeaders, "Expires");
        if (singleHeaderFieldByKey3 != null) {
            expires = parseHttpDate(singleHeaderFieldByKey3);
        } else {
            expires = 0;
        }
        String singleHeaderFieldByKey4 = HttpHelper.getSingleHeaderFieldByKey(networkResponseHeaders, "Last-Modified");
        if (singleHeaderFieldByKey4 != null) {
            lastModified = parseHttpDate(singleHeaderFieldByKey4);
        }
        String singleHeaderFieldByKey5 = HttpHelper.getSingleHeaderFieldByKey(networkResponseHeaders, "ETag");
        // Expiry time: Cache-Control max-age wins, otherwise Expires relative to the server Date
        if (hasCacheControl) {
            currentTimeMillis += maxAge * 1000;
        } else if (serverDate > 0 && expires >= serverDate) {
            currentTimeMillis += expires - serverDate;
        } else if (lastModified <= 0) {
            currentTimeMillis = 0;
        }
        // Cache-Control always leaves a nonzero ttl, even with max-age=0. Only an entry with no
        // freshness data and no ETag to revalidate with is dropped.
        if (currentTimeMillis == 0 && singleHeaderFieldByKey5 == null) {
            return null;
        }
        Cache.Entry entry = new Cache.Entry();
        entry.etag = singleHeaderFieldByKey5;
        entry.ttl = currentTimeMillis;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = networkResponseHeaders;
        return entry;
    }

    public static String formatHttpDate(long millis) {
        return getDateFormat().format(new Date(millis));
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily builds and keeps its own
     * instance. The US locale keeps day and month names in English.
     */
    private static SimpleDateFormat getDateFormat() {
        SimpleDateFormat simpleDateFormat = threadFormat.get();
        if (simpleDateFormat != null) {
            return simpleDateFormat;
        }
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        simpleDateFormat2.setTimeZone(gmtZone);
        threadFormat.set(simpleDateFormat2);
        return simpleDateFormat2;
    }
}
