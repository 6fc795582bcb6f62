/*
 * Performs one blocking HTTP exchange for an HttpRequest with HttpURLConnection, using settings
 * from an EasyOkHttpClient. The URL is first rewritten through the client's proxy map. The
 * connection is then opened and configured, headers are applied, and the method and any POST body
 * follow. Finally the status is read, plus the headers and body on 200. Every outcome, exceptions
 * included, comes back as an HttpResponse rather than being thrown, with code -1 marking a failure
 * before a status was read.
 */
package com.pelvivia.http.internal;

import com.pelvivia.http.HttpRequest;
import com.pelvivia.http.HttpResponse;
import com.pelvivia.util.WlbCollectionUtils;
import com.pelvivia.util.WlbLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * HttpUrlConnection
 */
public class HurlCall {
    public static final String TAG = "HurlCall";

    public final EasyOkHttpClient mClient;
    public final HttpRequest mRequest;


    public static HurlCall newHurlCall(EasyOkHttpClient client, HttpRequest request) {
        return new HurlCall(client, request);
    }

    public HurlCall(EasyOkHttpClient client, HttpRequest request) {
        mClient = client;
        mRequest = request;
    }

    public HttpResponse execute() {
        // Debug state is read once, so the request and response logs are either both written or
        // both skipped.
        boolean isDebugEnable = WlbLogger.isDebugEnable();
        if (isDebugEnable) {
            WlbLogger.t(TAG).v("execute: %s", mRequest);
        }
        HttpResponse resp = requestWidthHttpsURLConnection();
        if (isDebugEnable) {
            WlbLogger.t(TAG).v("response: %s", resp);
        }
        return resp;

    }

    private HttpResponse requestWidthHttpsURLConnection() {
        HttpResponse.Builder builder = new HttpResponse.Builder();
        HttpURLConnection connection = null;
        try {
            String targetUrlStr = mRequest.getUrl();
            // The response records the URL as requested, not the proxy-rewritten one.
            builder.url(targetUrlStr);

            URL targetUrl = new URL(targetUrlStr);
            URL interceptUrl = mClient.interceptUrl(targetUrl);

            connection = openConnection(mClient, interceptUrl);
            // Headers go on before the method and body, so addBody can see a caller-supplied
            // Content-Type and leave it in place.
            setHeadersForRequest(connection, mRequest);
            setConnectionParametersForRequest(connection, mRequest);

            // getResponseCode sends the request, including any body already written, and waits for
            // the status line.
            int statusCode = connection.getResponseCode();
            String status = connection.getResponseMessage();
            builder.code(statusCode);
            builder.message(status);
            // Any status other than 200, including other 2xx codes, returns only the code and
            // message, with no headers or body.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                builder.code(statusCode);
                return builder.build();
            }

            builder.headers(connection.getHeaderFields());
            InputStream inputStream = connection.getInputStream();
            byte[] bytes = inputStreamToBytes(inputStream);
            builder.body(bytes);
            return builder.build();
        } catch (Exception e) {
            // Malformed URLs, I/O errors, timeouts, a failed connection cast and the
            // IllegalStateException for an unknown method all land here and fall through to the
            // code -1 response below.
            WlbLogger.t(TAG).e(e, "requestWidthHttpsURLConnection occur error");
        } finally {
            // This also runs before the earlier returns, so the connection is released only after
            // the body has been copied.
            if (connection != null) {
                connection.disconnect();
            }
        }
        builder.code(-1);
        builder.message("requestWidthHttpsURLConnection occur error, please read log for more detail");
        return builder.build();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; a
     * null stream gives a null body.
     */
    private byte[] inputStreamToBytes(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }

    private HttpURLConnection openConnection(EasyOkHttpClient client, URL targetUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) targetUrl.openConnection();
        connection.setConnectTimeout(client.getConnectTimeout());
        connection.setReadTimeout(client.getReadTimeout());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Only https URLs get the client's verifier and socket factory; plain http connections use
        // the platform defaults.
        if ("https".equals(targetUrl.getProtocol())) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setHostnameVerifier(client.getHostnameVerifier());
            httpsConnection.setSSLSocketFactory(client.getSSLSocketFactory());
        }
        return connection;
    }

    public static void addBody(HttpURLConnection connection, HttpRequest request, byte[] postParams) throws IOException {
        // Prepare output. There is no need to set Content-Length explicitly,
        // since this is handled by HttpURLConnection using the size of the prepared
        // output stream.
        connection.setDoOutput(true);
        // Set the content-type unless it was already set (by Content-Type header).
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            // Content-Type: application/x-www-form-urlencoded; charset=utf-8
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
        }
        // Opening the output stream starts the connection, so the method and all request
        // properties must already be set here.
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(postParams);
        out.close();
    }

    public static void addBodyIfExists(HttpURLConnection connection, HttpRequest request) throws IOException {
        // getBody returns null when there are no body params, so a POST built from an empty map is
        // sent with neither a body nor a Content-Type.
        byte[] postParams = request.getBody();
        if (postParams != null) {
            addBody(connection, request, postParams);
        }
    }

    public static void setHeadersForRequest(HttpURLConnection connection, HttpRequest request) {
        Map<String, String> headers = request.getHeaders();
        if (WlbCollectionUtils.isNotValid(headers)) {
            return;
        }
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // setRequestProperty replaces any earlier value for the same key, so each header is
            // sent with exactly one value.
            connection.setRequestProperty(key, value);
        }
    }

    public static void setConnectionParametersForRequest(HttpURLConnection connection,
                                                         HttpRequest request) throws IOException {
        // GET sends no body even if body params were added; POST writes its body only after the
        // method has been set.
        switch (request.getMethod()) {
            case HttpRequest.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case HttpRequest.Method.POST:
                connection.setRequestMethod("POST");
                addBodyIfExists(connection, request);
                break;
            default:  // No way.
                throw new IllegalStateException("Unknown method type.");
        }
    }
}
