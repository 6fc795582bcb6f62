package com.pelvivia.http;

import android.text.TextUtils;

import com.pelvivia.http.internal.EasyOkHttpClient;
import com.pelvivia.util.WlbCollectionUtils;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbTextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A HTTP request
 */

public final class HttpRequest {
    public static final String TAG = "HttpRequest";

    public final String url;
    public final int method;
    public final Map<String, String> headers;
    public final Map<String, String> bodyParams;
    public final String charset;

    /**
     * The request keeps the builder's own map objects rather than copies, so adding headers or
     * params through the same Builder after build() also changes requests already built.
     */
    private HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        bodyParams = builder.bodyParams;
        charset = builder.charset;
    }

    /**
     * Produces "k=v&" for each entry, so {"a": "x y"} with UTF-8 gives "a=x+y&". Entries with a
     * null key or value are logged and left out. An unknown encoding yields null, which getBody
     * passes on, so no body is written.
     */
    private byte[] encodeParameters(Map<String, String> params, String encoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    WlbLogger.t(TAG).e("params key or value can not be null");
                    continue;
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), encoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), encoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            WlbLogger.t(TAG).e(uee, "Encoding not supported: %s", encoding);
            return null;
        }
    }

    private Map<String, String> getBodyParams() {
        return bodyParams;
    }

    /**
     * Used only for toString; any value other than GET or POST prints as "Unknown".
     */
    private String getMethodDes() {
        switch (method) {
            case Method.GET:
                return "GET";
            case Method.POST:
                return "POST";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns the charset used when converting the parameters returned by
     * {@link #getBodyParams()} into a raw POST body.
     */
    private String getParamsEncoding() {
        return charset;
    }

    /**
     * Execute the HTTP request.
     *
     * @return The {@link HttpResponse} for this request.
     */
    public HttpResponse execute() {
        return EasyOkHttpClient.getDefault().execute(this);
    }

    /**
     * Returns the raw POST body to be sent.
     *
     * <p>The body consists of the request parameters in
     * application/x-www-form-urlencoded format.
     *
     * @return The body's bytes, or null if there is no body.
     */
    public byte[] getBody() {
        // A POST built with no params or empty params ends up here and is sent without a body.
        Map<String, String> params = getBodyParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    /**
     * Returns the content type of the POST body.
     */
    public String getBodyContentType() {
        // With the default charset this is "application/x-www-form-urlencoded; charset=UTF-8". It
        // is used only when the caller set no Content-Type header.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Returns a {@link Map} of headers to be sent with this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public interface Method {
        /**
         * Support method: HTTP GET
         */
        int GET = 0;
        /**
         * Support method: HTTP POST
         */
        int POST = 1;
    }

    /**
     * @return The method used to obtain this request
     */
    public int getMethod() {
        return method;
    }

    /**
     * @return this request url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Only the method and URL are printed, never the headers or body params.
        return WlbTextUtils.format("HttpRequest{method=%s,url=%s}", getMethodDes(), url);
    }

    public static class Builder {
        public String url;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> bodyParams = new HashMap<>();
        public int method = Method.GET;
        public String charset = "UTF-8";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (WlbCollectionUtils.isValid(headers)) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Switches to POST even when the map is null or empty. Repeated calls merge params, with
         * later keys replacing earlier ones.
         */
        public Builder post(Map<String, String> bodyParams) {
            method = Method.POST;
            if (WlbCollectionUtils.isValid(bodyParams)) {
                this.bodyParams.putAll(bodyParams);
            }
            return this;
        }

        public Builder encoding(String charset) {
            this.charset = charset;
            return this;
        }

        public HttpRequest build() {
            // Only emptiness is checked here; a malformed URL shows up in execute as a failed
            // response.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url can not be empty");
            }
            return new HttpRequest(this);
        }
    }
}
