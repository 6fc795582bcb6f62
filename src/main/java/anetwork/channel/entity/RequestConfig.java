/*
 * Turns a ParcelableRequest into a Request ready to send and tracks per-request state across
 * redirects and retries. The constructor fixes the sequence id, timeouts and retry limit, parses
 * the URL, creates the statistics record and builds the first Request. redirect rebuilds the
 * Request for a new URL, and incrementRetryCount advances the retry counter that canRetry and
 * shouldUseHttpDns consult. Most per-request switches are read from the request's extension
 * properties by string comparison.
 */
package anetwork.channel.entity;

import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.strategy.utils.IpAddressUtils;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;
import anet.channel.util.Utils;

import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.config.NetworkConfig;
import anetwork.channel.config.IdGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * RequestConfig.
 */
public class RequestConfig {
    private Request currentRequest = null;
    private ParcelableRequest parcelableRequest;
    public RequestStatistic requestStatistic;
    public final String seq;
    public final int connectTimeout;
    public final int readTimeout;
    public final int requestType;
    private final boolean retryable;
    private int redirectCount = 0;
    private int maxRetries = 0;
    public int retryCount = 0;

    public RequestConfig(ParcelableRequest request, int requestType, boolean retryable) {
        if (request == null)
            throw new IllegalArgumentException("request is null");
        this.parcelableRequest = request;
        this.requestType = requestType;
        this.retryable = retryable;
        // seq must be set before parseUrl, which logs it; type 0 uses the HTTP prefix, any other
        // type DGRD.
        this.seq =
                IdGenerator.generateId(request.seqNo,
                        requestType == 0 ? "HTTP" : "DGRD");
        // Non-positive timeouts fall back to 12000 ms scaled by the network time factor; with a
        // factor of 1.5 that is 18000 ms.
        this.connectTimeout = request.connectTimeout <= 0 ? (int) (12000f *
                Utils.getNetworkTimeFactor()) : request.connectTimeout;
        this.readTimeout = request.readTimeout <= 0 ? (int) (12000f *
                Utils.getNetworkTimeFactor()) : request.readTimeout;
        // Retry limits outside 0..3 become 2, so retryTime 5 or -1 gives 2, while 0 disables
        // retries.
        this.maxRetries = request.retryTime < 0 || request.retryTime > 3 ? 2 : request.retryTime;
        HttpUrl url = parseUrl();
        this.requestStatistic =
                new RequestStatistic(url.host(), String.valueOf(request.bizId));
        this.requestStatistic.url = url.simpleUrlString();
        // Built last because the builder reads the timeouts, seq and requestStatistic set above.
        this.currentRequest = buildRequest(url);
    }

    private Request buildRequest(HttpUrl url) {
        Request.Builder rb = new Request.Builder();
        rb.setUrl(url).setMethod(parcelableRequest.method)
                .setBody(parcelableRequest.bodyEntry)
                .setReadTimeout(readTimeout).setConnectTimeout(connectTimeout)
                .setRedirectEnable(parcelableRequest.allowRedirect)
                .setRedirectTimes(redirectCount).setBizId(parcelableRequest.bizId)
                .setSeq(seq)
                .setRequestStatistic(requestStatistic);
        rb.setParams(parcelableRequest.params);
        if (parcelableRequest.charset != null) {
            rb.setCharset(parcelableRequest.charset);
        }
        rb.setHeaders(buildHeaders(url));
        return rb.build();
    }

    private Map<String, String> buildHeaders(HttpUrl url) {
        String host = url.host();
        // The caller's Host header is forwarded only when the URL host is an IPv4 literal or a
        // bracketed IPv6 literal such as [::1]; for a host name it is dropped.
        boolean isHostValid = !IpAddressUtils.isIPV4Address(host);
        if (isHostValid && host.length() > 2 && host.charAt(0) == '[' && host.charAt(host.length() - 1) == ']') {  //if ipv6 format
            isHostValid = !IpAddressUtils.isIPV6Address(host.substring(1, host.length() - 1));
        }
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = parcelableRequest.headers;
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                String key = item.getKey();
                if ("Host".equalsIgnoreCase(key) || ":host".equalsIgnoreCase(key)) {
                    if (!isHostValid) {
                        headers.put("Host", item.getValue());
                    }
                } else {
                    // A caller-supplied Cookie header is kept only when the KeepCustomCookie extra
                    // is "true", ignoring case; other headers are copied as given.
                    boolean keepCustomCookie = "true".equalsIgnoreCase(parcelableRequest.getExtProperty("KeepCustomCookie"));
                    if (!("Cookie".equalsIgnoreCase(key) && !keepCustomCookie)) {
                        headers.put(key, item.getValue());
                    }
                }
            }
        }
        return headers;
    }

    private HttpUrl parseUrl() {
        HttpUrl url = HttpUrl.parse(parcelableRequest.url);
        if (url == null)
            throw new IllegalArgumentException("url is invalid. url=" + parcelableRequest.url);

        // With SSL disabled the scheme is downgraded and locked; otherwise it is locked only when
        // EnableSchemeReplace is "false".
        if (!NetworkConfig.isSSLEnabled()) {
            ALog.i("anet.RequestConfig", "request ssl disabled.", seq);
            url.downgradeSchemeAndLock();
        } else {
            if ("false".equalsIgnoreCase(parcelableRequest.getExtProperty("EnableSchemeReplace"))) {
                url.lockScheme();
            }
        }
        return url;
    }

    public boolean canRetry() {
        // With maxRetries 2, retries are allowed while retryCount is 0 or 1.
        return retryCount < maxRetries;
    }

    public Request getCurrentRequest() {
        return currentRequest;
    }

    public String getExtra(String key) {
        return parcelableRequest.getExtProperty(key);
    }

    public void setCurrentRequest(
            Request currentRequest) {
        this.currentRequest = currentRequest;
    }

    public void redirect(HttpUrl url) {
        ALog.i("anet.RequestConfig", "redirect", seq, "to url", url.toString());
        // The count is incremented before rebuilding so the new Request carries the updated
        // redirect count.
        ++redirectCount;
        requestStatistic.url = url.simpleUrlString();
        this.currentRequest = buildRequest(url);
    }

    public int getTotalTimeout() {
        // Covers the first attempt plus every retry; readTimeout 12000 with maxRetries 2 gives
        // 36000.
        return readTimeout * (maxRetries + 1);
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean shouldUseHttpDns() {
        // HttpDns needs the global switch on and EnableHttpDns not "false"; once retryCount is
        // above 0 it also needs the on-retry allowance.
        return NetworkConfig.isHttpDnsEnabled()
                && !"false".equalsIgnoreCase(parcelableRequest.getExtProperty("EnableHttpDns"))
                && (NetworkConfig.isHttpDnsOnRetryAllowed() || (retryCount == 0));
    }

    public HttpUrl getHttpUrl() {
        return currentRequest.getHttpUrl();
    }

    public String getUrlString() {
        return currentRequest.getUrlString();
    }

    public boolean isCookieEnabled() {
        return !"false".equalsIgnoreCase(parcelableRequest.getExtProperty("EnableCookie"));
    }

    public Map<String, String> getHeaders() {
        return currentRequest.getHeaders();
    }

    public boolean isContentLengthChecked() {
        // Unlike the other switches, this one matches "true" case-sensitively.
        return "true".equals(parcelableRequest.getExtProperty("CheckContentLength"));
    }

    public void incrementRetryCount() {
        // Mirrors the count into the statistics record so it reports the same number of retries.
        retryCount++;
        requestStatistic.retryTimes = retryCount;
    }
}
