/*
 * Sends asynchronous HTTP GET requests through one OkHttp client held by a lazily created
 * process-wide singleton. getAsync returns at once on an empty URL; otherwise it makes sure the
 * client exists, appends the query parameters with appendUrl, and enqueues the call so the
 * caller's Callback receives the result on OkHttp's worker threads. initClient builds the client
 * once, with 30-second timeouts, the platform's default hostname verifier, the socket factory and
 * trust manager from SslHelper's default config, and an interceptor that turns non-IO throwables
 * into IOException.
 */
package com.galdetix.alive.util;

import android.text.TextUtils;

import com.galdetix.alive.stats.WlbEventBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {

    /**
     * Built once by initClient and reused for every request; it stays null only until the first
     * successful build.
     */
    private OkHttpClient client;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile OkHttpUtil instance;

    private OkHttpUtil() {
        initClient();
    }

    public static OkHttpUtil getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 异步get
     *
     * @param url      url
     * @param headers  headers
     * @param params   params
     * @param callback callback
     */
    public final void getAsync(String url, Map<String, String> headers, Map<String, String> params, Callback callback) {

        // A null or empty URL returns silently, so the callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Does nothing once the client is set.
        initClient();
        //增加参数
        String nUrl = appendUrl(url, params);
        // Request.Builder.url throws IllegalArgumentException for an unparseable URL; it is caught
        // and logged, and the callback is never invoked.
        try {
            Request request = new Request.Builder()
                    .url(nUrl)
                    .get()
                    .build();

            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            WlbEventBuilder.logError("OkHttpUtil request error:", e);
        }
    }

    /**
     * 将参数拼接为url的查询参数
     *
     * @param url    url
     * @param params params
     * @return uri
     */
    private static String appendUrl(String url, Map<String, String> params) {
        String nUrl = url;
        // Without parameters the URL is returned as given, without being parsed.
        if (params == null || params.isEmpty()) {
            return nUrl;
        }
        try {
            // HttpUrl.parse returns null for an invalid URL, so newBuilder throws; the catch below
            // then returns the original URL unchanged.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            nUrl = urlBuilder.toString();
        } catch (Exception e) {
            WlbEventBuilder.logError("OkHttpUtil appendUrl error:", e);
        }
        return nUrl;
    }

    /**
     * Hostname checks are delegated to the platform default verifier, so they match what
     * HttpsURLConnection would accept.
     */
    private static boolean trustHostname(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    private void initClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //30秒超时
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);

            builder.hostnameVerifier((host, session) -> trustHostname(host, session));

            SslHelper.SslConfig sslConfig;
            try {
                // On any Exception, including a null trust manager rejected by sslSocketFactory,
                // the builder keeps OkHttp's own TLS defaults. An AssertionError from
                // buildSslConfig is an Error and is not caught here.
                sslConfig = SslHelper.getDefaultConfig();
                builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

            builder.addInterceptor(chain -> proceedChain(chain));
            client = builder.build();
        }
    }

    /**
     * IOExceptions pass through unchanged and every other throwable is wrapped in one, so the
     * failure is reported as an IOException, the type OkHttp passes to Callback.onFailure.
     */
    private static Response proceedChain(Interceptor.Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw e;
            }
            throw new IOException(e);
        }
    }
}
